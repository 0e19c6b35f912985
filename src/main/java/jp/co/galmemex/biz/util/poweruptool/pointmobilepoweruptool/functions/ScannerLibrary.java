/*
 * Wraps the device ScanManager so callers can read and change barcode scanner settings and fetch
 * decode results using the numeric codes in the nested CONSTANT classes instead of the manager's
 * own values. Most getters and setters get the manager lazily through getmScanManager, translate
 * the caller's code with a switch or through symbologyTable, forward it, and answer 0 for success
 * or -1 for an out-of-range argument or an unrecognised manager value. Symbology codes 1 to 23 are
 * validated by reflecting over CONSTANT.SYMBOLOGY and mapped by index into symbologyTable, and
 * decoded symbol types are mapped back by convertAimID. Decode results arrive in one of two ways:
 * getScanResult polls the manager into a caller-supplied ScanResult, while setScanDataForEvent
 * parses a broadcast Intent and keeps the result until getScanDataForEvent hands it out.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Intent;

import device.common.DecodeResult;
import device.sdk.ScanManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold state that separate calls share: the cached manager, a reusable DecodeResult, the
 * last event result and the event-action flag. getScanDataForEvent therefore only sees what
 * setScanDataForEvent stored on the same instance.
 */
public class ScannerLibrary {

    /**
     * 定数を纏めるclass
     */
    public static class CONSTANT {

        /**
         * キーイベントのKEYCODEとKEYID
         * 
         */
        public static class KEYCODE {

            // 0
            public static final int KEYCODE_0 = 7;
            // 1
            public static final int KEYCODE_1 = 8;
            // 2
            public static final int KEYCODE_2 = 9;
            // 3
            public static final int KEYCODE_3 = 10;
            // 4
            public static final int KEYCODE_4 = 11;
            // 5
            public static final int KEYCODE_5 = 12;
            // 6
            public static final int KEYCODE_6 = 13;
            // 7
            public static final int KEYCODE_7 = 14;
            // 8
            public static final int KEYCODE_8 = 15;
            // 9
            public static final int KEYCODE_9 = 16;
            // .キー
            public static final int KEYCODE_PERIOD = 56;
            // ↑キー
            public static final int KEYCODE_UP = 19;
            // ↓キー
            public static final int KEYCODE_DOWN = 20;
            // ←キー
            public static final int KEYCODE_LEFT = 21;
            // →キー
            public static final int KEYCODE_RIGHT = 22;
            // F1キー
            public static final int KEYCODE_F1 = 131;
            // F2キー
            public static final int KEYCODE_F2 = 132;
            // F3キー
            public static final int KEYCODE_F3 = 133;
            // F4キー
            public static final int KEYCODE_F4 = 134;
            // F5キー
            public static final int KEYCODE_F5 = 135;
            // F6キー
            public static final int KEYCODE_F6 = 136;
            // F7キー
            public static final int KEYCODE_F7 = 137;
            // F8キー
            public static final int KEYCODE_F8 = 138;
            // F9キー
            public static final int KEYCODE_F9 = 139;
            // Enter
            public static final int KEYCODE_ENTER = 66;
            // BS
            public static final int KEYCODE_BACK_SPACE = 67;
            // SPACE
            public static final int KEYCODE_SPACE = 62;
            // Tab
            public static final int KEYCODE_TAB = 61;
            // CLEAR
            public static final int KEYCODE_CLEAR = 1018;

            // KEY_FnF1
            public static final int KEYCODE_FN_F1 = 2000;

            // KEY_FnF2
            public static final int KEYCODE_FN_F2 = 2001;

            // KEY_FnF3
            public static final int KEYCODE_FN_F3 = 2002;

            // KEY_FnF4
            public static final int KEYCODE_FN_F4 = 2003;

            // KEY_FnF5
            public static final int KEYCODE_FN_F5 = 2004;

            // KEY_FnF6
            public static final int KEYCODE_FN_F6 = 2005;

            // KEY_FnF7
            public static final int KEYCODE_FN_F7 = 2006;

            // KEY_FnF8
            public static final int KEYCODE_FN_F8 = 2007;

            // KEY_Fn0
            public static final int KEYCODE_FN_0 = 2008;

            // Key_Fn1
            public static final int KEYCODE_FN_1 = 2009;

            // KEY_Fn2
            public static final int KEYCODE_FN_2 = 2010;

            // KEY_Fn3
            public static final int KEYCODE_FN_3 = 2011;

            // KEY_Fn4
            public static final int KEYCODE_FN_4 = 2012;

            // KEY_Fn5
            public static final int KEYCODE_FN_5 = 2013;

            // KEY_Fn6
            public static final int KEYCODE_FN_6 = 2014;

            // KEY_Fn7
            public static final int KEYCODE_FN_7 = 2015;

            // KEY_Fn8
            public static final int KEYCODE_FN_8 = 2016;

            // KEY_Fn9
            public static final int KEYCODE_FN_9 = 2017;

            // KEY_Fn clear
            public static final int KEYCODE_FN_CLEAR = 2018;

            // KEY_FnEnter
            public static final int KEYCODE_FN_ENTER = 2019;

            // KEY_Fn.
            public static final int KEYCODE_FN_PERIOD = 2020;

            // KEY_Fn Up
            public static final int KEYCODE_FN_UP = 2021;

            // KEY_FnDown
            public static final int KEYCODE_FN_DOWN = 2022;

            // KEY_FnLeft
            public static final int KEYCODE_FN_LEFT = 2023;

            // KEY_FnRight
            public static final int KEYCODE_FN_RIGHT = 2024;
            
            // Push To Talk
            public static final int KEYCODE_PUSH_TO_TALK = 1006;
            
            // FINGER_PRINT_TAB
            public static final int KEYCODE_FINGER_PRINT_TAB = 1046 ;

            // Keypad mode
            public static final int KEYCODE_KEYPAD_MODE = 1016;

            // key extend for vector
            public static final int KEYCODE_VOLUME_UP = 24; // UP
            /**
             * The digit, arrow, Enter and volume values here are the Android KeyEvent key codes,
             * and every value in this class is repeated in KEYID under a shorter name.
             */
            public static final int KEYCODE_VOLUME_DOWN = 25; // DOWN

            /**
             * Trigger keys 1010 to 1013 carry the same numbers as FRONT_TRIGGER through
             * BACK_TRIGGER in KEYID, so a key can be compared against either class.
             */
            public static final int KEYCODE_TRIGGER_FRONT = 1010;
            public static final int KEYCODE_TRIGGER_RIGHT = 1011;
            public static final int KEYCODE_TRIGGER_LEFT = 1012;
            public static final int KEYCODE_TRIGGER_BACK = 1013;

            /**
             * Written in hex unlike the others, and KEYID has no constant with this value.
             */
            public static final int KEYCODE_BLANK = 0x70000001;
        }

        /**
         * キーイベントのKEYCODEとKEYID
         * 
         */
        public static class KEYID {
            // 0
            public static final int KEY_0 = 7;
            // 1
            public static final int KEY_1 = 8;
            // 2
            public static final int KEY_2 = 9;
            // 3
            public static final int KEY_3 = 10;
            // 4
            public static final int KEY_4 = 11;
            // 5
            public static final int KEY_5 = 12;
            // 6
            public static final int KEY_6 = 13;
            // 7
            public static final int KEY_7 = 14;
            // 8
            public static final int KEY_8 = 15;
            // 9
            public static final int KEY_9 = 16;
            // .キー
            public static final int PERIOD = 56;
            // ↑キー
            public static final int UP = 19;
            // ↓キー
            public static final int DOWN = 20;
            // ←キー
            public static final int LEFT = 21;
            // →キー
            public static final int RIGHT = 22;
            // F1キー
            public static final int F1 = 131;
            // F2キー
            public static final int F2 = 132;
            // F3キー
            public static final int F3 = 133;
            // F4キー
            public static final int F4 = 134;
            // F5キー
            public static final int F5 = 135;
            // F6キー
            public static final int F6 = 136;
            // F7キー
            public static final int F7 = 137;
            // F8キー
            public static final int F8 = 138;
            // F9キー
            public static final int F9 = 139;
            // Enter
            public static final int ENTER = 66;
            // BS
            public static final int BACK_SPACE = 67;
            // SPACE
            public static final int SPACE = 62;
            // Tab
            public static final int TAB = 61;
            // CLEAR
            public static final int CLEAR = 1018;

