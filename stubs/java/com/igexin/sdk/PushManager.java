// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

/**
 * 个推推送的入口，没有推送服务器。
 * initialize 在本地生成一个 clientid（32 位十六进制，存在 SharedPreferences 里，重装前不变）；
 * turnOnPush/turnOffPush 记下推送开关（默认开），关闭时 GTIntentService.deliver 不再投递消息；
 * 通知权限的查询和设置页直接用系统的。
 */
public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CID = "cid";
    private static final String KEY_PUSH_ON = "push_on";

    private static final PushManager sInstance = new PushManager();

    private IUserLoggerInterface logger;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString(KEY_CID, null);
        if (cid == null) {
            // The clientid is made on the device and onReceiveClientId is never called. Getui
            // instead gets the clientid from its server and reports it through
            // GTIntentService.onReceiveClientId.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).apply();
        }
        log("initialize, clientid = " + cid);
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        log("debug logger set");
    }

    /**
     * initialize 之前为 null。
     */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CID, null);
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的系统通知设置页。
     */
    public void openNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
        log("push turned on");
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
        log("push turned off");
    }

    boolean isPushOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
