/*
 * Stand-in for JAnalytics' cn.jiguang.analytics.android.api.CountEvent (not served): a counting event.
 */
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super(eventId);
    }
}
