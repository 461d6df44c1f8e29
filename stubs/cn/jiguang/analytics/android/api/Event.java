/*
 * Stand-in for JAnalytics' cn.jiguang.analytics.android.api.Event (not served): an analytics event
 * with its id and extra key/values.
 */
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {
    protected final String eventId;
    protected final Map<String, String> extMap = new HashMap<>();

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    public void addExtMap(Map<String, String> map) {
        if (map != null) {
            extMap.putAll(map);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + eventId + " " + extMap + "}";
    }
}
