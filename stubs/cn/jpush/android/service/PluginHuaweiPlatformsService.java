/*
 * Stand-in for the JPush Huawei plugin's cn.jpush.android.service.PluginHuaweiPlatformsService
 * (cn.jiguang.sdk.plugin:huawei 4.6.0, not served): it takes the HMS callbacks that would be handed
 * to JPush; with no JPush server they are only logged.
 */
package cn.jpush.android.service;

import android.util.Log;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    private static final String TAG = "PluginHuaweiPlatforms";

    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG, "onMessageReceived: " + message);
    }

    public void onMessageSent(String msgId) {
        Log.i(TAG, "onMessageSent: " + msgId);
    }

    public void onDeletedMessages() {
        Log.i(TAG, "onDeletedMessages");
    }

    public void onNewToken(String token) {
        Log.i(TAG, "onNewToken: " + token);
    }

    public void onSendError(String msgId, Exception exception) {
        Log.i(TAG, "onSendError: " + msgId, exception);
    }
}
