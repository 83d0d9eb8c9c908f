/*
 * Receives callbacks from the GeTui push SDK and logs each one; only pass-through message data
 * leads to a user-visible notification. onReceiveMessageData logs the message fields and hands the
 * message to buildNotification. That method registers a notification channel on Android O and
 * later, then posts a notification whose text is the payload and whose tap sends a broadcast to
 * NotificationClickReceiver. The remaining callbacks only write to the log.
 */
package com.lanlato.main.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.i(TAG, "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.i(TAG, "onReceiveMessageData -> msg = " + msg);
        // The payload bytes are decoded with the platform default charset for logging; a null
        // payload would throw here before any notification is built.
        Log.d(TAG, "onReceiveMessageData -> appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\nplayload = " + new String(msg.getPayload()));
        buildNotification(context, msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.i(TAG, "onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.i(TAG, "onReceiveCommandResult -> cmdMessage = " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.i(TAG, "onNotificationMessageArrived -> msg = " + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.i(TAG, "onNotificationMessageClicked -> 点点点点 = " + msg.getTitle()+"--"+msg.getMessageId()+"--"+msg.getTaskId()+"--"+msg.getContent()+"--"+msg.getPkgName());
    }

    public void buildNotification(Context context,GTTransmitMessage msg) {
        // The manager comes from this service's own context, not from the context argument.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the channel_name string and its visible name is the message id;
            // creating an existing id again only updates its name, so each message relabels the
            // same channel.
            NotificationChannel channel = new NotificationChannel(getString(R.string.channel_name), msg.getMessageId(), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        // Request code 0 with an identical intent means every notification shares one
        // PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        Notification notification = new NotificationCompat.Builder(context, getString(R.string.channel_name))
                .setContentTitle(getString(R.string.channel_name))
                .setContentText(StringUtils.newStringFromBytes(msg.getPayload()))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.notifi_icon)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.notifi_icon))
                .build();
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        manager.notify(1, notification);
    }
}
