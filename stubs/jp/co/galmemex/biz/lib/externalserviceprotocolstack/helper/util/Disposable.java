/*
 * Replacement for the maker's protocol stack, which can't be had: a function set that holds resources
 * implements this, and ExternalServiceStub.dispose() releases it.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util;

public interface Disposable {
    void dispose();
}
