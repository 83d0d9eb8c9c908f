/*
 * Creates and shows common dialogs. loadDialog builds a loading dialog with its text set and
 * leaves showing and dismissing to the caller, while the other methods wire up their buttons and
 * show the dialog at once. getInstance creates one shared instance on first use with
 * double-checked locking; the static dialog methods need no instance.
 */
package com.lanlato.main.utils;

import android.app.Activity;

import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.MemberSuccessDialog;
import com.lanlato.main.ui.dialog.RepaymentDialog;
import com.lanlato.main.ui.dialog.TipsDialog;
import com.lanlato.main.ui.dialog.WithdrawDialog;

/**
 * 常用弹窗
 */
public class DialogUtil {

    private static DialogUtil sInstance;

    public static DialogUtil getInstance() {
        if (sInstance == null) {
            synchronized (DialogUtil.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 加载弹窗，由调用方 show/dismiss
     */
    public LoadingDialog loadDialog(Activity activity, String desc) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.loadingDesc.setText(desc);
        return loadingDialog;
    }

    /**
     * 认证页返回时的挽留提示("确定要离开吗？")：确定则离开页面，取消则留下继续认证
     */
    public void idCardDialog(Activity activity, int contentRes) {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.content.setText(contentRes);
        // Confirm dismisses first and then finishes, so the dialog does not outlive its activity.
        dialog.btn_confirm.setOnClickListener(view -> {
            dialog.dismiss();
            activity.finish();
        });
        // Cancel only closes the dialog and leaves the activity open.
        dialog.btn_cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 还款计划
     */
    public static void repaymentDialog(Activity activity) {
        RepaymentDialog dialog = new RepaymentDialog(activity);
        dialog.ivClose.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 开通会员成功
     */
    public static void memberSuccessDialog(Activity activity) {
        new MemberSuccessDialog(activity).show();
    }

    /**
     * 提现提示
     */
    public static void WithdrawDialog(Activity activity) {
        new WithdrawDialog(activity).show();
    }
}
