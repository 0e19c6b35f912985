/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): one hard key of the keypad,
 * with its default code and symbol and the code and symbol it is converted to.
 */
package device.common;

public class HiJackData {
    private final int mDefaultKeyCode;
    private final String mDefaultSymbol;
    private int mConvertKeyCode;
    private String mConvertSymbol;
    private int mFlag;

    public HiJackData(int defaultKeyCode, String defaultSymbol) {
        mDefaultKeyCode = mConvertKeyCode = defaultKeyCode;
        mDefaultSymbol = mConvertSymbol = defaultSymbol;
    }

    public int getDefaultKeyCode() { return mDefaultKeyCode; }
    public String getDefaultSymbol() { return mDefaultSymbol; }
    public int getConvertKeyCode() { return mConvertKeyCode; }
    public void setConvertKeyCode(int keyCode) { mConvertKeyCode = keyCode; }
    public void setConvertSymbol(String symbol) { mConvertSymbol = symbol; }
    public void setFlag(int flag) { mFlag = flag; }
}
