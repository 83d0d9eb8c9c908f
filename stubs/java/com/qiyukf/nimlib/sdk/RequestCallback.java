// Stand-in: Qiyu customer-service SDK: no chat server; accepts config, user info and logout.
package com.qiyukf.nimlib.sdk;

/**
 * 七鱼 SDK 异步请求的回调。
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