            // KEY_FnF1
            public static final int FN_F1 = 2000;

            // KEY_FnF2
            public static final int FN_F2 = 2001;

            // KEY_FnF3
            public static final int FN_F3 = 2002;

            // KEY_FnF4
            public static final int FN_F4 = 2003;

            // KEY_FnF5
            public static final int FN_F5 = 2004;

            // KEY_FnF6
            public static final int FN_F6 = 2005;

            // KEY_FnF7
            public static final int FN_F7 = 2006;

            // KEY_FnF8
            public static final int FN_F8 = 2007;

            // KEY_Fn0
            public static final int FN_0 = 2008;

            // Key_Fn1
            public static final int FN_1 = 2009;

            // KEY_Fn2
            public static final int FN_2 = 2010;

            // KEY_Fn3
            public static final int FN_3 = 2011;

            // KEY_Fn4
            public static final int FN_4 = 2012;

            // KEY_Fn5
            public static final int FN_5 = 2013;

            // KEY_Fn6
            public static final int FN_6 = 2014;

            // KEY_Fn7
            public static final int FN_7 = 2015;

            // KEY_Fn8
            public static final int FN_8 = 2016;

            // KEY_Fn9
            public static final int FN_9 = 2017;

            // KEY_Fn clear
            public static final int FN_CLEAR = 2018;

            // KEY_FnEnter
            public static final int FN_ENTER = 2019;

            // KEY_Fn.
            public static final int FN_PERIOD = 2020;

            // KEY_Fn Up
            public static final int FN_UP = 2021;

            // KEY_FnDown
            public static final int FN_DOWN = 2022;

            // KEY_FnLeft
            public static final int FN_LEFT = 2023;

            // KEY_FnRight
            public static final int FN_RIGHT = 2024;
            
            // Push To Talk
            public static final int PUSH_TO_TALK = 1006;

            // FINGER_PRINT
            public static final int FINGER_PRINT = 1046;

            // Keypad mode
            public static final int KEYPAD_MODE = 1016;

            // key extend for vector
            public static final int VOLUME_UP = 24; // UP
            /**
             * Same numbers as KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN in KEYCODE.
             */
            public static final int VOLUME_DOWN = 25; // DOWN

            /**
             * Same numbers as KEYCODE_TRIGGER_FRONT through KEYCODE_TRIGGER_BACK, in the order
             * front, right, left, back.
             */
            public static final int FRONT_TRIGGER = 1010;
            public static final int RIGHT_TRIGGER = 1011;
            public static final int LEFT_TRIGGER = 1012;
            public static final int BACK_TRIGGER = 1013;

        }

        /**
         * 割り当て禁止のキーコード
         * 
         */
        public static class PROHIBIT_ASSIGNMENT_CODE {
            // HOME
            public static final int HOME = 3;
            // RETURN
            public static final int RETURN = 4;
            // POWER
            public static final int POWER = 26;
            // EMERGENCY
            public static final int EMERGENCY = 1005;
            // APP_SWITCH(サポート外)
            public static final int APP_SWITCH_KEY = 187;
        }

        /**
         * エラーコード
         * 
         */
        public static class RETURN {
            // 0=成功
            public static final int SUCCESS = 0;
            // -1=関数が未サポート
            public static final int ERROR_UNSUPPORTED = -1;
            // -2=入力値が規定外
            public static final int ERROR_PARAMETER = -2;
            // -3=SCANNERが未初期化
            public static final int ERROR_NOTOPENED = -3;

            // -4=内部エラーが発生
            public static final int ERROR_FUNCTION = -4;
        }

        /**
         * コントロール
         * 
         */
        public static class CONTROL {
            // 0=無効
            public static final int TRIGGER_OFF = 0;
            // 1=有効
            public static final int TRIGGER_ON = 1;

            // 0=無効
            public static final int AIMER_OFF = 0;
            // 1=有効
            public static final int AIMER_ON = 1;

            // 0=無効
            public static final int ILLUMINATION_OFF = 0;
            // 1=有効
            public static final int ILLUMINATION_ON = 1;

        }

        /**
         * シンボルパラメーター enable
         * 
         */
        public static class SYMBOLOGY_PARAMETER {
            // 0=無効
            public static final int DISABLE = 0;
            // 1=有効
            public static final int ENABLE = 1;

        }

        /**
         * コードの種類
         * 
         */
        public static class SYMBOLOGY {
            // AZTEC
            public static final int AZTEC = 1;
            // CODABAR(NW7)
            public static final int CODABAR = 2;
            // CODABLOCK F
            public static final int CODABLOCKF = 3;
            // CODE128(UCC/EAN 128 BARCODS も含む)
            public static final int CODE128 = 4;
            // CODE32
            public static final int CODE32 = 5;
            // CODE39(CODE39 FULL ASCII も含む)
            public static final int CODE39 = 6;
            // CODE93
            public static final int CODE93 = 7;
            // COMPOSITE
            public static final int COMPOSITE = 8;
            // DATA MATRIX(ECC200 DATA MATRIX も含む)
            public static final int DATAMATRIX = 9;
            // EAN-13(UPC-B も含む)
            public static final int EAN13 = 10;
            // EAN-8
            public static final int EAN8 = 11;
            // GS1-128/GS1-128B とDBT/A も含む(拡張機能)
            public static final int GS1_128 = 12;
            // GS1 DataBar/GS1 DataBar Expanded(RSS14/RSS EXPANDED)(拡張機能)
            public static final int GS1_DATABAR = 13;
            // HAN XIN(拡張機能)
            public static final int HANXIN = 14;
            // INTERLEAVED 2 OF 5(CODABAL/STHLM BCFIN2/LT LABE1)(NOT REGISTEREDTO BC
            // FOR LU には非対応となります。)
            public static final int ITF = 15;
            // ISBT CONCATENATION
            public static final int ISBT = 16;
            // MAXICODE(EEC200 DATA MATRIX も含む)
            public static final int MAXICODE = 17;
            // MICO PDF(拡張機能)
            public static final int MICRO_PDF = 18;
            // MSI(MSI-PLESSEY)
            public static final int MSI = 19;
            // MACRO PDF417 と MACRO MICRO PDF417(拡張機能)
            public static final int PDF417 = 20;
            // QR 標準(VERSION 1-40) 拡張機能(多言語)モデル専用
            public static final int QR = 21;
            // UPC-A(CPN-13B も含む)
            public static final int UPCA = 22;
            // UPC-E(UPC-E0とUPC-E1含む)
            public static final int UPCE = 23;

            // ALL (ALL=999 は全シンボル解読)
            public static final int ALL = 999;
        }

        /**
         * 出力先
         * 
         */
        public static class OUTPUT {
            // 0=クリップボードに貼り付け
            public static final int CLIP = 0;
            // 1=キーボードのデータを送信
            public static final int KEY = 1;
            // 2=USER定義(未使用)
            public static final int USER = 2;
            // 3=Broadcast
            public static final int BROADCAST = 3;

        }

