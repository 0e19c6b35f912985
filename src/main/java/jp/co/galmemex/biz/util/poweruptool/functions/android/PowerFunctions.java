package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * 電源関連の公開関数. MainService registers it; nothing in this project calls a function of it.
 */
public class PowerFunctions {

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public PowerFunctions(Context context) {
    }
}
