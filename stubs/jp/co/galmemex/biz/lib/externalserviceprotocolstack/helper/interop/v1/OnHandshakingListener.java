/*
 * Replacement for the maker's protocol stack, which can't be had: called when a client handshakes.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

public interface OnHandshakingListener {
    void onHandshaking();
}
