/*
 * Receives Huawei HMS push callbacks and passes each one unchanged to a JPush plugin object, so
 * the JPush SDK handles messages and tokens that arrive over the Huawei channel. One plugin
 * instance serves the service for its whole lifetime.
 */
package com.drarodex.kqhdt.inp.util;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class MyHWPushService extends HmsMessageService {

    public final PluginHuaweiPlatformsService pushPlugin = new PluginHuaweiPlatformsService();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        pushPlugin.onMessageReceived(message);
    }

    @Override
    public void onMessageSent(String msgId) {
        pushPlugin.onMessageSent(msgId);
    }

    @Override
    public void onDeletedMessages() {
        pushPlugin.onDeletedMessages();
    }

    @Override
    public void onNewToken(String token) {
        pushPlugin.onNewToken(token);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        pushPlugin.onSendError(msgId,exception);
    }
}
