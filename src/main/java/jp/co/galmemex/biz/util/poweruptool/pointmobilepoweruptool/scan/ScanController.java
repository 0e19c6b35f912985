/*
 * Bridges a device scanner library to one app listener: a receiver registered in the constructor
 * turns each decoded scanner broadcast into a ScanResult and passes it to the listener, either on
 * the receiving thread or posted to a worker Looper. start, stop and startScanBarcodeCollection
 * reprogram the library's output and trigger settings, save the prior settings in a
 * ScanOptionRestorer, and write them back in stop. Multi-code results are also split by the
 * delimiter into a list read through getBarcodeCollection. The other setters and getters
 * range-check and pass through to the library, and dispose must run last to unregister the
 * receiver.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary;
import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary.CONSTANT;

/***
 * スキャン情報の制御クラス
 */
public class ScanController implements Disposable
{
    private final int INTERVAL_SCAN = 100;
    /**
     * Held both when the listener is replaced and while onData runs, so setOnDataListener waits
     * for any callback in progress, whether it runs inline or on the worker thread.
     */
    private final Object mListenerMutex = new Object();  // Mutex
    
    private final Context mContext;
    private final ScannerLibrary mScannerLib;
    /**
     * Bound to the Looper passed in; used only when the listener asked for worker-thread delivery.
     */
    private final Handler mWorkerHandler;
    private final BroadcastReceiver mScanEventReceiver;

    private OnDataListener mListener = null;
    private boolean mIsListenerCallbackFromWorkerThread = false;
    /**
     * Settings captured before start or collection changed them; null means nothing is saved, and
     * stop restores the snapshot and clears it.
     */
    private ScanOptionRestorer mSavedOptions = null;

    //連続スキャンモード
    public static final int TRIGGER_NORMAL = 0;         // バーコードトリガ
    public static final int TRIGGER_CONTINUOUS = 1;     // 連続スキャン (複数トリガ)
    public static final int TRIGGER_MULTI = 2;          // スキャンコード収集
    public static final int TRIGGER_PACKAGE = 3;        // パッケージ
    public static final int TRIGGER_PRESSDECODE = 4;    // ホールドデコード
    public static final int TRIGGER_RELEASEDECODE = 5;  // リリースデコード
    
    //出力先指定
    public static final int OUTPUTTYPE_CLIP = 0;        // クリップボード出力
    public static final int OUTPUTTYPE_KEY = 1;         // キーボード入力
    public static final int OUTPUTTYPE_USER = 2;        // ユーザ受信
    public static final int OUTPUTTYPE_BROADCAST = 3;   // Android Intent発行

    /**
     * Replaced with a new list on each multi-code scan rather than cleared, so a list already
     * handed out keeps the earlier results.
     */
    private ArrayList<String> mResultList = new ArrayList<>();

    private int mOutputMode = OUTPUTTYPE_USER;
    private String m_scanCharsetEncoding = "UTF-8";  // スキャン文字コード(デフォルトUTF8)

    /**
     * Character code used to split multi-code data; the constructor overwrites this default with
     * the library's current value.
     */
    private int mDelimiter = 44; //デフォルト値
    private int mCollectionMode = TRIGGER_NORMAL; //デフォルト値

    /**
     * Single thread that runs the collection timeout; it is shut down and nulled in dispose, so
     * the controller cannot start a timed collection afterwards.
     */
    private ScheduledExecutorService mScheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture mAsyncResult = null;
    /**
     * Only set from outside and cleared by the collection timeout; this class does not read it
     * otherwise.
     */
    private boolean mIsContinuousScanActive = false;

    public interface OnDataListener {
        public void onData(ScanResult result);
    }

