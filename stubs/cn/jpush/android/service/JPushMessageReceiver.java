/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (not served): the receiver the
 * app subclasses; no push server sends it anything here, so a broadcast is only logged.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // JPush's own receiver passes each broadcast on to the subclass's callbacks; this one only
        // logs the action and calls none.
        Log.i("JPushMessageReceiver", "onReceive: " + intent.getAction());
    }
}
