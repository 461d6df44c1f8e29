/*
 * Stand-in for JAnalytics 2.1.4 (cn.jiguang.sdk:janalytics, not served; it reports to JiGuang's
 * analytics server): init, channel and events are logged instead of sent.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsInterface";
    private static String channel;

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setChannel(Context context, String value) {
        channel = value;
        Log.i(TAG, "setChannel: " + value);
    }

    public static void onEvent(Context context, Event event) {
        Log.i(TAG, "onEvent: " + event + " channel=" + channel);
    }
}
