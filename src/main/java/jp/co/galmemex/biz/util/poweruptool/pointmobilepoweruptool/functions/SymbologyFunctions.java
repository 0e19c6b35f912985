/*
 * Enables or disables barcode symbologies and sets or reads their minimum and maximum lengths
 * through the ScannerLibrary wrapper. Every method first turns the caller's symbology ID into the
 * wrapper's native constant with a private switch table. The setters reject IDs with no mapping
 * and lengths outside the wrapper's range for that symbology, and they throw when the wrapper
 * returns non-zero. The getters never throw: they return false, or 0 for a length, when the read
 * does not succeed.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Symbology関連処理.
 */
public class SymbologyFunctions implements Disposable {

    /** Field variable : アプリケーションコンテキスト. */
    private final Context mContext;

    /** Field variable : Scanner Library Wrapper. */
    private final ScannerLibrary mScannerLib;

    /**
     * コンストラクタ.
     *
     * @param context         アプリケーションコンテキスト
     * @param scannerWrapper  Scanner Library Wrapper
     */
    public SymbologyFunctions(Context context, ScannerLibrary scannerWrapper) {

        this.mContext = context;
        this.mScannerLib = scannerWrapper;
    }

    /**
     * symbology個別に1/0で利用有無を設定(特に全体の許可/不許可しない).
     *
     * @param symbology 対象symbology(ID)
     * @param isEnable  ture:有効(許可) false:無効(不許可)
     */
    @Invocable
    public void setBarcodeEnabled(int symbology, boolean isEnable) {

        // An ID with no case in the table, such as 0, 6, 7, 8 or 19, becomes -1 and is rejected
        // before the wrapper is touched.
        int internalSymbology = convertSymbologyIdToNative(symbology);
        if (internalSymbology < 0) {
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        /* エラーチェック用フラグ */
        boolean isOk;

        if (isEnable) {
            // The wrapper takes 1 to enable and 0 to disable, and returns 0 on success.
            isOk = (mScannerLib.setSymbologyEnable(internalSymbology, 1) == 0);
        } else {
            isOk = (mScannerLib.setSymbologyEnable(internalSymbology, 0) == 0);
        }

        if (!isOk) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * symbology個別に1/0で利用有無を取得.
     *
     * @param symbology 対象symbology(ID)
     * @return ture:有効(許可)false:無効(不許可)
     */
    @Invocable
    public boolean isBarcodeEnabled(int symbology) {

        int internalSymbology = convertSymbologyIdToNative(symbology);
        // The result is true only when the wrapper returns exactly 1 for the converted ID.
        return (mScannerLib.getSymbologyEnable(internalSymbology) == 1);
    }

    /**
     * symbology個別に最大桁数の設定.
     *
     * @param symbology 対象symbology(ID)
     * @param max       最大桁数(symbologyの設定可能範囲内)
     */
    @Invocable
    public void setBarcodeMaxlength(int symbology, int max) {

        int internalSymbology = convertSymbologyIdToNative(symbology);
        if (internalSymbology < 0) {
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        // Both bounds come from the wrapper for this native symbology and are inclusive. With a
        // range of 4 to 48, for example, 48 passes and 49 throws. The new maximum is not compared
        // with the current minimum.
        if ((max > mScannerLib.getSymbologyRangeMax(internalSymbology))
                || (max < mScannerLib.getSymbologyRangeMin(internalSymbology))) {
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        // A non-zero result from the wrapper means the maximum was not stored.
        if (mScannerLib.setSymbologyMax(internalSymbology, max) != 0) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * symbology個別に最大桁数の取得.
     *
     * @param symbology 対象symbology(ID)
     * @return 最大桁数(取得失敗時は0)
     */
    @Invocable
    public int getBarcodeMaxlength(int symbology) {

        int internalSymbology = convertSymbologyIdToNative(symbology);
        int len = mScannerLib.getSymbologyMax(internalSymbology);

        /* 取得失敗時に0 */
        if (len <= 0) {
            // A result of zero or below comes back as 0, so 0 stands for both a zero length and a
            // failed read.
            len = 0;
        }

        return len;
    }

    /**
     * symbology個別に最小桁数の設定.
     *
     * @param symbology 対象symbology(ID)
     * @param min       最小桁数(symbologyの設定可能範囲内)
     */
    @Invocable
    public void setBarcodeMinlength(int symbology, int min) {

        int internalSymbology = convertSymbologyIdToNative(symbology);
        if (internalSymbology < 0) {
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        // The same inclusive range check as for the maximum applies here, using the same range
        // getters.
        if ((min > mScannerLib.getSymbologyRangeMax(internalSymbology))
                || (min < mScannerLib.getSymbologyRangeMin(internalSymbology))) {
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        // A non-zero result from the wrapper means the minimum was not stored.
        if (mScannerLib.setSymbologyMin(internalSymbology, min) != 0) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * symbology個別に最小桁数の取得.
     *
     * @param symbology 対象symbology(ID)
     * @return 最小桁数(取得失敗時は0)
     */
    @Invocable
    public int getBarcodeMinlength(int symbology) {

        int internalSymbology = convertSymbologyIdToNative(symbology);
        int len = mScannerLib.getSymbologyMin(internalSymbology);

        /* 取得失敗時に0 */
        if (len <= 0) {
            // As with the maximum, a failed read and a zero length both come back as 0.
            len = 0;
        }

        return len;
    }

    /**
     * 外形定数からInternal定数へ変換する.
     * @param id 外形定数
     * @return Internal定数 (対応なしの場合は-1)
     */
    private static int convertSymbologyIdToNative(int id) {
        // The table maps external IDs to native constants with no arithmetic relationship, for
        // example 1 to 10, 5 to 1 and 27 to 18. IDs 1 to 5, 9 to 18 and 20 to 27 have cases.
        switch (id) {
            case 1:
                return 10;

            case 2:
                return 11;

            case 3:
                return 23;

            case 4:
                return 22;

            case 5:
                return 1;

            case 9:
                return 15;

            case 10:
                return 16;

            case 11:
                return 4;

            case 12:
                return 7;

            case 13:
                return 6;

            case 14:
                return 2;

            case 15:
                return 5;

            case 16:
                return 19;

            case 17:
                return 21;

            case 18:
                return 13;

            case 20:
                return 3;

            case 21:
                return 8;

            case 22:
                return 14;

            case 23:
                return 12;

            case 24:
                return 17;

            case 25:
                return 20;

            case 26:
                return 9;

            case 27:
                return 18;

            default:
                // The -1 sentinel is what the setters test with < 0.
                return -1;
        }
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void dispose() {
        /* 処理なし */
    }
}
