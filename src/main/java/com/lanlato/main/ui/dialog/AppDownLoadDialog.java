/*
 * Bottom-sheet dialog that shows an app's name and logo and downloads its APK through the
 * appupdate DownloadManager, with itself as the OnDownloadListener for progress. setData supplies
 * the URL and starts the download at once. The download button re-runs the same download, which is
 * how an attempt is retried after error changes its label. When done fires, the DownLoadCallback
 * is told and the dialog closes. The close button dismisses and cancels any running download.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.DownLoadCallback;
import com.lanlato.main.utils.GlideUtils;

import java.io.File;

public class AppDownLoadDialog extends BaseDialog implements View.OnClickListener, OnDownloadListener {

    private ImageView ivApp;
    private TextView tvName;
    private TextView tvDownLoad;
    private TextView tvDlPro;
    private ProgressBar progressBar;

    private DownloadManager manager;

    private String loadUrl;

    /**
     * Notified from done; if it is null, done neither notifies nor dismisses.
     */
    private final DownLoadCallback downLoadCallback;
    private String title;
    private String logoUrl;
    private Context context;

    public AppDownLoadDialog(Context context, DownLoadCallback downLoadCallback) {
        super(context);
        this.context = context;
        this.downLoadCallback = downLoadCallback;
    }

    /**
     * Reads tvName and ivApp, so initView must already have run; the download starts here without
     * waiting for a click.
     */
    public void setData(String title, String logoUrl, String url) {
        loadUrl = url;
        tvName.setText(title);
        GlideUtils.getInstance().loadImage(getContext(), logoUrl, ivApp);
        downLoad();
    }

    @Override
    protected void initView() {
        super.initView();
        tvName = contentView.findViewById(R.id.tv_app_name);
        progressBar = contentView.findViewById(R.id.progress_bar);
        tvDlPro = contentView.findViewById(R.id.tv_dl_pro);
        ivApp = contentView.findViewById(R.id.iv_app);
        tvDownLoad = contentView.findViewById(R.id.tv_download);
    }

    @Override
    public void onClick(View v) {
        // Dismiss first, then cancel; manager is still null when no download has been started.
        if (v.getId() == R.id.rl_close) {
            dismiss();
            if (manager != null) {
                manager.cancel();
            }
        } else if (v.getId() == R.id.tv_download) {
            downLoad();
        }
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected void initListener() {
        super.initListener();
        contentView.findViewById(R.id.rl_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_download).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_download;
    }

    /**
     * 下载
     */
    private void downLoad() {
        // Builds a fresh configuration on every call, with this dialog registered as listener so
        // progress, completion and failure come back to downloading, done and error. The library's
        // notification is off, so this dialog's bar is the only progress display.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(false)
                //设置对话框按钮的点击监听
                .setButtonClickListener(new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        Log.e("TAG", String.valueOf(id));
                    }
                });
        configuration.setOnDownloadListener(this);
        manager = DownloadManager.getInstance(context);
        //设置apk文件名
        long time = System.currentTimeMillis();
        // The file name is the current time in milliseconds plus .apk, so each call writes to a
        // new file name rather than reusing an earlier one.
        manager.setApkName(time + ".apk")
                //设置apk下载的地址
                .setApkUrl(loadUrl)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .download();
    }

    @Override
    public void start() {
    }

    /**
     * 下载进度
     *
     * @param max      总数
     * @param progress 当前下载进度
     */
    @Override
    public void downloading(int max, int progress) {
        // Scales progress to a whole percent: max 2000 and progress 500 give 0.25 × 100 = 25,
        // shown as 下载进度25%. The double cast avoids integer division, which would give 0 until the
        // last step.
        int current = (int) ((progress / (double) max) * 100);
        progressBar.setProgress(current);
        tvDlPro.setText("下载进度" + current + "%");
    }

    /**
     * 下载完成
     * @param file 下载好的apk
     */
    @Override
    public void done(File file) {
        if (downLoadCallback != null) {
            downLoadCallback.downLoadFinish();
            if (context != null) {
                dismiss();
            }
        }
    }

    /**
     * 下载失败
     * @param e 失败原因
     */
    @Override
    public void error(Exception e) {
        tvDownLoad.setText("下载失败,点击重新下载");
    }

}
