/*
 * Switches Wi-Fi on or off for a caller of the invocable setEnabledWLAN, through Android's
 * WifiManager reached from the context kept at construction; a false answer from WifiManager is
 * turned into a RuntimeException carrying the ERR004 string resource.
 */
package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.util.poweruptool.R;

/**
 * 無線LAN関連の公開関数. Android標準のWifiManagerを用いる.
 */
public class WifiFunctions {

    /** Field variable : アプリケーションコンテキスト */
    private final Context mContext;

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public WifiFunctions(Context context) {
        this.mContext = context;
    }

    /**
     * 無線LANの有効/無効設定を行う
     * @param isEnabled 有効/無効
     */
    @Invocable
    public void setEnabledWLAN(boolean isEnabled) {
        // Looked up on each call from the application context, so no manager is held between
        // calls.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.setWifiEnabled(isEnabled)) {
            throw new RuntimeException(mContext.getString(R.string.ERR004));
        }
    }
}
