// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.IOException;

/**
 * GET 请求，参数拼在 url 的查询串里。
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() throws IOException {
        return requestBuilder(buildUrl(urlParams)).get().build();
    }
}
