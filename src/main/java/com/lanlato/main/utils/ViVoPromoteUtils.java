/*
 * Sends one registration event with the package name, device id and current time to the vivo
 * access-token endpoint through the main HTTP API. The response is only logged.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.util.Log;

import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.http.Api;
import com.lanlato.main.http.MainHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * vivo 渠道推广：新用户注册后把注册事件交给服务端，由服务端换取 vivo 授权并回传转化
 */
public class ViVoPromoteUtils {

    private static final String register = "REGISTER";

    public static void vivoPromote(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("pkg", context.getPackageName());
        map.put("dataType", register);
        map.put("deviceId", DeviceIdUtil.getDeviceId(context));
        // The timestamp is in milliseconds.
        map.put("timestamp", System.currentTimeMillis());
        // Only the two success callbacks are overridden, so other outcomes fall to HttpCallback's
        // own handling.
        MainHttpUtils.vivoPromote(Api.vivoGetAccessToken, JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                Log.e("TAG", "vivoPromote===========" + data);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                Log.e("TAG", "vivoPromote===========" + msg);
            }
        });
    }
}