    /**
     * The receiver is registered here at once, so every instance must be disposed to unregister
     * it.
     */
    public ScanController(Context context, ScannerLibrary scanner, Looper workerThreadLooper) {
        mContext = context;
        mScannerLib = scanner;
        mWorkerHandler = new Handler(workerThreadLooper);

        mScanEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction can be null; the empty fallback matches neither action below, so data
                // stays null.
                String action = "";
                if(null != intent.getAction()){
                    action = intent.getAction();
                }
                Log.d("ScanController", "onReceive ( Action : " + action + ") in");
                // Must come before ScanResult.fromScanner, which checks isEventAction to choose
                // between event data and getScanResult.
                mScannerLib.setEventAction(action);
                ScanResult data = null;
                if("device.common.USERMSG".equals(action)) {//ユーザメッセージ
                    boolean isReady = intent.getBooleanExtra("EXTRA_USERMSG", false);
                    if(isReady) {
                        data = ScanResult.fromScanner(mScannerLib);
                    }
                } else if("device.scanner.EVENT".equals(action)) {//スキャナイベント
                    boolean isDecoded = intent.getBooleanExtra("EXTRA_EVENT_DECODE_RESULT", false);
                    if(isDecoded){
                        // Stores the intent's payload so fromScanner can read it back through
                        // getScanDataForEvent.
                        mScannerLib.setScanDataForEvent(intent);
                        data = ScanResult.fromScanner(mScannerLib);
                    }
                }

                // スキャン文字コードを採用する
                if(data != null){
                    // Applied after creation so toJSON decodes the bytes with the charset chosen
                    // through setCharsetEncoding.
                    data.m_charset = m_scanCharsetEncoding;
                }

                // If the text splits into 3 parts and getNumberOfBarcodes returns 2, copyOf keeps
                // the first 2; if it returns 1 or less, all 3 are kept. String.split also drops
                // trailing empty parts.
                if(data!=null&&data.multiCode) {
                    String dataAll  = new String(data.rawData, Charset.forName(m_scanCharsetEncoding));
                    String[] split = dataAll.split(Pattern.quote(String.valueOf((char) mDelimiter)));

                    int numberOfBarcodes = mScannerLib.getNumberOfBarcodes();
                    if(split.length>numberOfBarcodes&&numberOfBarcodes > 1) {
                        String[] arranged = Arrays.copyOf(split, numberOfBarcodes);
                        mResultList = new ArrayList<>(Arrays.asList(arranged));
                    } else {
                        mResultList = new ArrayList<>(Arrays.asList(split));
                    }
                }

                // The listener is called even when data is null, for example when USERMSG is not
                // ready or decoding failed, so onData must accept null.
                final ScanResult finalData = data;
                Runnable runner = () -> {
                    synchronized(mListenerMutex){
                        if(mListener != null){
                            mListener.onData(finalData);
                        }
                    }
                };
                // Posting defers the call to the worker Looper. Otherwise it runs on the thread
                // that delivered the broadcast, which is the main thread for a receiver registered
                // without a Handler.
                if(mIsListenerCallbackFromWorkerThread) {
                    mWorkerHandler.post(runner);
                } else {
                    runner.run();
                }
                Log.d("ScanController", "onReceive( Action : " + action + " ) out");
            }
        };
        IntentFilter filterAction = new IntentFilter();
        filterAction.addAction("device.common.USERMSG");
        filterAction.addAction("device.scanner.EVENT");
        context.registerReceiver(mScanEventReceiver, filterAction);
        mDelimiter = mScannerLib.getDelimiter();
    }

    /**
     * cancel(true) interrupts a timeout that is already running; the timeout checks
     * Thread.interrupted after it gets the lock, so it then does nothing.
     */
    public synchronized void cancelAsyncTask(){
        if(mAsyncResult != null && !mAsyncResult.isDone()){
            mAsyncResult.cancel(true);
        }
    }

    @Override
    public void dispose() {
        // The timeout is cancelled first so it cannot call stop again. stop then restores the
        // settings, and unregistering afterwards ends event delivery.
        cancelAsyncTask();
        stop();

        mContext.unregisterReceiver(mScanEventReceiver);

        if(mScheduler != null) {
            mScheduler.shutdown();
            mScheduler = null;
        }
    }

    /***
     * デフォルトスレッド(UI)で処理する.
     * @param listener スキャン結果の通知先
     */
    public void setOnDataListener(OnDataListener listener) {
        setOnDataListener(listener, false);
    }

    /**
     * The scanner is opened before the listener is installed, so a listener is never installed
     * while the scanner is closed.
     */
    public void setOnDataListener(OnDataListener listener, boolean calledInWorkerThread) {
        if (!mScannerLib.isScannerOpen()) {
            mScannerLib.openScanner();
        }

        synchronized(mListenerMutex){
            mListener = listener;
            mIsListenerCallbackFromWorkerThread = calledInWorkerThread;
        }
    }

    public boolean isContinuousScanActive() {
        return mIsContinuousScanActive;
    }

    public void setContinuousScanActive(boolean isActive) {
        mIsContinuousScanActive = isActive;
    }

    /**
     * Calling cancelAsyncTask and stop first restores any earlier collection settings, so the
     * snapshot taken below holds the original settings and not collection-mode ones.
     */
    public synchronized void start() {
        cancelAsyncTask();
        stop();

        // ユーザーメッセージ出力モードで設定する

        if (!mScannerLib.isScannerOpen()) {
            mScannerLib.openScanner();
        }
        mScannerLib.turnAimerOn(0);

        // 内部設定を保存して退避しておく
        if (mSavedOptions == null) {
            // stop has just cleared the snapshot, so a fresh one is always taken here.
            mSavedOptions = ScanOptionRestorer.save(mScannerLib);
        }

        // スキャン内部設定
        mScannerLib.setOutputType(CONSTANT.OUTPUT.USER);                // 2: ユーザーメッセージモード 3: Intentモード
        mScannerLib.setSuffix(CONSTANT.SUFFIX.NONE);                    // ユーザーメッセージモードの場合はsuffixは無視される

        // トリガー設定：通常モード
        mScannerLib.setTriggerKeyEnable(1);          // トリガーキーの設定を有効化
        mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.NORMAL);            // 0:通常モード (1:連続スキャン 2:スキャンコード収集 3:Package 4:ホールドd 5:リリースd )
        mScannerLib.setTriggerKeyOn(1);              // トリガーキー制御 1:有効化
    }

    /**
     * The trigger key is switched off before the restore; restore does not call setTriggerKeyOn,
     * so the trigger stays off afterwards.
     */
    public synchronized void stop() {
        // スキャン内部処理の完全停止
        mScannerLib.setTriggerKeyOn(0);           // トリガーキー禁止
        mScannerLib.turnAimerOn(0);


        // 保存されていたスキャン設定を復元
        if (mSavedOptions != null) {
            mSavedOptions.restore(mScannerLib);
            mSavedOptions = null;
        }
    }

    /**
     * Counts are checked only for MULTI and PACKAGE, and must be in 2..10; other modes ignore
     * numberOfBarcodes. An unknown mode throws before anything changes, and mCollectionMode is set
     * only after the library call.
     */
    public void setCollectionMode (int collectionMode, int numberOfBarcodes) {
        if((collectionMode == TRIGGER_MULTI || collectionMode == TRIGGER_PACKAGE) && (numberOfBarcodes < 2 || numberOfBarcodes > 10)) {
            throw new RuntimeException("引数が不正です");
        }
        switch (collectionMode) {
            case TRIGGER_NORMAL:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.NORMAL);
                break;
            case TRIGGER_CONTINUOUS:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.CONTINUOUS);
                break;
            case TRIGGER_MULTI:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.MULTI_STEP);
                mScannerLib.setNumberOfBarcodes(numberOfBarcodes);
                break;
            case TRIGGER_PACKAGE:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.PACKAGE);
                mScannerLib.setNumberOfBarcodes(numberOfBarcodes);
                break;
            case TRIGGER_PRESSDECODE:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.PRESS_DECODING);
                break;
            case TRIGGER_RELEASEDECODE:
                mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.RELEASE_DECODING);
                break;
            default:
                throw new RuntimeException("引数が不正です");
        }
        mCollectionMode = collectionMode;
    }

    /**
     * Reads the mode from the library rather than mCollectionMode; e.g. PACKAGE with 5 barcodes
     * gives (TRIGGER_PACKAGE, 5), and an unmapped mode gives (-1, -1).
     */
    public Pair<Integer,Integer> getCollectionMode () {
        int triggerKeyMode = mScannerLib.getTriggerKeyMode();
        int numberOfBarcodes = mScannerLib.getNumberOfBarcodes();
        int collectionMode;
        switch (triggerKeyMode) {
            case CONSTANT.TRIGGER_MODE.NORMAL:
                collectionMode = TRIGGER_NORMAL;
                break;
            case CONSTANT.TRIGGER_MODE.CONTINUOUS:
                collectionMode = TRIGGER_CONTINUOUS;
                break;
            case CONSTANT.TRIGGER_MODE.MULTI_STEP:
                collectionMode = TRIGGER_MULTI;
                break;
            case CONSTANT.TRIGGER_MODE.PACKAGE:
                collectionMode = TRIGGER_PACKAGE;
                break;
            case CONSTANT.TRIGGER_MODE.PRESS_DECODING:
                collectionMode = TRIGGER_PRESSDECODE;
                break;
            case CONSTANT.TRIGGER_MODE.RELEASE_DECODING:
                collectionMode = TRIGGER_RELEASEDECODE;
                break;
            default:
                return new Pair(-1,-1);
        }
        return new Pair(collectionMode,numberOfBarcodes);
    }

    /**
     * Returns without doing anything if the mode is not MULTI or PACKAGE or the count is outside
     * 2..10.
     */
    public synchronized void startScanBarcodeCollection(int collectionMode, int numberOfBarcodes, int timeOutMilliSeconds) {
        if(collectionMode != TRIGGER_MULTI && collectionMode != TRIGGER_PACKAGE) {
            return;
        }
        if(numberOfBarcodes < 2 || numberOfBarcodes > 10) {
            return;
        }
        // ユーザーメッセージ出力モードで設定し
        // Intentモードで別アプリへ通知を行う

        stop();

        if (!mScannerLib.isScannerOpen()) {
            mScannerLib.openScanner();
        }

        // 内部設定を保存して退避しておく
        if (mSavedOptions == null) {
            mSavedOptions = ScanOptionRestorer.save(mScannerLib);
        }
 
        // User-message output is the base setting; the MULTI branch below overrides it with
        // broadcast output, and PACKAGE keeps it.
        mScannerLib.setOutputType(CONSTANT.OUTPUT.USER);           // 2: ユーザーメッセージモード 3: Intentモード
        mScannerLib.setSuffix(CONSTANT.SUFFIX.NONE);                    // ユーザーメッセージモードの場合はsuffixは無視される
        // トリガー設定
        mScannerLib.setTriggerKeyEnable(1);         // トリガーキーの設定を有効化
        // The same value also sets the delay of the MULTI timeout scheduled below.
        mScannerLib.setTriggerKeyTimeout(timeOutMilliSeconds);

        if(collectionMode == TRIGGER_MULTI) {
            mScannerLib.setOutputType(CONSTANT.OUTPUT.BROADCAST);   // 2: ユーザーメッセージモード 3: Intentモード
            mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.MULTI_STEP); // 0:通常、1:連続スキャン、2:スキャンコード収集、3:Package、4:ホールドd、5:リリースd
            mScannerLib.setNumberOfBarcodes(numberOfBarcodes);

            // Runs on the scheduler thread and locks the controller, so it cannot interleave with
            // start, stop or another collection; stop restores the saved settings.
            Runnable timeout = () -> {
                synchronized (this) {
                    // ロック待ちの間に start 等でキャンセルされた場合は何もしない
                    if (Thread.interrupted()) return;
                    mIsContinuousScanActive = false;
                    stop();
                }
            };
            cancelAsyncTask();
            // For example, with timeOutMilliSeconds 3000 the settings are restored about 3 seconds
            // later unless start, dispose or a new MULTI collection cancels it first.
            mAsyncResult = mScheduler.schedule(timeout, timeOutMilliSeconds, TimeUnit.MILLISECONDS);
        }else if(collectionMode == TRIGGER_PACKAGE) {
            mScannerLib.setTriggerKeyMode(CONSTANT.TRIGGER_MODE.PACKAGE); // 0:通常、1:連続スキャン、2:スキャンコード収集、3:Package、4:ホールドd、5:リリースd
            mScannerLib.setNumberOfBarcodes(numberOfBarcodes);
        }

        // The trigger is enabled last, after the mode and count are in place.
        mScannerLib.setTriggerKeyOn(1);              // トリガーキー制御 1:有効化

    }

    /**
     * Returns the live field, so the caller sees the list from the latest multi-code scan at the
     * time of the call.
     */
    public ArrayList<String> getBarcodeCollection() {
        return mResultList;
    }

    /**
     * Returns true only when the library returns 0; any other input returns false without calling
     * the library.
     */
    public boolean setOutputMode(int outputType) {
        if (mScannerLib == null){
            return false;
        }

        int RESULT;
        switch (outputType) {
            case OUTPUTTYPE_CLIP:
                mOutputMode = OUTPUTTYPE_CLIP;
                RESULT = mScannerLib.setOutputType(CONSTANT.OUTPUT.CLIP);
                break;
            case OUTPUTTYPE_KEY:
                mOutputMode = OUTPUTTYPE_KEY;
                RESULT = mScannerLib.setOutputType(CONSTANT.OUTPUT.KEY);
                break;
            case OUTPUTTYPE_USER:
                mOutputMode = OUTPUTTYPE_USER;
                RESULT = mScannerLib.setOutputType(CONSTANT.OUTPUT.USER);
                break;
            case OUTPUTTYPE_BROADCAST:
                mOutputMode = OUTPUTTYPE_BROADCAST;
                RESULT = mScannerLib.setOutputType(CONSTANT.OUTPUT.BROADCAST);
                break;
            default:
                return false;
        }

        return (RESULT == 0);
    }

    /**
     * Reads the library's current output type, which also reflects changes made by start and
     * collection.
     */
    public int getOutputMode (){
        if(mScannerLib == null){
            return  -1;
        }

        return mScannerLib.getOutputType();
    }

    /**
     * Only codes 0..127 are accepted, and the field is updated only after the library accepts the
     * value, so splitting in the receiver uses the same delimiter as the scanner.
     */
    public boolean setDelimiter(int ch) {
        if (mScannerLib == null) return false;
        if (ch < 0 || ch > 127) return false;

        final int RESULT = mScannerLib.setDelimiter(ch);
        if(RESULT != 0) return false;

        mDelimiter = ch;
        return true;
    }

    public int getDelimiter (){
        if(mScannerLib == null){
            return  -1;
        }

        return mScannerLib.getDelimiter();
    }

    /**
     * Only -1 from the library counts as failure here, unlike setDelimiter, which rejects any
     * nonzero result.
     */
    public boolean setRangeExtension(int symbologyId, boolean isEnable) {
        if (mScannerLib == null) return false;

        final int value = isEnable ? 1 : 0;
        final int RESULT = mScannerLib.setRangeExtension(symbologyId, value);
        if (RESULT == -1) return false;

        return true;
    }

    public int getRangeExtension(int symbologyId) {
        if (mScannerLib == null) return  -1;

        return mScannerLib.getRangeExtension(symbologyId);
    }

    /**
     * Levels outside 0..3 are rejected before the library is called.
     */
    public boolean setSecurityLevel(int securityLevel) {
        if (mScannerLib == null) return false;
        if (securityLevel < 0 || securityLevel > 3) return false;

        final int RESULT = mScannerLib.setSecurityLevel(securityLevel);
        if (RESULT == -1) return false;

        return true;
    }

    public int getSecurityLevel() {
        if (mScannerLib == null) return -1;

        return mScannerLib.getSecurityLevel();
    }

    public boolean setScanOutOfSpec(int symbologyId, boolean isEnable) {
        if (mScannerLib == null) return false;

        final int value = isEnable ? 1 : 0;
        final int RESULT = mScannerLib.setScanOutOfSpec(symbologyId, value);
        if (RESULT == -1) return false;

        return true;
    }

    public int getScanOutOfSpec(int symbologyId) {
        if (mScannerLib == null) return  -1;

        return mScannerLib.getScanOutOfSpec(symbologyId);
    }
    /**
     * For example, "Shift_JIS" becomes "shiftjis", "UTF-8" becomes "utf8" and "ISO-8859-1" becomes
     * "iso88591".
     */
    private String normalizeCharset(String input) {
        // 小文字化 ＆ 記号を削除
        return input.replaceAll("[-_]", "").toLowerCase();
    }

    /**
     * Changes only the local charset, which the receiver applies to later scans; the library is
     * not called. The three Latin aliases all map to ISO-8859-1.
     */
    public boolean setCharsetEncoding(String input) {
        if (mScannerLib == null) return false;
        if (input == null) return false;

        input = normalizeCharset(input);
        switch (input) {
            case "latin1":
            case "iso88591":
            case "cp1252":
                m_scanCharsetEncoding = "ISO-8859-1";
                break;
            case "shiftjis":
                m_scanCharsetEncoding = "Shift_JIS";
                break;
            case "utf8":
                m_scanCharsetEncoding = "UTF-8";
                break;
            default:    // イレギュラー入力はエラーを返す
                return false;
        }
        return true;
    }

    /**
     * Returns the canonical name of the stored charset, or "" when there is no library or the
     * value is not one of the three.
     */
    public String getCharsetEncoding() {
        if (mScannerLib == null) return "";

        if ("ISO-8859-1".equalsIgnoreCase(m_scanCharsetEncoding)) {
            return "ISO-8859-1";
        }else if ("Shift_JIS".equalsIgnoreCase(m_scanCharsetEncoding)) {
            return "Shift_JIS";
            
        }else if ("UTF-8".equalsIgnoreCase(m_scanCharsetEncoding)) {
            return "UTF-8";
        }

        return "";
    }
}
