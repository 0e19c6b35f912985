/*
 * Holds one decode: a mapped barcode type, the raw bytes, whether they hold several delimited
 * codes, and the charset that toJSON uses. fromScanner reads either event data or a polled result
 * from the library. It uses the delimiter only in PACKAGE mode, and returns null for empty data or
 * for a single result whose symbology cannot be mapped.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.scan;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResult
{
    public final int     barcodeType;
    public final byte[]  rawData;
    public final boolean multiCode;
    public String m_charset = "UTF-8";  // 文字コード変換に対応

    public ScanResult(int barcodeType_, byte[] rawData_, boolean multiCode_) {
        barcodeType = barcodeType_;
        rawData  = rawData_;
        multiCode = multiCode_;
    }
    
    /**
     * Returns null when event data is missing or getScanResult returns nonzero.
     */
    public static ScanResult fromScanner(ScannerLibrary scanner) {
        ScannerLibrary.ScanResult scannerResult = new ScannerLibrary.ScanResult();
        
        if (scanner.isEventAction()) {
            scannerResult = scanner.getScanDataForEvent();
            if (scannerResult == null) {
                return null;
            }
        } else {
            if (0 != scanner.getScanResult(scannerResult)) {
                return null;
            }
        }
		// The library's trigger mode is compared with TRIGGER_PACKAGE; only then is the library
		// delimiter passed, and an empty string means single mode.
		if(scanner.getTriggerKeyMode()!=ScanController.TRIGGER_PACKAGE) {
            return fromScanner(scannerResult, "");
        }else{
            return fromScanner(scannerResult, Character.toString((char)scanner.getDelimiter()));
        }
    }

    /**
     * For example, a single-mode value with symbologyID 5 gives type 15 and multiCode false. A
     * PACKAGE value with two delimited parts and unmapped symbologyID 99 is kept with type -1 and
     * multiCode true.
     */
    public static ScanResult fromScanner(ScannerLibrary.ScanResult scannerResult, String delimiter) {
        if (scannerResult.value == null || scannerResult.value.length == 0) {
            return null;
        }
        
        final boolean isSingleMode = delimiter.equals(""); //単体スキャンモード
        // Decoded with the platform default charset; this text is used only to count parts.
        String  dataAll  = new String(scannerResult.value);
        String[] split = dataAll.split(Pattern.quote(delimiter));
        final int barcodeType = convertAimToBarcodeType(scannerResult.symbologyID);
        // An unmapped symbology is rejected only when the data is not multi-part, so a multi-code
        // result can have barcodeType -1.
        if (barcodeType == -1&&(isSingleMode||split.length<=1)) {
            return null;
        }
        boolean isMultiCode = !isSingleMode && split.length > 1;
        
        return new ScanResult(barcodeType, scannerResult.value,isMultiCode);
    }

    /**
     * Decodes rawData with m_charset and also encodes it as Base64; a JSON or charset error
     * returns an empty object.
     */
    public JSONObject toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", String.valueOf(barcodeType));
            json.put("data", new String(rawData, m_charset));
            json.put("rawdata", Base64.encodeToString(rawData, Base64.DEFAULT));
            return json;
        } catch (JSONException e) {
            return new JSONObject();
        } catch (UnsupportedEncodingException e) {
            return new JSONObject();
        }
    }
    
    /**
     * Maps symbology IDs to barcode type numbers, for example 5 to 15 and 9 to 26; any ID not
     * listed returns -1.
     */
    private static int convertAimToBarcodeType(final int aimId) {
        if (aimId == 10) {
            return  1;  // docomoDataMatrix
        }
        if (aimId == 11) {
            return  2;  // GS1DataMatrix
        }
        if (aimId == 23) {
            return  3;  // RestrictedBHPQR
        }
        if (aimId == 22) {
            return  4;  // ExtendedBHPQR
        }
        if (aimId == 1) {
            return  5;  //!< オーストラリアポスト
        }
        if (aimId == 15) {
            return  9;  //!< USポストネット
        }
        if (aimId == 16) {
            return  10; //!< USプラネット
        }
        if (aimId == 4) {
            return  11; //!< UPCA
        }
        if (aimId == 7) {
            return  12; //!< UPCE
        }
        if (aimId == 6) {
            return  13; //!< UPCE1 ( 旧 UPCEO )
        }
        if (aimId == 2) {
            return  14; //!< EAN8
        }
        if (aimId == 5) {
            return  15; //!< EAN13
        }
        if (aimId == 19) {
            return  16; //!< ブックランドEAN
        }
        if (aimId == 21) {
            return  17; //!< クーポンコード
        }
        if (aimId == 13) {
            return  18; //!< ISBT 128
        }
        if (aimId == 3) {
            return  20; //!< CODE93
        }
        if (aimId == 8) {
            return  21; //!< CODE11
        }
        if (aimId == 14) {
            return  22; //!< ITF
        }
        if (aimId == 12) {
            return  23; //!< DISCRETE2OF5
        }
        if (aimId == 17) {
            return  24; //!< NW-7
        }
        if (aimId == 20) {
            return  25; //!< MSI
        }
        if (aimId == 9) {
            return  26; //!< CODE39
        }
        if (aimId == 18) {
            return  27; //!< CODE39FULLASCII
        }

        return -1;
    }
}
