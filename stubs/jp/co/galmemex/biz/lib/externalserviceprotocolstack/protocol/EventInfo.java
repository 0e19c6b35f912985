/*
 * Replacement for the maker's protocol stack, which can't be had: an event that the service posts to its
 * client, a name and its data.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol;

public class EventInfo {
    public final String name;
    public final String data;

    public EventInfo(String name) {
        this(name, null);
    }

    public EventInfo(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
