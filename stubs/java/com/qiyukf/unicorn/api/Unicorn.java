// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

/**
 * 七鱼客服 SDK 的入口。没有客服服务器：config 接受配置，setUserInfo 在本地收下访客信息
 * 并回调成功，logout 清掉它；openServiceActivity 不打开任何远程会话，只写一行日志。
 */
public final class Unicorn {

    private static final String TAG = "Unicorn";

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void initSdk() {
    }

    public static boolean config(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "openServiceActivity: " + title + ", user = " + (userInfo == null ? null : userInfo.userId)
                + " (stand-in: no customer-service chat)");
    }
}
