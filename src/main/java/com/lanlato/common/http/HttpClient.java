/*
 * Singleton that configures the shared OkHttp client for OkGo and builds tagged GET, POST and
 * DELETE requests against a base URL. The base URL can be replaced by a stored "switchUrl" value,
 * which is read once when the instance is built. init must run before requests are sent, because
 * it installs the client in OkGo and stores the client that cancel uses. post and get prefix the
 * base URL and attach the stored token and device headers. delete and facePost add only a tag.
 */
package com.lanlato.common.http;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpClient {

    public String mUrl ="https://api-server.example/prod-api";
    private static HttpClient sInstance;
    private OkHttpClient client;

    private HttpClient() {
        // Reads SpUtil on the first getInstance call, so the stored override only applies if it
        // was saved before then.
        String switchUrl = SpUtil.getInstance().getStringValue("switchUrl");
        if (!TextUtils.isEmpty(switchUrl)){
            mUrl =switchUrl ;
        }

    }

    /**
     * Double-checked locking ensures only the first caller constructs the instance.
     */
    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each of the three timeouts is 60000 ms, which is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        builder.retryOnConnectionFailure(true);
        // This jar holds only the cookie list from the most recent response and returns it for
        // every URL, whatever the host.
        builder.cookieJar(new CookieJar() {
            private List<Cookie> mCookies = new ArrayList<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                mCookies = cookies;
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return mCookies;
            }
        });
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色

        loggingInterceptor.setColorLevel(Level.INFO);
        // Full body logging is added only when the app is built as debuggable.
        if ((CommonAppContext.sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }
        client = builder.build();
        OkGo.getInstance().init(CommonAppContext.sInstance)
                .setOkHttpClient(client)
                .setCacheMode(CacheMode.NO_CACHE)
                .setRetryCount(1);
    }

    /**
     * post请求
     *
     * @param uri 请求地址
     * @param tag TAG，用于取消请求
     */
    public PostRequest<JsonBean> post(String uri, String tag) {
        long time = System.currentTimeMillis();
        // uri is appended directly to mUrl, so it must begin with the path separator the server
        // expects.
        PostRequest<JsonBean> postRequest = OkGo.<JsonBean>post(mUrl + uri)
                .headers("Authorization", getToken())
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("timestamp", "" + time)
                .headers("OsVersion", "Android" + Build.VERSION.RELEASE)
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .tag(tag);
        return postRequest;

    }

    /**
     * get请求
     *
     * @param uri 接口地址
     * @param tag TAG，用于取消请求
     */
    public GetRequest<JsonBean> get(String uri, String tag) {
        long time = System.currentTimeMillis();
        GetRequest<JsonBean> getRequest = OkGo.<JsonBean>get(mUrl + uri)
                .headers("Authorization", getToken())
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("timestamp", "" + time)
                .headers("OsVersion", "Android" + Build.VERSION.RELEASE)
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .tag(tag);
        return getRequest;
    }

    public DeleteRequest<JsonBean> delete(String uri, String tag) {
        // No Authorization or device headers are added to DELETE requests.
        DeleteRequest<JsonBean> deleteJsonBeanDeleteRequest = OkGo.<JsonBean>delete(mUrl + uri).tag(tag);
        return deleteJsonBeanDeleteRequest;
    }

    public PostRequest<JsonBean> facePost(String uri, String tag) {
        // The uri is used as a full URL without the mUrl prefix, and the body is sent as
        // multipart.
        PostRequest<JsonBean> postRequest = OkGo.<JsonBean>post(uri).isMultipart(true).tag(tag);
        return postRequest;
    }

    private String mLanguage;
    /**
     * @return 获取本地存储的Token;
     */
    private String getToken() {
        String accessToken = SpUtil.getInstance().getStringValue("token");
        // A missing token becomes an empty Authorization header instead of a null value.
        return accessToken == null ? "" : accessToken;
    }

    public void cancel(String tag) {
        // Cancels requests tagged with this tag, whether queued or running, on the client built in
        // init.
        OkGo.cancelTag(client, tag);

    }

    /**
     * @param language 服务器language
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }
}
