/*
 * Replaces the inherited WifiFunctions way of turning wireless LAN on or off with the device SDK's
 * Control class, and leaves every other Wi-Fi function to the base class.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.content.Context;
import android.util.Log;

import device.sdk.Control;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.util.poweruptool.R;
import jp.co.galmemex.biz.util.poweruptool.functions.android.WifiFunctions;

/**
 * Point-Mobile独自仕様であるのSDKを用いて実装された、PowerUp Tool用公開関数。
 */
public class UseSdkWifiFunctions extends WifiFunctions {

    /** Field variable : アプリケーションコンテキスト */
    private final Context mContext;

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public UseSdkWifiFunctions(Context context) {
        // The base class gets the same context, and this class keeps its own copy for reading
        // string resources.
        super(context);
        this.mContext = context;
    }

    /**
     * 無線LANの有効/無効設定を行う
     * @param isEnabled 有効/無効
     */
    @Override
    @Invocable
    public void setEnabledWLAN(boolean isEnabled) {
        Log.d("UseSdkWifiFunctions", "setEnabledWLAN in");

        Control control = new Control();
        // A new Control is made on each call. A false return throws RuntimeException with the
        // ERR004 string resource, so the exit log appears only on success.
        if (!control.setWifiEnabled(isEnabled)) {
            throw new RuntimeException(mContext.getString(R.string.ERR004));
        }

        Log.d("UseSdkWifiFunctions", "setEnabledWLAN out");
    }

}
