/*
 * Stand-in for JPush 4.6.0 (cn.jiguang.sdk:jpush, not served by the registry; it needs a device and
 * JPush's push server): init only logs, since no server can be reached.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPushInterface", "init: no push server on this host, push stays off");
    }
}
