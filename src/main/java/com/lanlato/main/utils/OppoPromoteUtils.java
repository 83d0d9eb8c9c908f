/*
 * Reports app data to an ad-tracking endpoint. oppoPromote sends two independent POST requests,
 * one with dataType 1 and one with dataType 2, and promoteType builds and signs each one. The
 * replies are ignored, and there is no retry and no fixed order between the two requests.
 */
package com.lanlato.main.utils;

import android.util.Log;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.MD5Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OppoPromoteUtils {

    private static String activation = "ACTIVATION";
    private static String register = "REGISTER";

    public static void oppoPromote(){

        promoteType(1);
        promoteType(2);
    }

    private static void promoteType(int type){

        // One timestamp feeds the body, the signature input and the header, so all three agree.
        long time = System.currentTimeMillis();
        String string = CommonAppContext.getContext().getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("imei","XJMyaLt8fDlv4a9b8/0RNQ==");
        bodyMap.put("timestamp","" + time);
        bodyMap.put("pkg", string);
        bodyMap.put("dataType", type);
        bodyMap.put("channel", 1);
        bodyMap.put("type", 1);
        bodyMap.put("ascribeType", 0);
        // The body is serialized once, and this exact string is both signed and sent, so any
        // change to the body after signing breaks the match.
        String json = JsonUtil.GsonString(bodyMap);
        String secretKey = "YOUR_SECRET_KEY";
        // 签名 = MD5(请求体 + 时间戳 + 密钥)
        String sign = MD5Utils.encryptMD5( json + time + secretKey);
        Log.e("TAG", "JsonUtil.getRequestBody(map)===========" + json);
        // Sent as application/json; the Content-Type header below states the same type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ((PostRequest<String>) ((PostRequest<String>) ((PostRequest<String>) ((PostRequest<String>) OkGo.<String>post("https://api.ads.heytapmobi.com/api/uploadActiveData")
                .headers("signature", sign))
                .headers("Content-Type", "application/json"))
                .headers("timestamp", time+""))
                .upRequestBody(body))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });

    }

}
