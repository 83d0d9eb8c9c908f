// Stand-in: Getui push SDK: no push server; messages are handed in through GTIntentService.deliver.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 接收个推消息的服务基类，应用继承它并在清单里声明。
 * 没有推送服务器；消息由 deliver 投递：它在本应用清单声明的服务里找到 GTIntentService 的子类，
 * 用 startService 把消息交给它（推送被 PushManager.turnOffPush 关闭时不投递），
 * 服务在 onStartCommand 里于主线程调用 onReceiveMessageData，然后结束自己。
 */
public abstract class GTIntentService extends Service {

    protected static final String TAG = "GTIntentService";

    private static final String EXTRA_TRANSMIT = "com.igexin.sdk.TRANSMIT_MESSAGE";

    /**
     * 像 SDK 收到透传消息那样把 msg 交给应用注册的 GTIntentService 子类。
     *
     * @return 找到了服务并已启动它时为 true
     */
    public static boolean deliver(Context context, GTTransmitMessage msg) {
        PushManager pushManager = PushManager.getInstance();
        if (!pushManager.isPushOn(context)) {
            return false;
        }
        String serviceClass = findService(context);
        if (serviceClass == null) {
            return false;
        }
        msg.fill(context.getPackageName(), pushManager.getClientid(context));
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), serviceClass);
        intent.putExtra(EXTRA_TRANSMIT, msg);
        return context.startService(intent) != null;
    }

    private static String findService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                        return service.name;
                    }
                } catch (ClassNotFoundException ignored) {
                    // 清单里声明但不存在的类，跳过
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // 本应用的包总能找到
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            GTTransmitMessage msg = (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT);
            if (msg != null) {
                onReceiveMessageData(this, msg);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