        /**
         * サフィクス
         * 
         */
        public static class SUFFIX {
            // 0=サフィクスはなし
            public static final int NONE = 0;
            // 1=[改行]はサフィクスの最後
            public static final int LF = 1;
            // 2=[TAB]はサフィクスの最後
            public static final int TAB = 2;
            // 3=[TAB] ,[改行]はサフィクス
            public static final int TAB_LF = 3;
        }

        /**
         * 入力方式
         * 
         */
        public static class INPUT_MODE {
            // 0=ノーマル
            public static final int NORMAL = 0;
            // 1=数字
            public static final int NUMERIC = 1;
            // 2=小文字
            public static final int LOWERCASE = 2;
            // 3=大文字
            public static final int UPPERCASE = 3;
            // 4=機能キー
            public static final int FN = 4;
        }

        /**
         * トリガーのON/OFF
         * 
         */
        public static class TRIGGERKEY {
            // 0=トリガー無効
            public static final int DISABLE = 0;
            // 1=トリガー有効
            public static final int ENABLE = 1;
        }

        /**
         * トリガーモード
         * 
         */
        public static class TRIGGER_MODE {
            // 0=トリガーボタン通常のコード読み込み(トグルスイッチ)
            public static final int NORMAL = 0;
            // 1=トリガーボタン押し続けるとON、離すと解読終了
            public static final int CONTINUOUS = 1;
            // 2=トリガマルチステップ(1回押すと1回読み、押し続けると連続読み(10回)、再度押すと停止)
            public static final int MULTI_STEP = 2;
            // 3=押している間に、連続読み(20秒くらい)、離すと解読終了
            public static final int PACKAGE = 3;
            // 4=押すと解読し、プログラムモードに入る
            public static final int PRESS_DECODING = 4;
            // 5=離すと解読し、プログラムモードに入る
            public static final int RELEASE_DECODING = 5;
        }

        /**
         * 固定枠
         * 
         */
        public static class CENTERING_WINDOW_MODE {
            // 0=固定枠なし
            public static final int DISABLE = 0;
            // 1=固定枠有効
            public static final int ENABLE = 1;
        }

    }

    /**
     * バーコード結果のデータクラス。
     * 
     */
    public static class ScanResult {

        /**
         * バイトデータ
         */
        public byte[] value;
        /**
         * データ長さ
         */
        public int length;

        /**
         * シンボルタイプ
         */
        public int symbologyID;
        /**
         * 解読時間 (単位：ミリ秒)
         */
        public int time;

        /**
         * AIM letter
         */
        public byte aimID;

        /**
         * AIM modifier
         */
        public byte aimModifier;

        /**
         * シンボル名
         */
        public String symbologyName;

        /**
         * 構造体をクリアする
         */
        private void clear() {
            // Resets every field before reuse. The name becomes an empty string, not null, and
            // that is what setScanDataForEvent leaves after a failed read, whereas getScanResult
            // overwrites the name with null on a failure.
            symbologyID = 0;
            length = 0;
            time = 0;
            value = null;
            aimID = 0x00;
            aimModifier = 0x00;
            symbologyName = "";
        }
    }


    /**
     * Reused for every polled read: created on first use by getmDecodeResult and passed through
     * recycle() before each fetch in getScanResult.
     */
    private DecodeResult mDecodeResult;// スキャンライブラリー 解読データ情報
    /**
     * Last result stored by setScanDataForEvent and returned as is by getScanDataForEvent. It is
     * null until the first event and again after a null Intent.
     */
    private ScanResult mEventResult;// ブロードキャスト受信用データ構造

    /**
     * Written only by setEventAction and read only by isEventAction, so it stays false until
     * setEventAction has been called.
     */
    private boolean mIsEventAction = false;// 1=解読イベント受信であるフラグ

    /**
     * Filled lazily by getmScanManager; every manager call in this class goes through that getter
     * rather than reading this field directly.
     */
    private ScanManager m_scanManager;

    /**
     * スキャンライブラリー
     */
    private ScanManager getmScanManager() {

        // The instance is requested only while the cached reference is null, so later calls reuse
        // the same manager object.
        if (m_scanManager == null) {
            m_scanManager = ScanManager.getInstance();
        }

        return m_scanManager;
    }

    /**
     * スキャンライブラリー 解読データ情報
     */
    private DecodeResult getmDecodeResult() {

        // Created once and kept, so every getScanResult call works on the same DecodeResult
        // object.
        if (mDecodeResult == null) {
            mDecodeResult = new DecodeResult();
        }

        return mDecodeResult;
    }

