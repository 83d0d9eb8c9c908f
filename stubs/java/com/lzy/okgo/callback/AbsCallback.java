// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 请求回调。convertResponse 在 OkHttp 的工作线程上把原始响应转换成 T；
 * 其余方法都在主线程调用：onStart，然后 onSuccess 或 onError，最后 onFinish；
 * 下载时另有 downloadProgress。
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * 默认只记录异常。
     */
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        Logger.getLogger("OkGo").log(Level.WARNING, "request failed", exception);
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /**
     * 工作线程上调用，抛出的异常会交给 onError。响应在它返回后关闭。
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
