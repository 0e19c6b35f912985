/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): the terminal's information,
 * answered from Android's own.
 */
package device.sdk;

import android.os.Build;
import android.os.RemoteException;

public class Information {

    private static final Information sInstance = new Information();

    public static Information getInstance() {
        return sInstance;
    }

    public String getSerialNumber() throws RemoteException {
        return Build.SERIAL;
    }
}
