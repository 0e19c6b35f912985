package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * バイブレータ関連の公開関数. MainService registers it; nothing in this project calls a function of it.
 */
public class VibrateFunctions {

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public VibrateFunctions(Context context) {
    }
}
