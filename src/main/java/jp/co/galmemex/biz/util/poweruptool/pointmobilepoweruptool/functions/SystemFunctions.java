/*
 * Watches power connect and disconnect broadcasts and forwards each one to the external service
 * stub as a BatteryStateChanged event whose JSON carries a state of Charging or Discharging. The
 * receiver is registered in the constructor, so every instance must be disposed to unregister it.
 * Repeated broadcasts are throttled: an AtomicBoolean is set when an event is accepted and cleared
 * by a single-thread scheduler 1500 ms later. Separately, the device serial number is read through
 * the device SDK Information singleton.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.util.Log;

import device.sdk.Information;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * システム情報系の公開関数郡。
 */
public class SystemFunctions implements Disposable {

    /**
     * Log tag for every message in this class.
     */
    private final String CLASS_NAME = "SystemFunctions";

    /** Field variable : アプリケーションコンテキスト */
    private final Context mContext;

    /** Field variable : ESS Stub */
    private final ExternalServiceStub mStub;

    /** Field variable : イベント監視用 */
    private final BroadcastReceiver mReceiver;

    /** Field variable : アクション連打防止制御用 スケジューラー */
    private ScheduledExecutorService mScheduler;

    /** Field variable : 処理中フラグ */
    private final AtomicBoolean mIsProcessing = new AtomicBoolean(false);

    /**
     * コンストラクタ
     * @param context ApplicationContext
     * @param stub ESS Stub
     */
    public SystemFunctions(Context context, ExternalServiceStub stub) {

        this.mContext = context;
        this.mStub = stub;

        /* インスタンス生成 */
        mScheduler = Executors.newSingleThreadScheduledExecutor();

        // A single JSONObject belongs to the receiver and is reused for every event. Each accepted
        // broadcast overwrites its "state" key.
        mReceiver = new BroadcastReceiver() {

            private final JSONObject json = new JSONObject();

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(CLASS_NAME, "onReceive in");

                /* return if in processing */
                if (mIsProcessing.get()) {
                    // Broadcasts that arrive while the flag is set are dropped, not queued. For
                    // example, a connect at 0 ms is posted, a disconnect at 1000 ms is lost, and
                    // one at 1600 ms is posted.
                    return;
                }

                /* mark as processing */
                mIsProcessing.set(true);

                /* clear the processing flag after 1500 ms */
                mScheduler.schedule(
                        () -> {
                            // Runs on the scheduler thread and reopens the receiver for the next
                            // broadcast.
                            mIsProcessing.set(false);
                        }
                        ,1500, TimeUnit.MILLISECONDS
                );

                try {
                    // The filter admits only the two power actions, so these cases cover every
                    // action that reaches here.
                    switch (intent.getAction()) {
                        case ACTION.CHARGING:
                            json.put(
                                    BatteryStateChange.ElementState.ELEMENT_NAME
                                    , BatteryStateChange.ElementState.VALUE_CHARGING
                            );
                            break;
                        case ACTION.DISCHARGING:
                            json.put(
                                    BatteryStateChange.ElementState.ELEMENT_NAME
                                    , BatteryStateChange.ElementState.VALUE_DISCHARGING
                            );
                            break;
                    }
                } catch (JSONException e) {
                    // A JSON failure is only printed, and the event is still posted below.
                    e.printStackTrace();
                }

                // Posts something like {"state":"Charging"} under the event name
                // BatteryStateChanged.
                mStub.postEvent(new EventInfo(
                        BatteryStateChange.EVENT_NAME, json.toString())
                );

                Log.d(CLASS_NAME, "onReceive out");
            }
        };

        // Only power connected and power disconnected broadcasts are received.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SystemFunctions.ACTION.CHARGING);
        filter.addAction(SystemFunctions.ACTION.DISCHARGING);

        // Registration happens at construction, and dispose undoes it.
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void dispose() {
        Log.d(CLASS_NAME, "dispose in");

        /* unreg system event receiver */
        mContext.unregisterReceiver(mReceiver);

        /* clean up scheduler */
        if(mScheduler != null) {
            // Shutting down stops new flag-reset tasks from being accepted. Nulling the field
            // makes a later dispose skip this block.
            mScheduler.shutdown();
            mScheduler = null;
        }

        Log.d(CLASS_NAME, "dispose out");
    }

    /**
     * シリアルを取得する
     * @return 端末固有のシリアル
     */
    @Invocable
    public String getSerialNumber() {
        Log.d(CLASS_NAME, "getSerialNumber in");

        try {
            // The SDK call can throw the checked RemoteException. It is wrapped in
            // RuntimeException so that invocable callers see an unchecked failure.
            return Information.getInstance().getSerialNumber();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // The exit log runs on both the success path and the exception path.
            Log.d(CLASS_NAME, "getSerialNumber out");
        }
    }

    /**
     * ACTION定数。
     */
    private static class ACTION {
        /**
         * These are the standard Android broadcasts for external power being connected and
         * disconnected.
         */
        private static final String CHARGING = "android.intent.action.ACTION_POWER_CONNECTED";
        private static final String DISCHARGING = "android.intent.action.ACTION_POWER_DISCONNECTED";
    }

    /**
     * BatteryStateChange定数。
     */
    private static class BatteryStateChange {
        /**
         * Event name, JSON key and JSON values used in the posted event.
         */
        private static final String EVENT_NAME = "BatteryStateChanged";
        private static class ElementState {
            private static final String ELEMENT_NAME = "state";
            private static final String VALUE_CHARGING = "Charging";
            private static final String VALUE_DISCHARGING = "Discharging";
        }
    }

}
