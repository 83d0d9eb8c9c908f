package com.lanlato.main.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 人脸核身服务端请求：把活体检测的数据提交到 verify 接口。
 * Results are reported on the main thread.
 */
public class HttpRequestManager {

    private static HttpRequestManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpRequestManager() {
    }

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the detection data (multipart: sign, sign_version, biz_token and the file part
     * meglive_data) to url. A 2xx answer goes to onSuccess with its body; any other status goes to
     * onFailure with the status and body, and a request that never got an answer with status 0
     * and the error text.
     */
    public void verify(Context context, String url, String sign, String signVersion, String bizToken,
                       byte[] megliveData, HttpRequestCallBack callBack) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign)
                .addFormDataPart("sign_version", signVersion)
                .addFormDataPart("biz_token", bizToken)
                .addFormDataPart("meglive_data", "meglive_data",
                        RequestBody.create(MediaType.parse("application/octet-stream"), megliveData))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                byte[] error = String.valueOf(e).getBytes();
                handler.post(() -> callBack.onFailure(0, error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                byte[] bytes = response.body().bytes();
                response.close();
                if (response.isSuccessful()) {
                    String text = new String(bytes, "UTF-8");
                    handler.post(() -> callBack.onSuccess(text));
                } else {
                    handler.post(() -> callBack.onFailure(code, bytes));
                }
            }
        });
    }
}
