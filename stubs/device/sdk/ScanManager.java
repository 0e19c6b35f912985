/*
 * Stand-in for the handheld's own device SDK (a device is not rebuilt here): the scanner's settings. It keeps
 * every value that is set and answers it from the matching getter. There is no decode engine: decodes arrive
 * as the scanner's device.scanner.EVENT broadcast, and aDecodeGetResult leaves the result empty.
 */
package device.sdk;

import device.common.DecodeResult;

import java.util.HashMap;
import java.util.Map;

public class ScanManager {

    /** The length range of every symbology type. */
    private static final int RANGE_MIN = 1;
    private static final int RANGE_MAX = 55;

    private static ScanManager sInstance;

    private int mDecodeEnable = 1;
    private int mResultType;
    private int mTerminator;
    private int mTriggerMode;
    private int mTriggerOn;
    private int mTriggerEnable;
    private int mTriggerTimeout = 1000;
    private int mMultiScanNumber = 2;
    private int mMultiScanSeparator = 44;
    private int mBeepEnable;
    private String mBeepSuccessFile = "";
    private String mBeepFailFile = "";
    private int mVibratorEnable;
    private int mVibratorSuccessInterval;
    private int mVibratorFailInterval;
    private int mAimOn;
    private int mCenterWindowEnable;
    private int mCenterWindowTolerance;
    private final Map<Integer, Integer> mSymEnable = new HashMap<>();
    private final Map<Integer, Integer> mSymMax = new HashMap<>();
    private final Map<Integer, Integer> mSymMin = new HashMap<>();

    public static synchronized ScanManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScanManager();
        }
        return sInstance;
    }

    public void aDecodeGetResult(DecodeResult result) {
    }

    public int aDecodeGetDecodeEnable() { return mDecodeEnable; }

    public int aDecodeGetResultType() { return mResultType; }
    public void aDecodeSetResultType(int value) { mResultType = value; }

    public int aDecodeGetTerminator() { return mTerminator; }
    public void aDecodeSetTerminator(int value) { mTerminator = value; }

    public int aDecodeGetTriggerMode() { return mTriggerMode; }
    public void aDecodeSetTriggerMode(int value) { mTriggerMode = value; }

    public void aDecodeSetTriggerOn(int value) { mTriggerOn = value; }

    public int aDecodeGetTriggerEnable() { return mTriggerEnable; }
    public void aDecodeSetTriggerEnable(int value) { mTriggerEnable = value; }

    public int aDecodeGetTriggerTimeout() { return mTriggerTimeout; }
    public void aDecodeSetTriggerTimeout(int value) { mTriggerTimeout = value; }

    public int aDecodeGetMultiScanNumber() { return mMultiScanNumber; }
    public void aDecodeSetMultiScanNumber(int value) { mMultiScanNumber = value; }

    public int aDecodeGetMultiScanSeparator() { return mMultiScanSeparator; }
    public void aDecodeSetMultiScanSeparator(int value) { mMultiScanSeparator = value; }

    public int aDecodeGetBeepEnable() { return mBeepEnable; }
    public void aDecodeSetBeepEnable(int value) { mBeepEnable = value; }
    public String aDecodeGetBeepSuccessFile() { return mBeepSuccessFile; }
    public void aDecodeSetBeepSuccessFile(String file) { mBeepSuccessFile = file; }
    public String aDecodeGetBeepFailFile() { return mBeepFailFile; }
    public void aDecodeSetBeepFailFile(String file) { mBeepFailFile = file; }

    public int aDecodeGetVibratorEnable() { return mVibratorEnable; }
    public void aDecodeSetVibratorEnable(int value) { mVibratorEnable = value; }
    public int aDecodeGetVibratorSuccessInterval() { return mVibratorSuccessInterval; }
    public void aDecodeSetVibratorSuccessInterval(int value) { mVibratorSuccessInterval = value; }
    public int aDecodeGetVibratorFailInterval() { return mVibratorFailInterval; }
    public void aDecodeSetVibratorFailInterval(int value) { mVibratorFailInterval = value; }

    public void aDecodeSetAimOn(int value) { mAimOn = value; }

    public int aDecodeGetCenterWindowEnable() { return mCenterWindowEnable; }
    public void aDecodeSetCenterWindowEnable(int value) { mCenterWindowEnable = value; }
    public int aDecodeGetCenterWindowTolerance() { return mCenterWindowTolerance; }
    public void aDecodeSetCenterWindowTolerance(int value) { mCenterWindowTolerance = value; }

    public int aDecodeSymGetEnable(int type) { return mSymEnable.getOrDefault(type, 1); }
    public void aDecodeSymSetEnable(int type, int value) { mSymEnable.put(type, value); }

    public int aDecodeSymGetRangeMax(int type) { return RANGE_MAX; }
    public int aDecodeSymGetRangeMin(int type) { return RANGE_MIN; }

    public int aDecodeSymGetMax(int type) { return mSymMax.getOrDefault(type, RANGE_MAX); }
    public void aDecodeSymSetMax(int type, int value) { mSymMax.put(type, value); }
    public int aDecodeSymGetMin(int type) { return mSymMin.getOrDefault(type, RANGE_MIN); }
    public void aDecodeSymSetMin(int type, int value) { mSymMin.put(type, value); }
}
