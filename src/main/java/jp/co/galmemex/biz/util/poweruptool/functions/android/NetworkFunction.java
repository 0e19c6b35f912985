package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * ネットワーク関連の公開関数. MainService registers it; nothing in this project calls a function of it.
 */
public class NetworkFunction {

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public NetworkFunction(Context context) {
    }
}
