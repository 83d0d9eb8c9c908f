/*
 * Runs the SMS-code sign-in step for a phone number passed in by openActivity. On entry it shows
 * the number, starts a 60-second countdown on the resend label and requests a code. Once PhoneCode
 * reports a complete code, it logs in straight away. login posts the phone, code and device
 * details, stores the returned token and flags in SpUtil, then chains into getUserInfo.
 * getUserInfo records a registration event for new users on some device brands, saves the user
 * bean and opens MainActivity. One LoadingDialog covers both requests, and every failure callback
 * and onPause close it through dismissDialog.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.utils.LogUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.analytics.HiAnalytics;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.LoginBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.views.PhoneCode;
import com.lanlato.main.utils.AppSwitchTypeUtils;
import com.lanlato.main.utils.ChannelUtils;
import com.lanlato.main.utils.CountTimerUtil;
import com.lanlato.main.utils.DeviceMessageUtil;
import com.lanlato.main.utils.OppoPromoteUtils;
import com.lanlato.main.utils.ViVoPromoteUtils;
import com.lanlato.main.utils.XiaoMiPromoteUtils;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    private String phone;
    private TextView tvPhone, tvCode, login;
    PhoneCode pc_1;
    private String code;
    CountTimerUtil timeCount;
    /**
     * Created for each login attempt and cleared by dismissDialog, so a null value means no
     * spinner is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Callers must supply the number here. initView reads it back from the "phone" extra, and
     * initData sends no code when it is null or empty.
     */
    public static void openActivity(Context context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        phone = getIntent().getStringExtra("phone");
        pc_1 = findViewById(R.id.pc_1);
        tvPhone = findViewById(R.id.tv_phone);
        tvCode = findViewById(R.id.tv_code);
        login = findViewById(R.id.login);
        // 60000 ms in total with a 1000 ms step, driving the countdown shown on tvCode.
        timeCount = new CountTimerUtil(60000, 1000, this, tvCode);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.title_layout);
        initTitle(titleLayout);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this) .fitsSystemWindows(true) .navigationBarColor(com.lanlato.common.R.color.white)
                .keyboardEnable(true) .statusBarColor(R.color.white).fullScreen(false) .statusBarDarkFont(true) .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init(); //有导航栏的情况下
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses tvPhone and timeCount, so initView must have run before this. With no phone the
        // label stays unchanged and no request is sent.
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(String.format("%1$s%2$s", "验证码已发送至：", phone));
            timeCount.start();
            sendCode(phone);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        //输入完验证码
        pc_1.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String code) {
                // Keeps the completed code in the field, so a later tap on the login button can
                // retry with the same value.
                RegisterActivity.this.code = code;
                login.setSelected(true);
                login.setEnabled(true);

                // Hides the soft keyboard tied to pc_1's window before the login request. The null
                // check covers a missing input service.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(pc_1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Submits as soon as the full code is entered, so the button is only needed to
                // retry.
                login(code);
            }

            @Override
            public void onInput() {
                //输入过程中展示登录button不可点击
                login.setSelected(false);
                // While digits are being typed the button is disabled, so a partial code cannot be
                // submitted by tapping it.
                login.setEnabled(false);
            }
        });
        // Sends whatever code onSuccess last stored; before any input has completed this is null.
        login.setOnClickListener(view -> {
            login(code);
        });
        //重新获取验证码
        tvCode.setOnClickListener(view -> {
            // Restarts the countdown and requests a fresh code for the same phone.
            timeCount.start();
            sendCode(phone);
        });

    }

    //登录页发送验证码
    private void sendCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // login sends the same type 4 along with the code. onSuccess ignores its payload, and only
        // an empty success shows the server message as a toast.
        map.put("type", 4);
        MainHttpUtils.sendCode(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    //用户登录
    private void login(String code) {
        // A new dialog for each attempt. It stays open through getUserInfo and is closed by
        // whichever callback finishes the chain.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", 4);
        // Besides the code, the request carries the device id, the model, the city cached under
        // "城市", the push client id and a channel name derived from the build channel.
        map.put("deviceCode", DeviceMessageUtil.getAndroidId(this));
        map.put("phoneModel", SystemUtil.getSystemModel());
        map.put("cityName", SpUtil.getInstance().getStringValue("城市"));
        map.put("clientId", PushManager.getInstance().getClientid(this));
        Log.e("TAG", "CommonAppContext.channel==22======" + CommonAppContext.channel);
        Log.e("TAG", "channelSignature.channel==333333======" + ChannelUtils.getChannelName(SystemUtil.getChannel()));
        map.put("channelSignature", ChannelUtils.getChannelName(SystemUtil.getChannel()));

        MainHttpUtils.login(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                LoginBean loginBean = JsonUtil.getJsonBean(data, LoginBean.class);
                // Session state is written before getUserInfo runs: "loan" from isHide, the token,
                // this phone (which RepayCodeActivity reads back) and the mode.
                SpUtil.getInstance().setBooleanValue("loan", loginBean.isHide());
                SpUtil.getInstance().setStringValue("token", loginBean.getToken());
                SpUtil.getInstance().setStringValue("phone", phone);
                SpUtil.getInstance().setStringValue("mode", loginBean.getMode());
                // Only a non-empty city from the server replaces the cached one, so a blank reply
                // keeps the previous value.
                if (loginBean.getCityName() != null && !loginBean.getCityName().isEmpty()) {
                    SpUtil.getInstance().setStringValue("城市", loginBean.getCityName());
                }
                // The dialog is not closed here; getUserInfo's callbacks close it.
                getUserInfo();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                dismissDialog();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                // On an abnormal reply the entered digits are cleared so a new code can be typed.
                pc_1.clear();
                dismissDialog();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                dismissDialog();
            }
        });

    }

    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                try {
                    // The dialog closes first, so the spinner goes away even if parsing or
                    // navigation throws. The catch below only shows a retry toast and stays on
                    // this screen.
                    dismissDialog();
                    UserInfoBean userBean = JSON.parseObject(JsonUtil.objectToJson(data), UserInfoBean.class);
                    if(userBean.isNewUser()){
                        String model = Build.BRAND;
                        LogUtil.e("TAG","model=========" +model);
                        // The checks run in order with substring matching on Build.BRAND. Any
                        // brand containing "mi" or "MI" takes the first branch, and a brand
                        // matching none records nothing.
                        if (model.contains("mi") || model.contains("MI")) {
                            XiaoMiPromoteUtils.xiaoMiPromote(RegisterActivity.this);

                        } else if (model.contains("vivo") || model.contains("VIVO")) {
                            ViVoPromoteUtils.vivoPromote(RegisterActivity.this);

                        } else if (model.contains("oppo") || model.contains("OPPO")) {
                            OppoPromoteUtils.oppoPromote();

                        } else if (model.contains("huawei") || model.contains("HUAWEI")) {
                            // This branch logs a registration event through HiAnalytics, with
                            // phone as the method.
                            Bundle params = new Bundle();
                            params.putString("$RegistMethod", "phone");
                            HiAnalytics.getInstance(RegisterActivity.this).onEvent("$RegisterAccount", params);
                        }
                    }
                    AppSwitchTypeUtils.getAppSwitchType(CommonAppContext.vivoType,CommonAppContext.xiaomiType,CommonAppContext.huaweiType,CommonAppContext.checkVersionCode);
                    // The user bean is saved before MainActivity starts, and finish removes this
                    // screen from the back stack.
                    SaveMessage.setBean(userBean);
                    startActivity(MainActivity.class);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("登录失败，请重试");
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                dismissDialog();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dismissDialog();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * Nulling the field makes repeated calls harmless, since several callbacks and onPause can all
     * reach here.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the spinner when the screen leaves the foreground. A callback that arrives later
        // finds the field null and does nothing.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer updates tvCode.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
