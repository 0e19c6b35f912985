package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * サウンド関連の公開関数. MainService registers it; nothing in this project calls a function of it.
 */
public class SoundFunctions {

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public SoundFunctions(Context context) {
    }
}
