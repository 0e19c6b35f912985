/*
 * Exposes invocable power actions: a reboot handed to the device SDK's Control, and a shutdown
 * that does nothing on this device.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions;

import android.util.Log;

import device.sdk.Control;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;

/**
 * 電源制御関数
 *
 */
public class PowerControlFunctions {
    private final String CLASS_NAME = "PowerControlFunctions";

    /**
     * コンストラクタ.
     *
     */
    public PowerControlFunctions(){
    }

    /**
     * 端末の再起動を行う.
     *
     */
    @Invocable
    public void systemReboot() {

        Log.d(CLASS_NAME , "systemReboot：in");

        boolean confirm = false;

        // A new Control is built on each call and given confirm as false and a null second
        // argument. The debug logs before and after bracket this call.
        new Control().reboot(confirm, null, false);

        Log.d(CLASS_NAME , "systemReboot：out");
    }

    /**
     * 端末のシャットダウン.<br>
     * <br>
     * ※本デバイスでは何も行わない.<br>
     *
     */
    @Invocable
    public void systemShutdown() {
    }
}
