/*
 * Stand-in for HMS Push 6.1.0's com.huawei.hms.push.HmsMessageService (com.huawei.hms:push, not
 * served; it needs HMS Core on a Huawei device): the service whose callbacks the app overrides.
 * Nothing delivers messages here, so the callbacks do nothing unless overridden.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
