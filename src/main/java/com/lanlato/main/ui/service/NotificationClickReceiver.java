package com.lanlato.main.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlato.common.utils.RouteUtil;

/**
 * 推送通知点击：GeTuiIntentService 的通知被点开时收到广播。
 * The notification carries no page of its own, so a tap opens the app through its launcher,
 * which goes on to the main page or the login.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RouteUtil.forwardLauncher();
    }
}
