// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import android.os.Handler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 所有请求的基类。收集 url、请求头、参数、tag 和重试次数，生成 OkHttp 请求并在
 * OkGo 的 client 上执行：
 * 异步 execute(callback) 时，onStart 先派发到主线程；OkHttp 的工作线程上调用 callback.convertResponse
 * 转换响应（不论 HTTP 状态码）；之后在主线程依次调用 onSuccess 或 onError，再调用 onFinish。
 * 因 IO 异常失败时按重试次数重发。被 OkGo.cancelTag 取消的请求不再回调。
 * 同名的请求头和参数，后设的覆盖先设的；值为 null 的不发送。
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /** -1 表示用 OkGo 的全局重试次数 */
    protected int retryCount = -1;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        urlParams.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, char value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    /**
     * 用于 OkGo.cancelTag，比较时用 equals。
     */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * 这个请求失败后再发的次数，不设时用 OkGo.setRetryCount 的值。
     */
    public R retryCount(int retryCount) {
        this.retryCount = Math.max(retryCount, 0);
        return (R) this;
    }

    /**
     * 由子类给出 OkHttp 请求（方法和请求体）。
     */
    protected abstract okhttp3.Request generateRequest() throws IOException;

    /**
     * url 加上 urlParams 作为查询参数。
     */
    protected HttpUrl buildUrl(Map<String, String> queryParams) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Invalid url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder requestBuilder(HttpUrl httpUrl) {
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() != null) {
                headersBuilder.set(entry.getKey(), entry.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(httpUrl).headers(headersBuilder.build()).tag(tag);
    }

    private int retries() {
        return retryCount >= 0 ? retryCount : OkGo.getInstance().getRetryCount();
    }

    /**
     * 同步执行，返回 OkHttp 的原始响应（调用方负责关闭）。失败时按重试次数重发，最后一次的异常抛出。
     */
    public okhttp3.Response execute() throws IOException {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        int left = retries();
        while (true) {
            try {
                return call.execute();
            } catch (IOException e) {
                if (left <= 0 || call.isCanceled()) {
                    throw e;
                }
                left--;
                call = call.clone();
            }
        }
    }

    /**
     * 异步执行，回调见类注释。
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (IOException e) {
            deliverError(callback, e);
            return;
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        enqueue(client.newCall(request), callback, retries());
    }

    private void enqueue(final Call call, final AbsCallback<T> callback, final int retriesLeft) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    enqueue(c.clone(), callback, retriesLeft - 1);
                    return;
                }
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    if (!c.isCanceled()) {
                        deliverError(callback, t);
                    }
                    return;
                } finally {
                    response.close();
                }
                if (c.isCanceled()) {
                    return;
                }
                final Response<T> result = Response.success(body);
                OkGo.getInstance().getDelivery().post(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            }
        });
    }

    private void deliverError(final AbsCallback<T> callback, Throwable t) {
        final Response<T> result = Response.error(t);
        OkGo.getInstance().getDelivery().post(() -> {
            callback.onError(result);
            callback.onFinish();
        });
    }
}
