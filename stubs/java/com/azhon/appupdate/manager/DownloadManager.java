// Replacement: AppUpdate (com.azhon.appupdate), own code on OkHttp 3.14.9 and the package installer intent.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.ApkUtil;
import com.azhon.appupdate.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载并安装 apk。
 * download()：设了 apkVersionCode 时先和已安装的 versionCode 比较，不比它新就（按 showNewerToast）提示
 * 已是最新版并结束；更新时弹出升级对话框（版本名、大小、说明，“升级”/“取消”，强制升级时不能取消），
 * 点“升级”才开始下载。没设 apkVersionCode 时直接下载。
 * 下载用 OkHttp 写到 cache/apk/apkName，OnDownloadListener 在主线程收到 start、downloading、done 或 error；
 * 按配置显示通知栏进度；完成后（jumpInstallPage）打开安装页。cancel() 取消下载，之后不再回调。
 */
public final class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private static DownloadManager sInstance;

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    private String apkName;
    private String apkUrl;
    /**
     * The icon defaults to the system download icon here, so download() never stops for want of
     * one. The library has no default icon: it logs an error and does nothing until setSmallIcon
     * is called.
     */
    private int smallIcon = android.R.drawable.stat_sys_download;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";

    private Call call;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        } else if (context != null) {
            sInstance.context = context;
        }
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** 已是最新版时是否提示 */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        LogUtil.enable(configuration.isEnableLog());
        // Only emptiness is checked here. The library also refuses an apkName that does not end in
        // .apk.
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            LogUtil.e(TAG, "apkUrl and apkName must be set");
            return;
        }
        if (apkVersionCode == Integer.MIN_VALUE) {
            startDownload();
            return;
        }
        if (apkVersionCode <= ApkUtil.getVersionCode(context)) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        showUpdateDialog();
    }

    private void showUpdateDialog() {
        final OnButtonClickListener buttonListener = configuration.getButtonClickListener();
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(apkSize)) {
            message.append("新版本大小：").append(apkSize).append("\n\n");
        }
        if (apkDescription != null) {
            message.append(apkDescription);
        }
        // A plain system AlertDialog with a title, a message and the buttons. The library shows
        // its own dialog layout instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本" + (apkVersionName == null ? "" : apkVersionName))
                .setMessage(message.toString())
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", (dialog, which) -> {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(OnButtonClickListener.UPDATE);
                    }
                    startDownload();
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(OnButtonClickListener.CANCEL);
                }
            });
        }
        AlertDialog dialog = builder.create();
        if (configuration.getDialogButtonTextColor() != -1) {
            dialog.setOnShowListener(d -> {
                for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = dialog.getButton(which);
                    if (button != null) {
                        button.setTextColor(configuration.getDialogButtonTextColor());
                    }
                }
            });
        }
        dialog.show();
    }

    private synchronized void startDownload() {
        if (call != null) {
            LogUtil.e(TAG, "already downloading");
            return;
        }
        final UpdateConfiguration config = configuration;
        final OnDownloadListener listener = config.getOnDownloadListener();
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The apk goes to the internal cache under apk/ and is downloaded anew each time. The
        // library saves it to a settable download path, by default the external cache. It skips
        // the download when a file already there matches the MD5 it was given.
        final File dir = new File(appContext.getCacheDir(), "apk");
        final File apk = new File(dir, apkName);
        if (config.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.start();
        }
        notifyProgress(appContext, config, 0, -1);
        LogUtil.e(TAG, "download " + apkUrl + " -> " + apk);
        final Call current;
        try {
            current = client.newCall(new Request.Builder().url(apkUrl).build());
        } catch (IllegalArgumentException e) {
            fail(appContext, config, listener, null, e);
            return;
        }
        call = current;
        // The request runs on OkHttp's own thread, straight from this manager. The library runs
        // its download inside a download service.
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) {
                    fail(appContext, config, listener, c, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }
                    final int max = (int) body.contentLength();
                    int progress = 0;
                    long lastPost = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            progress += len;
                            long now = System.currentTimeMillis();
                            if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                                lastPost = now;
                                final int p = progress;
                                handler.post(() -> {
                                    if (call == c && listener != null) {
                                        listener.downloading(max, p);
                                    }
                                    if (call == c) {
                                        notifyProgress(appContext, config, p, max);
                                    }
                                });
                            }
                        }
                    }
                    final int total = progress;
                    handler.post(() -> {
                        if (call != c) {
                            return;
                        }
                        call = null;
                        if (listener != null) {
                            listener.downloading(max, total);
                            listener.done(apk);
                        }
                        notifyDone(appContext, config, apk);
                        if (config.isJumpInstallPage()) {
                            appContext.startActivity(ApkUtil.installIntent(appContext, apk));
                        }
                    });
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        fail(appContext, config, listener, c, e);
                    }
                }
            }
        });
    }

    private void fail(Context appContext, UpdateConfiguration config, OnDownloadListener listener, Call c, Exception e) {
        LogUtil.e(TAG, "download failed: " + e);
        handler.post(() -> {
            if (call != c) {
                return;
            }
            call = null;
            if (listener != null) {
                listener.error(e);
            }
            if (config.isShowNotification()) {
                notification(appContext).notify(NOTIFY_ID, builder(appContext)
                        .setContentTitle("下载失败").setAutoCancel(true).build());
            }
        });
    }

    /**
     * 取消正在进行的下载，不再回调监听，并移除通知。
     */
    public synchronized void cancel() {
        // The listener is told nothing when a download is cancelled here. The library's download
        // listener has a cancel callback for this.
        if (call != null) {
            call.cancel();
            call = null;
            notification(context).cancel(NOTIFY_ID);
        }
    }

    private NotificationManager notification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    private Notification.Builder builder(Context context) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setSmallIcon(smallIcon).setWhen(System.currentTimeMillis());
    }

    private void notifyProgress(Context context, UpdateConfiguration config, int progress, int max) {
        if (!config.isShowNotification()) {
            return;
        }
        notification(context).notify(NOTIFY_ID, builder(context)
                .setContentTitle("正在下载新版本")
                .setProgress(Math.max(max, 0), progress, max <= 0)
                .setOngoing(true)
                .build());
    }

    private void notifyDone(Context context, UpdateConfiguration config, File apk) {
        if (!config.isShowNotification()) {
            return;
        }
        PendingIntent pi = PendingIntent.getActivity(context, 0, ApkUtil.installIntent(context, apk),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification(context).notify(NOTIFY_ID, builder(context)
                .setContentTitle("下载完成，点击安装")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }
}
