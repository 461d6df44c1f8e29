/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService (JCore, not served): the service the
 * app subclasses and declares; with no push server it offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
