/*
 * Runs the login screen: it initialises the device-id, one-key login, analytics, customer-service
 * and (when the app switch type is not "A") push SDKs, then offers two routes. Typing an
 * 11-character number and ticking the protocol box opens RegisterActivity. The one-key button
 * opens the OneKeyLoginManager auth page. A token from that page drives a chain of three requests:
 * flashLogin, then getRealInformation, then getUserInfo. Each request starts the next only on
 * success, and every failure branch closes the shared loadingDialog. The last step stores the
 * session data, broadcasts the user bean, opens the main screen and finishes this activity.
 */
package com.lanlato.main.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.utils.LogUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.analytics.HiAnalytics;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.GlideImageLoader;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.RouteUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.LoginBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.AccessRequestDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.PrivacyDialog;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.AppSwitchTypeUtils;
import com.lanlato.main.utils.ChannelUtils;
import com.lanlato.main.utils.ConfigUtils;
import com.lanlato.main.utils.DeviceMessageUtil;
import com.lanlato.main.utils.InputCheckUtil;
import com.lanlato.main.utils.LocationUtils;
import com.lanlato.main.utils.OneKeyLoginUtils;
import com.lanlato.main.utils.OppoPromoteUtils;
import com.lanlato.main.utils.RichTextUtils;
import com.lanlato.main.utils.ViVoPromoteUtils;
import com.lanlato.main.utils.XiaoMiPromoteUtils;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.model.Response;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText et_phone;
    private TextView login, oneKeyLogin;
    private CheckBox cb_protocol;
    private LinearLayout ll_protocol;
    private ImageView ivClear;
    private TextView tvProtocol;
    /**
     * Request code for the READ_PHONE_STATE prompt; onRequestPermissionsResult only reacts to
     * results carrying this code.
     */
    private final int MY_READ_PHONE_STATE = 0;
    private LoadingDialog loadingDialog;
    /**
     * Only getLocation fills this, and startResultActivity sends it as "cityName", so it stays
     * empty unless an address with a locality was received first.
     */
    private String cityName = "";//城市名称
    private String androidAppId;
    /**
     * Set from the real-name response in getRealInformation and written to the "phone" preference
     * only once getUserInfo succeeds, so it must be filled before that call.
     */
    String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs the SDK setup each time this screen is created, before any view is bound.
        registerSdkInit();
        login = (TextView) findViewById(R.id.login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        oneKeyLogin = findViewById(R.id.oneKeyLogin);
        // The one-key entry is shown only when the "whetherOneKeyLogin" preference holds true;
        // otherwise it is removed from the layout.
        if (SpUtil.getInstance().getBooleanValue("whetherOneKeyLogin")) {
            oneKeyLogin.setVisibility(View.VISIBLE);
        } else {
            oneKeyLogin.setVisibility(View.GONE);
        }

        // The notification prompt appears only outside switch type "A" and while notifications are
        // off; declining is not stored, so the prompt returns the next time this screen is
        // created.
        if (!CommonAppContext.appSwitchType.equals("A") && !PushManager.getInstance().areNotificationsEnabled(this)) {
            notificationPermission();
        }
    }

    /**
     * Push setup is skipped for switch type "A", which matches the gates in initView and
     * notificationPermission that also use the push manager.
     */
    private void registerSdkInit() {
        //获取OAID
        DeviceIdentifier.register(getApplication());

        //初始化一键登录 预取号
        OneKeyLoginUtils.getInstance().init();
        //友盟SDK
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //七鱼客服
        Unicorn.config(this, "YOUR_QIYU_APP_KEY", options(), new GlideImageLoader(this));
        if (!CommonAppContext.appSwitchType.equals("A")) {
            //个推
            PushManager.getInstance().initialize(this);
            PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
                @Override
                public void log(String message) {
                    Log.i("PUSH_LOG", message);
                }
            });
        }
    }

    /**
     * Builds customer-service options whose only change from the defaults is an empty status-bar
     * notification config.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }


    /**
     * Reuses the privacy dialog with its agreement link hidden; confirm hands off to the push
     * manager to open the notification settings, and cancel only closes the dialog.
     */
    private void notificationPermission() {
        if (!CommonAppContext.appSwitchType.equals("A")) {
            if (!PushManager.getInstance().areNotificationsEnabled(this)) {
                PrivacyDialog dialog = new PrivacyDialog(this);
                dialog.content.setText("是否开启通知权限");
                dialog.tvXY.setVisibility(View.GONE);
                dialog.btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        PushManager.getInstance().openNotification(LoginActivity.this);
                    }
                });
                dialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        RichTextUtils.setText(this, 0, tvProtocol);
        ivClear.setOnClickListener(view -> et_phone.setText(""));
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only at exactly 11 characters, e.g. "1381234567" (10)
                // stays disabled and one more digit enables it; the real number check happens
                // later in loginClick.
                if (s.length() == 11) {
                    login.setSelected(true);
                    login.setEnabled(true);
                } else {
                    login.setSelected(false);
                    login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

    }

    public void loginClick(View v) {
        //连续点击 会弹出多个框
        if (canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login) {
            if (InputCheckUtil.isMobileNO(et_phone.getText().toString())) {
                if (cb_protocol.isChecked()) {
                    // Type 2 is the register route: noLocationPermission(2) opens RegisterActivity
                    // with the typed number without asking for location.
                    noLocationPermission(2);
                } else {
                    ToastUtil.showToast("请阅读并同意注册协议及用户隐私协议");
                    AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                }
            } else {
                ToastUtil.showToast("输入正确的手机号");
            }
        } else if (id == R.id.oneKeyLogin) {
            // The one-key button skips the phone and protocol checks and goes straight to the auth
            // page.
            openLoginActivity();
        }
    }

    /**
     * Asks for fine location; only a full grant reaches getLocation, while a partial grant or a
     * denial falls back to noLocationPermission with the same type. The isFinishing guard avoids
     * opening a request on a closing screen.
     */
    private void getLocationPermission(int type) {
        if (isFinishing()) {
            return;
        }
        XXPermissions.with(this).permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    getLocation(type);
                } else {
                    //用户授权某个权限，但是未授权完成所有定位权限
                    noLocationPermission(type);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                //用户未授权定位权限
                noLocationPermission(type);
            }
        });

    }

    /**
     * Fallback when no city is available: type 1 goes to the phone-state check and then one-key
     * login, and any other type opens registration. In both cases it sets the "umsdk" flag and
     * repeats the analytics init.
     */
    private void noLocationPermission(int type) {
        if (type == 1) {
            requestPermission();
        } else {
            RegisterActivity.openActivity(this, et_phone.getText().toString());
        }
        SpUtil.getInstance().setBooleanValue("umsdk", true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    //获取定位
    private void getLocation(int type) {
        // Only onGetAddress acts. An address without a locality is treated like a missing
        // permission, so the flow still moves on for the same type.
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {

            @Override
            public void onGetLocation(double longitude, double latitude) {

            }

            @Override
            public void onGetAddress(double longitude, double latitude, Address address) {
                String countryName = address.getCountryName();// 得到国家名称，比如:中国
                String admArea = address.getAdminArea();// 得到省的名称，比如：广东省
                String locality = address.getLocality();// 得到城市的名称，比如：广州市
                String subLocality = address.getSubLocality();// 得到区的名称，比如昌平区
                String featureName = address.getFeatureName();// 得到周边的地址，比如龙腾街道
                if (locality == null || locality.isEmpty()) {
                    noLocationPermission(type);
                    return;
                }
                Log.e("定位地址", countryName + admArea + locality + subLocality + featureName);
                // The city name comes from the locality passed through StringUtils.substringTest
                // with "市". It is saved to the "城市" preference only when that preference is empty,
                // so an earlier city is kept; a later flash-login response can overwrite it.
                cityName = StringUtils.substringTest(address.getLocality(), "市");
                if (TextUtils.isEmpty(SpUtil.getInstance().getStringValue("城市"))) {
                    SpUtil.getInstance().setStringValue("城市", cityName);
                }
                if (type == 1) {
                    requestPermission();
                } else if (type == 2) {
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    RegisterActivity.openActivity(LoginActivity.this, et_phone.getText().toString());
                }
                SpUtil.getInstance().setBooleanValue("umsdk", true);
                //友盟SDK
                UMConfigure.init(LoginActivity.this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // Clears the callback once the address is handled, so the stored LocationUtils
                // instance stops holding this activity's callback.
                LocationUtils.getInstance(LoginActivity.this).cleareAddressCallback();
            }
        });

    }

    /**
     * Without READ_PHONE_STATE the user first sees an explanation dialog; with it, the auth page
     * opens at once.
     */
    private void requestPermission() {
        //处理一下权限的问题
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            showAccessDialog();
        } else {
            openLoginActivity();
        }
    }

    private void showAccessDialog() {
        AccessRequestDialog dialog = new AccessRequestDialog(this);
        dialog.setData("是否允许获取设备信息用于实现App一键登录和验证用户手机号码与本机流量卡号是否一致的服务");
        dialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ActivityCompat.requestPermissions(
                        LoginActivity.this,
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE
                        },
                        MY_READ_PHONE_STATE);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The auth page opens whatever grantResults contain, so a denial still leads to one-key
        // login.
        if (requestCode == MY_READ_PHONE_STATE) {
            openLoginActivity();
        }
    }

    public void openLoginActivity() {
        // The first callback reports launching the auth page, and code 1000 there shows the
        // privacy layout. The second reports the login itself: 1000 carries the token, 1011
        // (cancel) leaves the page as it is, and any other code hides the SDK loading view so the
        // page can be tapped again.
        OneKeyLoginManager.getInstance().openLoginAuth(true, (i, s) -> {
            //拉起授权页的回调
            try {
                Log.e("错误code", i + "----" + new JSONObject(s).optString("innerDesc"));
                if (i == 1000) {
                    ConfigUtils.setPrivacyLayoutVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (i, s) -> {
            try {
                //处理sdk的返回内容
                if (i == 1000) {
                    // The token is read from the result JSON and cast to String; a parse or cast
                    // failure drops into the catch and nothing further happens.
                    String token = (String) JsonUtil.getStrObject(s).get("token");
                    startResultActivity(token);
                } else if (i != 1011) {//(用户取消登录)
                    //接口请求失败，界面恢复点击
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                }

            } catch (Exception p) {
                p.printStackTrace();
            }
        });
    }

    private void startResultActivity(String token) {
        // Each call creates a new dialog and overwrites the field; dismissDialog only closes the
        // one the field currently holds.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>(); // 参数
        map.put("iosType", 0);
        map.put("deviceCode", DeviceMessageUtil.getAndroidId(this));
        map.put("phoneModel", SystemUtil.getSystemModel());
        map.put("token", token);
        map.put("type", 2);
        // When no location was resolved the city is sent as an empty string.
        map.put("cityName", TextUtils.isEmpty(cityName) ? "" : cityName);
        map.put("clientId", PushManager.getInstance().getClientid(this));
        Log.e("TAG", "CommonAppContext.channel====11====" + CommonAppContext.channel);
        map.put("channelSignature", ChannelUtils.getChannelName(SystemUtil.getChannel()));

        MainHttpUtils.flashLogin(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                LoginBean loginBean = JsonUtil.getJsonBean(info, LoginBean.class);
                // Saves the session values from the response; the city preference is overwritten
                // only when the server returns a non-empty city.
                SpUtil.getInstance().setBooleanValue("loan", loginBean.isHide());
                SpUtil.getInstance().setStringValue("token", loginBean.getToken());
                SpUtil.getInstance().setStringValue("mode", loginBean.getMode());
                if (loginBean.getCityName() != null && !loginBean.getCityName().isEmpty()) {
                    SpUtil.getInstance().setStringValue("城市", loginBean.getCityName());
                }
                // The loading dialog stays open across this chained request; the chain's later
                // steps close it.
                getRealInformation();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                dismissDialog();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dismissDialog();
                // Only the abnormal branch also closes the SDK auth page; the empty and error
                // branches leave it open so the user can retry.
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }


    /**
     * Nulls the field after dismissing, so repeated calls from the failure branches and onDestroy
     * do nothing.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void getRealInformation() {
        MainHttpUtils.getRealInformation(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                RealNameBean realNameBean = JsonUtil.getJsonBean(info, RealNameBean.class);
                // The phone is only kept in the field here; getUserInfo persists it on success.
                phone = realNameBean.getPhone();
                getUserInfo();//获取用户概述信息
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

    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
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

            @Override
            public void onSuccess(int code, String msg, Object info) {
                try {
                    // The dialog is closed first, so it is gone even if parsing below throws.
                    dismissDialog();
                    UserInfoBean userInfo = JSON.parseObject(JsonUtil.objectToJson(info), UserInfoBean.class);
                    if (userInfo.isNewUser()) {   //新用户
                        String model = Build.BRAND;
                        LogUtil.e("TAG", "model=========" + model);
                        // Checks run in order and at most one fires: the first brand substring
                        // that matches picks the install report, and brands matching none report
                        // nothing.
                        if (model.contains("mi") || model.contains("MI")) {
                            XiaoMiPromoteUtils.xiaoMiPromote(LoginActivity.this);
                        } else if (model.contains("vivo") || model.contains("VIVO")) {
                            ViVoPromoteUtils.vivoPromote(LoginActivity.this);
                        } else if (model.contains("oppo") || model.contains("OPPO")) {
                            OppoPromoteUtils.oppoPromote();
                        } else if (model.contains("huawei") || model.contains("HUAWEI")) {
                            Bundle params = new Bundle();
                            params.putString("$RegistMethod", "phone");//注册渠道
                            HiAnalytics.getInstance(LoginActivity.this).onEvent("$RegisterAccount", params);
                        }
                    }
                    // Persists the phone and refreshes the switch type before the stored user bean
                    // is broadcast with code 4098 and the main screen replaces this one.
                    SpUtil.getInstance().setStringValue("phone", phone);
                    AppSwitchTypeUtils.getAppSwitchType(CommonAppContext.vivoType, CommonAppContext.xiaomiType, CommonAppContext.huaweiType, CommonAppContext.checkVersionCode);
                    SaveMessage.setBean(userInfo);
                    EventBusUtils.post(EventBusMessage.getInstance(SaveMessage.bean, 4098));
                    RouteUtil.forwardMain();
                    finish();
                } catch (Exception e) {
                    // Any failure while parsing, reporting or navigating keeps the user here with
                    // a retry toast.
                    e.printStackTrace();
                    ToastUtil.showToast("登录失败，请重试");
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open so it does not outlive the activity.
        dismissDialog();
    }

    public static void forward() {
        // The application context has no task, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TASK
        // wipes the existing back stack so login becomes the only screen.
        Intent intent = new Intent(CommonAppContext.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
