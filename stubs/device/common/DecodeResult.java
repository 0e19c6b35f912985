/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): one decode's result, which
 * ScanManager.aDecodeGetResult fills. recycle() empties it.
 */
package device.common;

public class DecodeResult {
    public int decodeLength;
    public int decodeTimeMillisecond;
    public byte[] decodeValue;
    public byte letter;
    public byte modifier;
    public String symName = "";
    public int symType;

    public DecodeResult recycle() {
        decodeLength = 0;
        decodeTimeMillisecond = 0;
        decodeValue = null;
        letter = 0;
        modifier = 0;
        symName = "";
        symType = 0;
        return this;
    }
}
