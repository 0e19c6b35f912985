/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): the keypad's key table and its
 * mode. It keeps what is set.
 */
package device.sdk;

import device.common.HiJackData;

public class KeyManager {

    private static KeyManager sInstance;

    private HiJackData[] mHiJackData = {
            new HiJackData(131, "KEYCODE_F1"),
            new HiJackData(132, "KEYCODE_F2"),
            new HiJackData(133, "KEYCODE_F3"),
            new HiJackData(134, "KEYCODE_F4"),
    };
    private int mKeypadMode = 1;

    public static synchronized KeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new KeyManager();
        }
        return sInstance;
    }

    public HiJackData[] getAllHiJackData() { return mHiJackData; }
    public void setAllHiJackData(HiJackData[] hiJackData) { mHiJackData = hiJackData; }

    public int getKeypadMode() { return mKeypadMode; }
    public boolean setKeypadMode(int mode) {
        mKeypadMode = mode;
        return true;
    }
}