    /**
     * Reports whether aimid equals the value of any public int field of CONSTANT.SYMBOLOGY. ALL is
     * such a field, so 999 returns true as well as 1 to 23, and every caller that then indexes
     * symbologyTable tests for ALL first. Example: 15 (ITF) gives true; 0 or 24 gives false.
     */
    private boolean checkAimID(int aimid) { // check aimID is one of symbology ID
        boolean ret = false;
        // getFields returns only public fields, which covers every constant in SYMBOLOGY.
        Field[] fs = CONSTANT.SYMBOLOGY.class.getFields();
        for (Field f : fs) {
            try {
                // Non-int fields would be skipped, but every SYMBOLOGY field is int, so each
                // constant is compared.
                if (f.getType().toString().equals("int")) {
                    // Static fields are read with a null target. The value comes back boxed, so it
                    // is turned into a string and parsed back into an int.
                    int id = Integer.parseInt(f.get(null).toString());
                    if (aimid == id) {
                        ret = true;
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
                // If one field cannot be read, the error is printed and the loop goes on, so that
                // field counts as not matching.
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Row 1 holds the manager's symbol type for each symbology ID, indexed by ID minus 1: AZTEC
     * (1) maps to 3 and EAN13 (10) maps to 25. Row 0 lists the IDs in the same positions. The 24th
     * column pairs UPCE with a second manager type, 58, which this class treats as UPCE alongside
     * 57.
     */
    private int[][] symbologyTable = new int[][] {
            // シンボルID (CONSTANT.SYMBOLOGY)
            {
                    1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 23
            },
            // ScanManager側のシンボルタイプ
            {
                    3, 10, 11, 13, 15, 16, 18, 19, 21, 25, 26, 24, 62, 64, 33, 34, 38, 40, 42, 45, 49, 56, 57, 58
            }
    };

    /**
     * Maps a manager symbol type back to a CONSTANT.SYMBOLOGY ID by walking the reflected
     * constants and comparing against row 1 of symbologyTable. Zero and any type missing from the
     * table give 0. Example: type 25 matches index 9, so the result is 10 (EAN13).
     */
    private int convertAimID(int aimid) { // ScanManager symbol type -> symbology ID
        if (aimid == 0) {
            return 0;
        }

        // The loop visits IDs in whatever order reflection returns them. Each table value in
        // positions 0 to 22 occurs only once, so the order does not change the result.
        Field[] fs = CONSTANT.SYMBOLOGY.class.getFields();
        for (Field f : fs) {
            try {
                if (f.getType().toString().equals("int")) {
                    int id = Integer.parseInt(f.get(null).toString());
                    // ALL must be skipped because indexing with 999 - 1 would run past the end of
                    // the 24-entry row.
                    if (id != CONSTANT.SYMBOLOGY.ALL) {
                        if (aimid == symbologyTable[1][id - 1]) {
                            return id;
                        } else if (aimid == 58) {
                            return CONSTANT.SYMBOLOGY.UPCE;
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * SINGLE_DECODE_MULTI_SCAN_NUMBER Method to get the number of supported barcodes
     * 
     * @return Number of barcodes(2～10)
     */
    public int getNumberOfBarcodes() {
        // Passed through untranslated; the 2 to 10 range is enforced only when writing, in
        // setNumberOfBarcodes.
        return getmScanManager().aDecodeGetMultiScanNumber();
    }

    /**
     * SINGLE_DECODE_MULTI_SCAN_SEPARATOR Method to get multi scan delimiter
     * 
     * @return Character code(0 ～ 127)
     */
    public int getDelimiter() {
        // Returned as the manager's int; setDelimiter only writes values from 0 to 127.
        return getmScanManager().aDecodeGetMultiScanSeparator();
    }

    /**
     * SINGLE_DECODE_RESULT_TYPE Method to get output type
     * 
     * @return 0=クリップボードに貼り付け(CLIP) 1=キーボードのデータを送信(KEY) 2=USER定義(USER) 3=Broadcast(BROADCAST)
     *         -1=取得失敗
     */
    public int getOutputType() {
        // Stays -1 when the manager reports anything outside 0 to 3.
        int type = -1;

        int value = getmScanManager().aDecodeGetResultType();

        // The manager's numbering swaps 0 and 2 relative to CONSTANT.OUTPUT: manager 0 becomes
        // USER (2) and manager 2 becomes CLIP (0), while 1 and 3 keep their meaning. setOutputType
        // applies the inverse.
        switch (value) {
            case 0:
                type = CONSTANT.OUTPUT.USER;// 2=USER定義
                break;
            case 1:
                type = CONSTANT.OUTPUT.KEY;// 1=キーボードのデータを送信
                break;
            case 2:
                type = CONSTANT.OUTPUT.CLIP;// 0=クリップボードに貼り付け
                break;
            case 3:
                type = CONSTANT.OUTPUT.BROADCAST;// 3=Broadcast
                break;
        }

        return type;
    }

    /**
     * SINGLE_DECODE_TERMINATION_CHAR Method to get suffix setting
     * 
     * @return 0=サフィクスはなし(NONE) 1=[改行]はサフィクスの最後(LF) 2=[TAB]はサフィクスの最後(TAB) 3=[TAB]
     *         ,[改行]はサフィクス(TAB_LF)
     */
    public int getSuffix() {
        // Stays -1 for any manager value other than 0, 3, 5 or 6, including 1, 2 and 4.
        int suffix = -1;

        int value = getmScanManager().aDecodeGetTerminator();
        // The manager uses 0, 3, 5 and 6 for none, tab, line feed, and tab plus line feed. These
        // become SUFFIX 0, 2, 1 and 3, the inverse of setSuffix; for example, manager 5 returns LF
        // (1).
        switch (value) {
            case 0: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                suffix = CONSTANT.SUFFIX.NONE;// 0=サフィクスはなし
                break;
            case 3: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                suffix = CONSTANT.SUFFIX.TAB;// 2=[TAB]はサフィクスの最後
                break;
            case 5: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                suffix = CONSTANT.SUFFIX.LF;// 1=[改行]はサフィクスの最後
                break;
            case 6: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                suffix = CONSTANT.SUFFIX.TAB_LF;// 3=[TAB] ,[改行]はサフィクス
                break;
        }

        return suffix;

    }

    /**
     * Method to get trigger key's timeout length
     * 
     * @return Timeout length in milliseconds
     */
    public int getTriggerKeyTimeout() {
        // Raw milliseconds from the manager; setTriggerKeyTimeout limits what this class writes to
        // 1000 to 10000.
        return getmScanManager().aDecodeGetTriggerTimeout();
    }

    /**
     * SINGLE_DECODE_TRIGGER_MODE Method to get trigger key mode
     * 
     * @return 0=トリガーボタン通常のコード読み込み(NORMAL) 1=トリガーボタン押し続けるとON、離すと解読終了(CONTINUOUS)
     *         2=トリガマルチステップ(1回押すと1回読み、押しつづけると連続読み(10回)、再度押すと停止)(MULTI_STEP)
     *         3=押している間に、連続読み(20秒くらい)、離すと解読終了(PACKAGE)
     *         4=押すと解読し、プログラムモードに入る(PRESS_DECODING)
     *         5=離すと解読し、プログラムモードに入る(RELEASE_DECODING)
     *         -1=取得失敗
     */
    public int getTriggerKeyMode() {
        // Stays -1 if the manager reports 1 or anything above 6, since neither is mapped.
        int mode = -1;
        int value = getmScanManager().aDecodeGetTriggerMode();
        // The manager's numbering skips 1. NORMAL is 0 on both sides, and every mode from
        // CONTINUOUS upward is one less than the manager value; for example, manager 4 becomes
        // PACKAGE (3).
        switch (value) {
            case 0: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.NORMAL;
                break;
            case 2: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.CONTINUOUS;
                break;
            case 3: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.MULTI_STEP;
                break;
            case 4: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.PACKAGE;
                break;
            case 5: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.PRESS_DECODING;
                break;
            case 6: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                mode = CONSTANT.TRIGGER_MODE.RELEASE_DECODING;
                break;
        }
        return mode;
    }

    /**
     * SINGLE_DECODE_RESULT_TYPE
     * 
     * @param type 0=クリップボードに貼り付け(CLIP) 1=キーボードのデータを送信(KEY) 2=USER定義(USER) 3=Broadcast(BROADCAST)
     * @return 0=成功(SUCCESS), -1=パラメーター異常
     */
    public int setOutputType(int type) {
        // Returned when the argument is not an OUTPUT constant, so nothing is sent to the manager.
        int ret = -1;
        int value = -1;

        // Inverse of getOutputType: CLIP and USER are written as manager 2 and 0, while KEY and
        // BROADCAST keep 1 and 3.
        switch (type) {
            case CONSTANT.OUTPUT.CLIP:
                value = 2;
                break;
            case CONSTANT.OUTPUT.KEY:
                value = 1;
                break;
            case CONSTANT.OUTPUT.USER:
                value = 0;
                break;
            case CONSTANT.OUTPUT.BROADCAST:
                value = 3;
                break;
            default:
                return ret; // パラメーター異常
        }

        // The manager call gives nothing back here, so a return of 0 only means the argument was
        // accepted.
        getmScanManager().aDecodeSetResultType(value);
        ret = 0;

        return ret; // 0=SUCCESS
    }

    /**
     * SINGLE_DECODE_TERMINATION_CHAR
     * 
     * @param suffix 0=サフィクスはなし(NONE) 1=[改行]はサフィクスの最後(LF) 2=[TAB]はサフィクスの最後(TAB)
     *        3=[TAB] ,[改行]はサフィクス(TAB_LF)
     * @return 0=成功(SUCCESS), -1=パラメーター異常
     */
    public int setSuffix(int suffix) {
        int ret = -1;
        int value = -1;

        // Inverse of getSuffix: SUFFIX 0, 1, 2 and 3 become manager values 0, 5, 3 and 6.
        switch (suffix) {
            case CONSTANT.SUFFIX.NONE: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                value = 0;// 0=サフィクスはなし
                break;
            case CONSTANT.SUFFIX.LF: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                value = 5;// 1=[改行]はサフィクスの最後
                break;
            case CONSTANT.SUFFIX.TAB: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                value = 3;// 2=[TAB]はサフィクスの最後
                break;
            case CONSTANT.SUFFIX.TAB_LF: // 0=NNONE,1=LF,2=TAB,3=TAB_LF
                value = 6;// 3=[TAB] ,[改行]はサフィクス
                break;
            default:
                return ret; // パラメーター異常
        }
        // Reached only after the switch accepted the argument; the default branch has already
        // returned -1.
        getmScanManager().aDecodeSetTerminator(value);

        return CONSTANT.RETURN.SUCCESS; // 0=SUCCESS
    }

    /**
     * SINGLE_DECODE_MULTI_SCAN_NUMBER Method to set number of supported barcodes
     * 
     * @param number Number of barcodes(2～10)
     * @return 0=成功, -1=パラメーター異常
     */
    public int setNumberOfBarcodes(int number) {
        // Both ends are inclusive: 2 and 10 are written, while 1 and 11 return -1 without touching
        // the manager.
        if (number < 2 || number > 10) {
            return -1;
        }

        getmScanManager().aDecodeSetMultiScanNumber(number);
        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * SINGLE_DECODE_MULTI_SCAN_SEPARATOR Method to set multi scan delimiter
     * 
     * @param separator Character code(0～127)
     * @return 0=成功, -1=パラメーター異常
     */
    public int setDelimiter(int separator) {
        // Keeps the value inside the 7-bit range, so the char cast below passes it on unchanged.
        if (separator < 0 || separator > 127) {
            return -1;
        }

        getmScanManager().aDecodeSetMultiScanSeparator((char) separator);
        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * SINGLE_DECODE_TRIGGER_TIMEOUT
     * 
     * @param timeout Timeout length in milliseconds(1000～10000)
     * @return 0=成功(SUCCESS), -1=パラメーター異常
     */
    public int setTriggerKeyTimeout(int timeout) {
        // Inclusive range in milliseconds: 999 or 10001 returns -1 and nothing is written.
        if (timeout < 1000 || timeout > 10000) {
            return -1;
        }

        getmScanManager().aDecodeSetTriggerTimeout(timeout);
        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * SINGLE_DECODE_TRIGGER_MODE
     * 
     * @param mode 0=トリガーボタン通常のコード読み込み(NORMAL) 1=トリガーボタン押し続けるとON、離すと解読終了(CONTINUOUS)
     *        2=トリガマルチステップ(1回押すと1回読み、押し続けると連続読み(10回)、再度押すと停止)(MULTI_STEP)
     *        3=押している間に、連続読み(20秒くらい)、離すと解読終了(PACKAGE)
     *        4=押すと解読し、プログラムモードに入る(PRESS_DECODING) 5=離すと解読し、プログラムモードに入る(RELEASE_DECODING)
     * @return 0=成功(SUCCESS), -1=パラメーター異常
     */
    public int setTriggerKeyMode(int mode) {
        int ret = -1;
        int value = -1;

        // Inverse of getTriggerKeyMode. NORMAL stays 0, and every mode from CONTINUOUS upward is
        // written as the mode plus one, so CONTINUOUS (1) becomes 2 and RELEASE_DECODING (5)
        // becomes 6. Manager value 1 is never written.
        switch (mode) {
            case CONSTANT.TRIGGER_MODE.MULTI_STEP: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 3;
                break;
            case CONSTANT.TRIGGER_MODE.NORMAL: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 0;
                break;
            case CONSTANT.TRIGGER_MODE.PACKAGE: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 4;
                break;
            case CONSTANT.TRIGGER_MODE.PRESS_DECODING: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 5;
                break;
            case CONSTANT.TRIGGER_MODE.RELEASE_DECODING: // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 6;
                break;
            case CONSTANT.TRIGGER_MODE.CONTINUOUS:  // 0=NNORMAL,1=CONTINUOUS,2=MULTI_STEP,3=PACKAGE,4=PRESS_DECODING,5=RELEASE_DECODING
                value = 2;
                break;
            default:
                return ret; // パラメーター異常
        }
        // Reached only for the six TRIGGER_MODE values; any other argument has already returned
        // -1.
        getmScanManager().aDecodeSetTriggerMode(value);
        ret = CONSTANT.RETURN.SUCCESS;
        return ret; // 0=SUCCESS
    }

    /**
     * SINGLE_DECODE_TRIGGER_ON
     * 
     * @param trigger 0=ソフトトリガー操作無効(無効OFF) 1=ソフトトリガー操作有効
     */
    public void setTriggerKeyOn(int trigger) {
        // Forwarded without range check or translation, unlike the other setters, and the void
        // return leaves no way to report a bad value.
        getmScanManager().aDecodeSetTriggerOn(trigger);

    }

    /**
     * decode result
     * 
     * @param dr 解読結果
     * @return 0=成功, -1=パラメーター異常
     */
    public int getScanResult(ScanResult dr) {
        // Only a null target is rejected. Every other call returns SUCCESS, even a failed read,
        // which shows up as the cleared fields instead.
        if (dr == null) {
            return -1;
        }

        // The manager fills the recycled DecodeResult, and the lines below read the cached object
        // back through getmDecodeResult. clear() runs first so that no field keeps data from an
        // earlier result.
        getmScanManager().aDecodeGetResult(getmDecodeResult().recycle());
        dr.clear();
        dr.length = getmDecodeResult().decodeLength;
        dr.time = getmDecodeResult().decodeTimeMillisecond;
        dr.value = getmDecodeResult().decodeValue;
        dr.aimID = getmDecodeResult().letter;
        dr.aimModifier = getmDecodeResult().modifier;
        dr.symbologyName = getmDecodeResult().symName;
        // The manager's symbol type becomes a CONSTANT.SYMBOLOGY ID; an unmapped type gives 0.
        dr.symbologyID = convertAimID(getmDecodeResult().symType);
        // A result whose symbol name is one of the failure markers, or whose length is 0, is
        // reported as empty: length and ID 0, value and name null. The marker strings match
        // FailedKeyWords but are tested one by one here, so the two lists have to be kept in step.
        if (dr.symbologyName.equals("READ_FAIL") || dr.symbologyName.equals("READ FAIL")
                || dr.symbologyName.equals("SCAN AGAIN") || dr.length == 0) {
            dr.length = 0;
            dr.value = null;
            dr.aimID = 0x00;
            dr.aimModifier = 0x00;
            // Unlike ScanResult.clear, this sets the name to null, so an empty polled result and
            // an empty event result differ in their name field.
            dr.symbologyName = null;
            dr.symbologyID = 0;
        }

        // The same value whether or not the read succeeded; callers tell the two apart by length
        // 0.
        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * Failure markers used by setScanDataForEvent. The double-brace initializer builds an
     * anonymous ArrayList subclass while the instance is constructed, so the list is filled before
     * any method can run.
     */
    private List<String> FailedKeyWords = new ArrayList<String>() {
        {
            add("READ_FAIL");
            add("READ FAIL");
            add("SCAN AGAIN");
        }
    };

    /**
     * 解読イベントがキャッチします。
     * 
     * @param intent
     */
    public void setScanDataForEvent(Intent intent) {
        // A null Intent throws away any earlier event result, and getScanDataForEvent then returns
        // null.
        if (intent == null) {
            mEventResult = null;
            return;
        }

        // A new object on every event, so a ScanResult handed out earlier by getScanDataForEvent
        // is not changed by later events.
        mEventResult = new ScanResult();

        // A missing extra gives null for the value and the name, and the defaults below give 0 for
        // the numeric fields.
        mEventResult.value = intent.getByteArrayExtra("EXTRA_EVENT_DECODE_VALUE"); // データ
        mEventResult.length = intent.getIntExtra("EXTRA_EVENT_DECODE_LENGTH", 0); // データ長さ
        mEventResult.symbologyName = intent.getStringExtra("EXTRA_EVENT_SYMBOL_NAME");// シンボル名
        // Goes through convertAimID, so a missing type (default 0) or an unknown one gives ID 0.
        mEventResult.symbologyID = convertAimID(intent.getIntExtra("EXTRA_EVENT_SYMBOL_TYPE",
                                                                   0));// シンボルID
        mEventResult.time = intent.getIntExtra("EXTRA_EVENT_DECODE_TIME", 0);// 解読時間(単位：ミリ秒)
        mEventResult.aimID = intent.getByteExtra("EXTRA_EVENT_DECODE_LETTER", (byte) 0);
        mEventResult.aimModifier = intent.getByteExtra("EXTRA_EVENT_DECODE_MODIFIER",
                                                       (byte) 0);

        // ArrayList.contains returns false for a null name, so an event with no name is kept
        // unless its length is 0. A failed read is cleared to zeros with an empty name; it is not
        // replaced by null.
        if (FailedKeyWords.contains(mEventResult.symbologyName) || mEventResult.length == 0) {
            mEventResult.clear();
        }

    }

    /**
     * 解読イベント情報を取得します
     * 
     * @return 結果情報(無い場合はnull)
     */
    public ScanResult getScanDataForEvent() {
        // Returns the stored object itself, so changes a caller makes to its fields are seen by
        // later calls until the next setScanDataForEvent.
        return mEventResult;
    }

    /**
     * バーコード解読イベントがキャッチする時、イベントアクションを設定します。
     * 
     * @param action MainActivityのイベントActionを渡します。
     */
    public void setEventAction(String action) {
        // Exact, case-sensitive match against the scanner event action. Any other string sets the
        // flag to false, replacing an earlier true.
        mIsEventAction = action.equals("device.scanner.EVENT");
    }

    /**
     * バーコード解読イベントが有るですか。
     * 
     * @return true:イベントが来た false:イベントが無い
     */
    public boolean isEventAction() {
        return mIsEventAction;
    }

    /**
     * バーコードエンジンが現在起動しているかを判定する
     * 
     * @return true : スキャナは起動済/false : スキャナは未起動
     */
    public boolean isScannerOpen() {
        // Only a manager value of 1 counts as open; 0 and any other value give false.
        int result = getmScanManager().aDecodeGetDecodeEnable();

        if (result == 1) { // 0=DISABLE,1=ENABLE
            return true;
        } else {
            return false;
        }
    }

    /**
     * 0=解読失敗と成功してのVibratorなし(振動なし)
     * 1=解読成功のVibrator(解読成功時にのみ振動する)
     * 2=解読失敗のVibrator(解読失敗の時のみ振動する)
     * 3=解読失敗と成功のVibrator(常に振動する)
     * 
     * @param intensity Vibrator強度(0,1,2,3)
     * @return 0=成功, -1=パラメーター異常
     */
    public int setNotificationVibrator(int intensity) {
        // Every case writes the enable flag and both intervals, so each mode fully replaces the
        // last. Mode 1 writes fail interval 300 and success interval 0, mode 2 writes the reverse,
        // and getNotificationVibrator reads that same pattern back to recover the mode.
        switch (intensity) {
            case 0:
                // 0=解読失敗と成功してのVibratorなし(振動なし)
                getmScanManager().aDecodeSetVibratorEnable(0);
                getmScanManager().aDecodeSetVibratorFailInterval(0);
                getmScanManager().aDecodeSetVibratorSuccessInterval(0);
                break;
            case 1:
                // 1=解読成功のVibrator(解読成功時にのみ振動する)
                getmScanManager().aDecodeSetVibratorEnable(1);
                getmScanManager().aDecodeSetVibratorFailInterval(300);
                getmScanManager().aDecodeSetVibratorSuccessInterval(0);
                break;
            case 2:
                // 2=解読失敗のVibrator(解読失敗の時のみ振動する)
                getmScanManager().aDecodeSetVibratorEnable(1);
                getmScanManager().aDecodeSetVibratorFailInterval(0);
                getmScanManager().aDecodeSetVibratorSuccessInterval(300);
                break;
            case 3:
                // 3=解読失敗と成功のVibrator(常に振動する)
                getmScanManager().aDecodeSetVibratorEnable(1);
                getmScanManager().aDecodeSetVibratorFailInterval(300);
                getmScanManager().aDecodeSetVibratorSuccessInterval(300);
                break;
            default:
                // An unknown intensity returns before any manager call, leaving the current
                // vibration settings as they were.
                return -1;
        }

        return CONSTANT.RETURN.SUCCESS; // 設定許可
    }

    /**
     * 0=解読失敗と成功してのVibratorなし(振動なし)
     * 1=解読成功のVibrator(解読成功時にのみ振動する)
     * 2=解読失敗のVibrator(解読失敗の時のみ振動する)
     * 3=解読失敗と成功のVibrator(常に振動する)
     * 
     * @return Vibrator強度(0,1,2,3), -1=取得失敗
     */
    public int getNotificationVibrator() {
        // Stays -1 when the enable flag is neither 0 nor 1.
        int intensity = -1;

        int result = getmScanManager().aDecodeGetVibratorEnable();

        switch (result) {
            case 0:
                // 0=解読失敗と成功してのVibratorなし(振動なし)
                intensity = 0;
                break;

            case 1: // 0=DISABLE,1=ENABLE
                // Reverses the interval pattern that setNotificationVibrator writes. A success
                // interval of 0 gives 1; otherwise a fail interval of 0 gives 2; otherwise the
                // result is 3. With vibration enabled and both intervals 0, the first test wins
                // and 1 is returned.
                if (getmScanManager().aDecodeGetVibratorSuccessInterval() == 0) {
                    // 1=解読成功のVibrator(解読成功時にのみ振動する)
                    intensity = 1;
                } else if (getmScanManager().aDecodeGetVibratorFailInterval() == 0) {
                    // 2=解読失敗のVibrator(解読失敗の時のみ振動する)
                    intensity = 2;
                } else {
                    // 3=解読失敗と成功のVibrator(常に振動する)
                    intensity = 3;
                }
                break;
            default:
                return intensity;
        }

        return intensity;
    }

    /**
     * 0=解読成功と失敗してのNotificationなし(鳴らなし)
     * 1=解読成功のNotification(解読成功時にのみ鳴る)
     * 2=解読失敗のNotification(解読失敗の時のみ鳴る)
     * 3=解読成功と失敗のNotification(常に鳴る)
     * 
     * @param intensity 　　　Notification強度(0,1,2,3)
     * @return 0=成功, -1=パラメーター異常
     */
    public int setNotificationSound(int intensity) {
        // Like setNotificationVibrator, every case writes the enable flag and both file paths.
        // Mode 1 empties the success path and sets the fail path, mode 2 does the reverse, and
        // getNotificationSound tests which path is empty to recover the mode.
        switch (intensity) {
            case 0:
                // 0=解読成功と失敗してのNotificationなし(鳴らなし)
                getmScanManager().aDecodeSetBeepEnable(0);
                getmScanManager().aDecodeSetBeepSuccessFile("");
                getmScanManager().aDecodeSetBeepFailFile("");
                break;
            case 1:
                // 1=解読成功のNotification(解読成功時にのみ鳴る)
                getmScanManager().aDecodeSetBeepEnable(1);
                getmScanManager().aDecodeSetBeepSuccessFile("");
                getmScanManager().aDecodeSetBeepFailFile("/system/media/audio/scanner/ScanFail.wav");
                break;
            case 2:
                // 2=解読失敗のNotification(解読失敗の時のみ鳴る)
                getmScanManager().aDecodeSetBeepEnable(1);
                getmScanManager().aDecodeSetBeepSuccessFile("/system/media/audio/scanner/ScanSuccess.wav");
                getmScanManager().aDecodeSetBeepFailFile("");
                break;
            case 3:
                // 3=解読成功と失敗のNotification(常に鳴る)
                getmScanManager().aDecodeSetBeepEnable(1);
                getmScanManager().aDecodeSetBeepSuccessFile("/system/media/audio/scanner/ScanSuccess.wav");
                getmScanManager().aDecodeSetBeepFailFile("/system/media/audio/scanner/ScanFail.wav");
                break;
            default:
                // An unknown intensity returns -1 before any manager call.
                return -1;
        }

        return CONSTANT.RETURN.SUCCESS; // 設定許可

    }

    /**
     * 0=解読成功と失敗してのNotificationなし(鳴らなし)
     * 1=解読成功のNotification(解読成功時にのみ鳴る)
     * 2=解読失敗のNotification(解読失敗の時のみ鳴る)
     * 3=解読成功と失敗のNotification(常に鳴る)
     * 
     * @return Notification強度(0,1,2,3), -1=取得失敗
     */
    public int getNotificationSound() {
        // Stays -1 if the beep flag is neither 0 nor 1.
        int intensity = -1;

        int result = getmScanManager().aDecodeGetBeepEnable();
        switch (result) {
            case 0:
                // 0=解読成功と失敗してのNotificationなし(鳴らなし)
                intensity = 0;
                break;
            case 1: // 0=DISABLE,1=ENABLE
                // Only emptiness is tested, not the path itself. An empty success path means mode
                // 1 whatever the fail path holds; otherwise an empty fail path means 2, and two
                // non-empty paths mean 3.
                if (getmScanManager().aDecodeGetBeepSuccessFile().equals("")) {
                    // 1=解読成功のNotification(解読成功時にのみ鳴る)
                    intensity = 1;
                } else {
                    if (getmScanManager().aDecodeGetBeepFailFile().equals("")) {
                        // 2=解読失敗のNotification(解読失敗の時のみ鳴る)
                        intensity = 2;
                    } else {
                        // 3=解読成功と失敗のNotification(常に鳴る)
                        intensity = 3;
                    }
                }
                break;
            default:
                return intensity;
        }

        return intensity;
    }

    /**
     * SINGLE_DECODE_AIMING
     * トリガー操作する時にエイマーを照射します。
     * 
     * @param enabledisable 　　　0 = 無効 1 = 有効
     * @return 0=成功, -1=パラメーター異常
     */
    public int turnAimerOn(int enabledisable) {
        // Only AIMER_ON (1) and AIMER_OFF (0) reach the manager; any other value returns -1.
        switch (enabledisable) {
            case CONSTANT.CONTROL.AIMER_ON:
                getmScanManager().aDecodeSetAimOn(1);
                break;
            case CONSTANT.CONTROL.AIMER_OFF:
                getmScanManager().aDecodeSetAimOn(0);
                break;
            default:
                return -1;
        }

        return CONSTANT.RETURN.SUCCESS; // 設定許可

    }

    /**
     * シンボルのイネーブル/ディセーブル
     * 
     * @param symbology シンボルの種類(CONSTANT.SYMBOLOGYの値)
     * @param enabledisable イネーブル (CONSTANT.SYMBOLOGY_PARAMETER)
     * @return 0=成功, -1=パラメーター異常
     */
    public int setSymbologyEnable(int symbology, int enabledisable) {
        // The flag is checked before anything else, so an invalid flag returns -1 even for ALL,
        // and no symbology changes.
        if (enabledisable != CONSTANT.SYMBOLOGY_PARAMETER.ENABLE
                && enabledisable != CONSTANT.SYMBOLOGY_PARAMETER.DISABLE) {
            return -1;
        }

        if (symbology == CONSTANT.SYMBOLOGY.ALL) {
            // Walks 0 to 998, but only 1 to 23 pass checkAimID, so 23 manager calls are made, each
            // followed by a 100 ms pause. Changing ALL therefore blocks the calling thread for at
            // least about 2.3 seconds.
            for (int i = 0; i < CONSTANT.SYMBOLOGY.ALL; i++) {
                if (checkAimID(i)) {
                    // i is at least 1 here because checkAimID(0) is false, so i - 1 never drops
                    // below 0.
                    getmScanManager().aDecodeSymSetEnable(symbologyTable[1][i - 1],
                                                          enabledisable);

                    try {
                        // An interrupt only cuts the pause short; it is printed and the loop goes
                        // on to the next symbology.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Manager type 58 is outside the 1 to 23 loop, so it is written separately and follows
            // UPCE.
            getmScanManager().aDecodeSymSetEnable(58, enabledisable);
        } else {
            // Any value that is not a SYMBOLOGY constant, such as 0 or 24, returns -1 before
            // symbologyTable is indexed.
            if (!checkAimID(symbology)) {
                return -1;
            }
            getmScanManager().aDecodeSymSetEnable(symbologyTable[1][symbology - 1],
                                                  enabledisable);
            // UPCE maps to two manager types, 57 through the table and 58 here, and both get the
            // same flag.
            if (symbology == CONSTANT.SYMBOLOGY.UPCE) {
                getmScanManager().aDecodeSymSetEnable(58, enabledisable);
            }
        }

        return CONSTANT.RETURN.SUCCESS; // 設定許可

    }

    /**
     * シンボルのイネーブル/ディセーブル状態を取得します
     * 
     * @param symbology シンボルの種類(CONSTANT.SYMBOLOGYの値)
     * @return enabledisable CONSTANT.SYMBOLOGY_PARAMETER, -1=指定シンボルが対象外
     */
    public int getSymbologyEnable(int symbology) {
        int enabledisable = -1;

        // ALL has no single state to report, and 999 would index past the table, so -1 is
        // returned.
        if (symbology == CONSTANT.SYMBOLOGY.ALL) {
            return enabledisable;
        }

        if (!checkAimID(symbology)) {
            return enabledisable;
        }
        // For UPCE only type 57 is read; the state of type 58, which the setter writes alongside
        // it, is not checked.
        int value = getmScanManager().aDecodeSymGetEnable(symbologyTable[1][symbology - 1]);

        // Any manager value other than 0 or 1 is reported as -1.
        switch (value) {
            case 0:
                // 0=DISABLE
                enabledisable = 0;
                break;
            case 1:
                // 1=ENABLE
                enabledisable = 1;
                break;
            default:
                return enabledisable;
        }

        return enabledisable;
    }

    /**
     * 1Dシンボルの最大値を取得します
     * 
     * @param type 　　　CONSTANT.SYMBOLOGY
     * @return 　int 　実際の値,-1=指定シンボル対象外。
     */
    public int getSymbologyRangeMax(int type) {
        int ret = -1;

        // ALL and unknown codes are rejected before the lookup, which uses index type - 1.
        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // Returned untranslated from the manager for the mapped type.
        ret = getmScanManager().aDecodeSymGetRangeMax(symbologyTable[1][type - 1]);

        return ret;
    }

    /**
     * 1Dシンボルの最小値を取得します
     * 
     * @param type 　　　CONSTANT.SYMBOLOGY
     * @return 　int 　実際の値,-1=指定シンボル対象外。
     */
    public int getSymbologyRangeMin(int type) {
        int ret = -1;

        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // Same lookup as getSymbologyRangeMax, but for the lower bound.
        ret = getmScanManager().aDecodeSymGetRangeMin(symbologyTable[1][type - 1]);

        return ret;
    }

    /**
     * 1Dシンボルの最大桁数をセットします
     * 
     * @param type　　CONSTANT.SYMBOLOGY
     * @param max 　　設定値
     * @return int 　0=成功,-1=失敗
     */
    public int setSymbologyMax(int type, int max) {
        int ret = -1;

        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // max is not checked against getSymbologyRangeMax here; success is decided only by reading
        // the value back.
        getmScanManager().aDecodeSymSetMax(symbologyTable[1][type - 1], max);

        // Read-back check: if the stored maximum differs from max for any reason, -1 is returned,
        // although the write has already been attempted and is not undone.
        if (max == getmScanManager().aDecodeSymGetMax(symbologyTable[1][type - 1])) {
            ret = CONSTANT.RETURN.SUCCESS;
        }

        return ret;
    }

    /**
     * 1Dシンボルの最大桁数を取得します
     * 
     * @param type　CONSTANT.SYMBOLOGY
     * @return int 　実際の値, -1=指定シンボルが対象外
     */
    public int getSymbologyMax(int type) {
        int ret = -1;

        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // Returned untranslated from the manager for the mapped type.
        ret = getmScanManager().aDecodeSymGetMax(symbologyTable[1][type - 1]);

        return ret;
    }

    /**
     * 1Dシンボルの最小桁数をセットします
     * 
     * @param type　CONSTANT.SYMBOLOGY
     * @param min 　設定値
     * @return int 　0=成功,-1=失敗
     */
    public int setSymbologyMin(int type, int min) {
        int ret = -1;

        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // As in setSymbologyMax, the write happens first and the outcome is judged by reading the
        // value back.
        getmScanManager().aDecodeSymSetMin(symbologyTable[1][type - 1], min);

        // A mismatch returns -1 but leaves whatever the manager stored in place.
        if (min == getmScanManager().aDecodeSymGetMin(symbologyTable[1][type - 1])) {
            ret = CONSTANT.RETURN.SUCCESS;
        }

        return ret;
    }

    /**
     * 1Dシンボルの最小桁数を取得します
     * 
     * @param type　CONSTANT.SYMBOLOGY
     * @return 　 int 　実際の値, -1=指定シンボルが対象外
     */
    public int getSymbologyMin(int type) {
        int ret = -1;

        if (type == CONSTANT.SYMBOLOGY.ALL) {
            return ret;
        }

        if (!checkAimID(type)) {
            return ret;
        }

        // Returned untranslated from the manager for the mapped type.
        ret = getmScanManager().aDecodeSymGetMin(symbologyTable[1][type - 1]);

        return ret;
    }

    /**
     * SINGLE_DECODE_4_MODULE_EXTENSION
     * 1Dシンボルのレンジを拡張します。(未サポート)
     * 
     * @param type 　 　　CONSTANT.SYMBOLOGY
     * @param enabledisable 1 = 有効 0 = 無効
     * @return 　常に0
     */
    public int setRangeExtension(int type, int enabledisable) {
        // Ignores both arguments and changes no manager setting; 0 equals SUCCESS even though
        // nothing happens.
        return 0;
    }

    /**
     * 1Dシンボルのレンジ拡張状態を取得します(未サポート)
     * 
     * @param type 　　　　CONSTANT.SYMBOLOGY
     * @return 　　常に0
     */
    public int getRangeExtension(int type) {
        // Always 0 whatever the type, so it never reflects a real state.
        return 0;
    }

    /**
     * SINGLE_DECODE_MODE_INCERTCONSTANT_CODE
     * 1Dシンボルを解読する。(未サポート)
     * 
     * @param type 　　　CONSTANT.SYMBOLOGY
     * @param enabledisable 1 = 有効 0 = 無効
     * @return 　 常に0
     */
    public int setScanOutOfSpec(int type, int enabledisable) {
        // Ignores both arguments and makes no manager call.
        return 0;
    }

    /**
     * 1Dシンボルの可読性状態を取得します(未サポート)
     * 
     * @param type 　　　　Instance of Symbology type
     * @return 　　　常に0
     */
    public int getScanOutOfSpec(int type) {
        // Always 0 whatever the type.
        return 0;
    }

    /**
     * MECHANICAL_AUTO_DECODE_ON_POWER_ON
     * ハードウェアを開きます(未サポート)
     * 
     * @return 　 常に0
     */
    public int openScanner() {
        // Opens nothing and calls no manager method; isScannerOpen reads the actual state from the
        // manager.
        return 0;
    }

    /**
     * DECODE_SECURITY_LEVEL
     * 
     * @param level 　　　　not support
     * @return 　 常に0
     */
    public int setSecurityLevel(int level) {
        // The level is ignored and nothing is written.
        return 0;
    }

    /**
     * セキュリティレベル
     * 
     * @return 　int 　　not support (常に0)
     */
    public int getSecurityLevel() {
        // Fixed 0 with no manager call.
        return 0;
    }

    /**
     * Switches the hardware trigger key on or off. TRIGGERKEY ENABLE and DISABLE are written as 1
     * and 0; anything else returns -1 without a manager call.
     */
    public int setTriggerKeyEnable(int enabledisable) {

        switch (enabledisable) {
            case CONSTANT.TRIGGERKEY.ENABLE:
                // 1=有効
                getmScanManager().aDecodeSetTriggerEnable(1);
                break;
            case CONSTANT.TRIGGERKEY.DISABLE:
                // 0=無効
                getmScanManager().aDecodeSetTriggerEnable(0);
                break;
            default:
                return -1;
        }

        return CONSTANT.RETURN.SUCCESS; // 設定許可

    }

    /**
     * Reads the trigger key flag back as a TRIGGERKEY value; a manager value other than 0 or 1
     * gives -1.
     */
    public int getTriggerKeyEnable() {
        int enabledisable = -1;

        int result = getmScanManager().aDecodeGetTriggerEnable();

        switch (result) {
            case 0:
                // 0=DISABLE
                enabledisable = CONSTANT.TRIGGERKEY.DISABLE;
                break;

            case 1: // 0=DISABLE,1=ENABLE
                // 1=ENABLE
                enabledisable = CONSTANT.TRIGGERKEY.ENABLE;

                break;
            default:
                return enabledisable;
        }

        return enabledisable;
    }

    /**
     * Switches the centering window with CENTERING_WINDOW_MODE ENABLE (1) or DISABLE (0); any
     * other value returns -1 and changes nothing.
     */
    public int setCenteringWindow(int mode) {
        switch (mode) {
            case CONSTANT.CENTERING_WINDOW_MODE.ENABLE:
                getmScanManager().aDecodeSetCenterWindowEnable(1);
                break;
            case CONSTANT.CENTERING_WINDOW_MODE.DISABLE:
                getmScanManager().aDecodeSetCenterWindowEnable(0);
                break;
            default:
                return -1;
        }
        return CONSTANT.RETURN.SUCCESS; // 設定許可
    }

    /**
     * Reports the centering window flag as a CENTERING_WINDOW_MODE value, or -1 when the manager
     * returns anything other than 0 or 1.
     */
    public int getCenteringWindow() {

        int mode = -1;

        int result = getmScanManager().aDecodeGetCenterWindowEnable();

        switch (result) {
            case 0:
                // 0=DISABLE
                mode = CONSTANT.CENTERING_WINDOW_MODE.DISABLE;

                break;

            case 1: // 0=DISABLE,1=ENABLE
                // 1=ENABLE
                mode = CONSTANT.CENTERING_WINDOW_MODE.ENABLE;

                break;
            default:
                return mode;
        }

        return mode;
    }

    /**
     * Accepts sizes from 0 to 10 and stores them in the manager's centering tolerance scaled by
     * 10, so 7 is written as 70; getDetectionAreaSize divides by 10 to undo this.
     */
    public int setDetectionAreaSize(int areaSize) {
        if (areaSize < 0 || areaSize > 10) {
            return -1;
        }

        getmScanManager().aDecodeSetCenterWindowTolerance(areaSize * 10);

        return CONSTANT.RETURN.SUCCESS;
    }

    /**
     * Integer division truncates, so a stored tolerance of 75 reads back as 7, and the result is
     * not checked against the 0 to 10 range.
     */
    public int getDetectionAreaSize() {
        int areaSize = getmScanManager().aDecodeGetCenterWindowTolerance();

        return areaSize / 10;
    }

}
