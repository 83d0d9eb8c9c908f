/*
 * Runs a camera liveness check and, once a live face is confirmed, reports it to the server and
 * moves on to the next loan step. Tapping the button asks for the camera permission, and only a
 * full grant starts HMS ML Kit liveness capture with the shared callback. A live result calls
 * upFaceType, which shows a loading dialog and sends the report. On either success callback it
 * marks the saved user as having scanned a face, posts event 4097, opens the plan or
 * recommendation screen depending on CommonAppContext.appSwitchType, and finishes this activity.
 */
package com.lanlato.main.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.LoadingDialog;

import java.util.List;

/**
 * 验证
 */
public class FalseFaceActivity extends BaseActivity {

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, FalseFaceActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_false_face;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        findViewById(R.id.tv_yanzheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera();
            }
        });
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("贷款申请");
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.transparent)
                .statusBarDarkFont(true).init();
    }

    private void getCamera() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Detection starts only when every requested permission is granted. A
                        // partial grant or a denial does nothing and shows no message.
                        if (all) {
                            MLLivenessCapture.getInstance().startDetect(FalseFaceActivity.this, callback);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * onSuccess reads the capture result. Only a detection that finds a live face is reported to
     * the server as done.
     */
    private MLLivenessCapture.Callback callback = new MLLivenessCapture.Callback() {
        /**
         * 活体检测分析成功
         * @param result 检测结果
         */
        @Override
        public void onSuccess(final MLLivenessCaptureResult result) {
            // A null result and a non-live result are treated like onFailure, showing the same
            // toast without any server call, and the user can tap again to retry.
            if (result != null && result.isLive()) {
                upFaceType();
            } else {
                ToastUtil.showToast("失败");
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // 活体检测分析失败
            ToastUtil.showToast("失败");

        }
    };

    /**
     * The dialog is local, and each response path closes it: onSuccess, onEmptySuccess and
     * onAbnormal all dismiss it.
     */
    private void upFaceType() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        MainHttpUtils.upFaceType(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // The saved bean is read, changed and written back, so its other fields are kept
                // and only the face flag changes.
                UserInfoBean bean = SaveMessage.getBean();
                bean.setThereSweepFace(true);
                SaveMessage.setBean(bean);
                EventBusUtils.post(EventBusMessage.getInstance("",4097));
                // With switch type "A" the user goes to LoanPlanActivity. Any other value posts an
                // extra event 4099 and opens ProductRecommendationActivity, both with the same
                // "HOME_RECOMMENDED" argument.
                if (CommonAppContext.appSwitchType.equals("A")) {
                    LoanPlanActivity.openActivity(FalseFaceActivity.this,"HOME_RECOMMENDED");
                } else {
                    EventBusUtils.post(EventBusMessage.getInstance("",4099));
                    ProductRecommendationActivity.openActivity(FalseFaceActivity.this,"HOME_RECOMMENDED");
                }
                // Finishing removes this screen, so pressing back from the next screen does not
                // return to the verification step.
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // A response without data is handled exactly like onSuccess, so the face flag is
                // set and the next screen opens whether or not the server returns a body.
                loadingDialog.dismiss();
                UserInfoBean bean = SaveMessage.getBean();
                bean.setThereSweepFace(true);
                SaveMessage.setBean(bean);
                EventBusUtils.post(EventBusMessage.getInstance("",4097));
                if (CommonAppContext.appSwitchType.equals("A")) {
                    LoanPlanActivity.openActivity(FalseFaceActivity.this,"HOME_RECOMMENDED");
                } else {
                    EventBusUtils.post(EventBusMessage.getInstance("",4099));
                    ProductRecommendationActivity.openActivity(FalseFaceActivity.this,"HOME_RECOMMENDED");
                }
                finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }
        });
    }

}
