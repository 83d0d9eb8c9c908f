// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkGo 的入口，自己写的，跑在 OkHttp 3.14.9 上。
 * 保存全局 OkHttpClient、重试次数和缓存模式，生成 GET/POST/DELETE 请求，按 tag 取消请求；
 * 回调通过主线程 Handler 派发。
 */
public class OkGo {

    private static volatile OkGo sInstance;

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * This starts at 0 here, so nothing is retried until setRetryCount is called; OkGo itself
     * starts with 3 retries.
     */
    private int retryCount;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    public static OkGo getInstance() {
        if (sInstance == null) {
            synchronized (OkGo.class) {
                if (sInstance == null) {
                    sInstance = new OkGo();
                }
            }
        }
        return sInstance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * 本实现不做任何缓存，只记下模式。
     */
    public OkGo setCacheMode(CacheMode mode) {
        // No response is cached here whatever the mode; OkGo reads and writes its cache according
        // to this mode.
        cacheMode = mode;
        return this;
    }

    /**
     * 全局重试次数：请求因 IO 异常失败后再发的次数，单个请求可用 retryCount 覆盖。
     */
    public OkGo setRetryCount(int count) {
        // A negative count is clamped to 0 here, whereas OkGo throws IllegalArgumentException for
        // it.
        retryCount = Math.max(count, 0);
        return this;
    }

    /**
     * 没有 setOkHttpClient 时用一个默认的 client。
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 主线程 Handler，所有回调都经它派发。
     */
    public Handler getDelivery() {
        return delivery;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /**
     * 取消该 client 上所有 tag 相同（equals）的请求，排队中的和进行中的都算。
     */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
