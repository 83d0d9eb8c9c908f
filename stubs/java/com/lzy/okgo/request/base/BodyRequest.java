// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.request.base;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 带请求体的请求（POST、DELETE）。请求体按以下顺序决定：
 * 设了 upRequestBody 就用它，此时字符串参数拼到 url 的查询串里；
 * 否则有文件参数或 isMultipart(true) 时，所有参数组成 multipart/form-data；
 * 否则参数组成 application/x-www-form-urlencoded 表单（没有参数时为空表单）。
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    protected boolean isMultipart;
    protected RequestBody requestBody;
    protected final Map<String, File> fileParams = new LinkedHashMap<>();

    public BodyRequest(String url) {
        super(url);
    }

    /**
     * 文件参数，以文件名和按扩展名猜出的类型放进 multipart 请求体。
     */
    public R params(String key, File file) {
        fileParams.put(key, file);
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    protected abstract String method();

    @Override
    protected okhttp3.Request generateRequest() throws IOException {
        if (requestBody != null) {
            return requestBuilder(buildUrl(urlParams)).method(method(), requestBody).build();
        }
        RequestBody body;
        if (isMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, File> entry : fileParams.entrySet()) {
                File file = entry.getValue();
                if (file != null) {
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(guessMediaType(file.getName()), file));
                }
            }
            body = isEmpty() ? RequestBody.create(null, new byte[0]) : builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            body = builder.build();
        }
        return requestBuilder(buildUrl(new LinkedHashMap<>())).method(method(), body).build();
    }

    /** MultipartBody 至少要有一段，没有任何非空参数时发空体 */
    private boolean isEmpty() {
        for (String value : urlParams.values()) {
            if (value != null) {
                return false;
            }
        }
        for (File file : fileParams.values()) {
            if (file != null) {
                return false;
            }
        }
        return true;
    }

    private static MediaType guessMediaType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
