// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.callback;

/**
 * 把响应体按字符串读出（字符集取自响应的 Content-Type，默认 UTF-8）。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
