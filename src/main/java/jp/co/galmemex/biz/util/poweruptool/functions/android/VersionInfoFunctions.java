package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

/**
 * バージョン情報関連の公開関数. MainService registers it; nothing in this project calls a function of it.
 */
public class VersionInfoFunctions {

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public VersionInfoFunctions(Context context) {
    }
}
