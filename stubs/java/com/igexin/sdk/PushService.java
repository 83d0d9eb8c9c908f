// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的常驻推送服务。没有推送服务器，启动后什么也不做。
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
