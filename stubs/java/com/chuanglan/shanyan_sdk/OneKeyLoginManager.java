// Stand-in: ShanYan one-key login SDK: no carrier gateway; the device number is a setting of the stand-in.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪验一键登录。没有运营商网关，本机号码由替身的设置给出：
 * OneKeyLoginManager.setDeviceNumber("13800000000")（传 null 清除）。
 * 设了号码时：init 回调 1000，getPhoneInfo（预取号）回调 1022，openLoginAuth 先回调“拉起授权页”1000，
 * 再回调一键登录 1000，result 为 {"token":"SY-<号码>"}（后端替身的运营商取号替身把这个 token 还原成号码）。
 * 没设号码时这些都回调失败码 1023（openLoginAuth 只回调拉起失败），应用就留在短信登录。
 * 替身不显示授权页；所有回调都在主线程。
 */
public class OneKeyLoginManager {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_PREFETCH_SUCCESS = 1022;
    public static final int CODE_FAILURE = 1023;

    private static volatile String sDeviceNumber;
    private static final OneKeyLoginManager sInstance = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return sInstance;
    }

    /**
     * 替身的设置：本机号码，null 或空表示没有（取号失败）。
     */
    public static void setDeviceNumber(String number) {
        sDeviceNumber = number == null || number.isEmpty() ? null : number;
    }

    private static String result(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void init(Context context, String appId, InitListener listener) {
        final boolean ok = sDeviceNumber != null;
        // Succeeds only when a device number is set, whereas the real SDK initialises against its
        // service.
        handler.post(() -> listener.getInitStatus(ok ? CODE_SUCCESS : CODE_FAILURE,
                result("innerDesc", ok ? "初始化成功" : "无可用的本机号码")));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        final boolean ok = sDeviceNumber != null;
        handler.post(() -> listener.getPhoneInfoStatus(ok ? CODE_PREFETCH_SUCCESS : CODE_FAILURE,
                result("innerDesc", ok ? "预取号成功" : "无可用的本机号码")));
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /**
     * @param isFinish 登录后是否自动关闭授权页（替身没有授权页）
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        oneKeyLoginListener = loginListener;
        final String number = sDeviceNumber;
        // Reports the auth page as opened and then logs in at once without showing anything,
        // whereas the real SDK waits on its auth page for the user to tap login; the token is
        // built from the set number, not issued by a carrier.
        handler.post(() -> {
            if (openLoginAuthListener == null) {
                return;
            }
            if (number == null) {
                openLoginAuthListener.getOpenLoginAuthStatus(CODE_FAILURE, result("innerDesc", "无可用的本机号码"));
                return;
            }
            openLoginAuthListener.getOpenLoginAuthStatus(CODE_SUCCESS, result("innerDesc", "拉起授权页成功"));
            if (oneKeyLoginListener != null) {
                oneKeyLoginListener.getOneKeyLoginStatus(CODE_SUCCESS, result("token", "SY-" + number));
            }
        });
    }

    /**
     * 授权页上的加载动画，替身没有授权页。
     */
    public void setLoadingVisibility(boolean visible) {
    }

    /**
     * 关闭授权页，替身没有授权页。
     */
    public void finishAuthActivity() {
    }

    /**
     * 丢掉授权页的监听，之后不再回调。
     */
    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }
}
