/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): the terminal's power and
 * Wi-Fi control. It keeps the Wi-Fi state and only logs a reboot request.
 */
package device.sdk;

import android.util.Log;

public class Control {

    private static boolean sWifiEnabled;

    public boolean setWifiEnabled(boolean enabled) {
        sWifiEnabled = enabled;
        return true;
    }

    public void reboot(boolean confirm, String reason, boolean wait) {
        Log.i("Control", "reboot requested (confirm=" + confirm + ", reason=" + reason + ", wait=" + wait + ")");
    }
}
