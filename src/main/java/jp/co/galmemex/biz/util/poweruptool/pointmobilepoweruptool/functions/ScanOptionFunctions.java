/*
 * Exposes invocable scanner options through the ScannerLibrary wrapper: the trigger key, the
 * aimer, the centering window and the detection area size. Setters map a boolean to 1 or 0 and
 * treat any non-zero wrapper result as failure by throwing RuntimeException. Getters count only a
 * result of exactly 1 as on. The area size depends on centering, so setCenterMode(true) must come
 * before setAreaSize, and getAreaSize returns -1 while centering is off.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * スキャンオプション関連処理.
 */
public class ScanOptionFunctions implements Disposable {

    /** Field variable : アプリケーションコンテキスト */
    private final Context mContext;

    /** Field variable : Scanner Library Wrapper */
    private final ScannerLibrary mScannerLib;

    /**
     * コンストラクタ.
     *
     * @param context        アプリケーションコンテキスト
     * @param scannerWrapper Scanner Library Wrapper
     */
    public ScanOptionFunctions(Context context, ScannerLibrary scannerWrapper) {
        this.mContext = context;
        this.mScannerLib = scannerWrapper;
    }

    /**
     * トリガーキーでのスキャン機能の利用可否、もしくは状態を設定。
     * @param isEnable トリガーキーを有効にする場合は true、無効にする場合は false
     */
    @Invocable
    public void setTriggerKeyEnable(boolean isEnable) {
        /* フィールド変数チェック */
        if (mScannerLib == null) {
            // A null wrapper fails here, before the scanner is opened or any setting is sent.
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }

        /* 未Open時Open処理 */
        if (!mScannerLib.isScannerOpen()) {
            // Among these methods, only this one opens the scanner, and only when the wrapper
            // reports it closed, so the trigger setting reaches an open scanner.
            mScannerLib.openScanner();
        }

        /* エラーチェック用フラグ */
        boolean isOk;

        // The wrapper returns 0 on success. Any other value, for example -1, leaves isOk false and
        // throws below.
        if (mScannerLib.setTriggerKeyEnable(isEnable ? 1 : 0) != 0) {
            isOk = false;
        } else {
            isOk = true;
        }

        if (!isOk) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * トリガーキーでのスキャン機能の利用可否、もしくは状態を取得。
     * @return 有効の場合は true
     */
    @Invocable
    public boolean getTriggerKeyEnable() {
        boolean result = false;

        /* フィールド変数チェック */
        if (mScannerLib == null) {
            // A missing wrapper is reported as disabled instead of throwing.
            return false;
        }

        /* 戻り値が1の場合にtrue */
        if (mScannerLib.getTriggerKeyEnable() == 1) {
            // Only exactly 1 means enabled; 0, negatives and any other value give false.
            result = true;
        }

        return result;
    }

    /**
     * Set Aimer on or off.
     *
     * @param useAimer isUse
     */
    @Invocable
    public void setAimerMode(boolean useAimer) {

        //一旦OFFにしてから設定する
        mScannerLib.turnAimerOn(0);

        // The aimer was forced off just above and that result is not checked. Only this second
        // call, carrying the requested 1 or 0, decides success.
        int param = (useAimer) ?
                1 : 0;

        if (mScannerLib.turnAimerOn(param) != 0) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * Set center mode.
     *
     * @param useCenterMode isUse
     */
    @Invocable
    public void setCenterMode(boolean useCenterMode) {
        /* フィールド変数チェック */
        if (mScannerLib == null) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }

        int param = (useCenterMode) ?
                1 : 0;

        // Any non-zero result from the centering call throws.
        if (mScannerLib.setCenteringWindow(param) != 0) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * get center mode.
     *
     * @return isUse
     */
    @Invocable
    public boolean getCenterMode() {
        boolean result = false;

        /* フィールド変数チェック */
        if (mScannerLib == null) {
            return false;
        }

        /* 戻り値が1の場合にtrue */
        if (mScannerLib.getCenteringWindow() == 1) {
            // As with the trigger key, only a return of exactly 1 counts as centering on.
            result = true;
        }

        return result;
    }

    /**
     * Set scan area size.
     *
     * @param size area size
     */
    @Invocable
    public void setAreaSize(int size) {

        /* センターモードがOFFの場合 */
        if (mScannerLib.getCenteringWindow() != 1) {
            // Centering must read exactly 1 before a size is accepted, so this check runs before
            // the range check.
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }

        /* サイズ範囲外の場合 */
        if(size < 0 || size > 10) {
            // The range 0 to 10 is inclusive, so 10 passes and 11 or -1 fails, with a different
            // message from the setting-failure throws.
            throw new RuntimeException("\u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059");
        }

        if (mScannerLib.setDetectionAreaSize(size) != 0) {
            throw new RuntimeException("\u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
        }
    }

    /**
     * get scan area size.
     *
     * @return area size (センターモードOFFまたは取得失敗時は-1)
     */
    @Invocable
    public int getAreaSize() {

        if (mScannerLib.getCenteringWindow() != 1) {
            // While centering is off, -1 is returned without reading the size.
            return -1;
        }

        int size = mScannerLib.getDetectionAreaSize();

        /* 取得失敗時に-1 */
        if (size < 0) {
            // Any negative result is folded to -1, so callers get the same -1 for centering off
            // and for a failed read.
            size = -1;
        }

        return size;
    }

    /**
     * Nothing is released here, and the wrapper is not closed by this class.
     */
    @Override
    public void dispose() {
        /* 処理なし */
    }
}
