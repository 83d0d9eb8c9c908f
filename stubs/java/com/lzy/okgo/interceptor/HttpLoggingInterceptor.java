// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * OkHttp 拦截器，把请求和响应打到 java.util.logging 的日志里（logger 名为构造时的 tag，
 * 日志级别为 setColorLevel 给的级别）。printLevel 决定详细程度：NONE 不打，BASIC 只打请求行和状态行，
 * HEADERS 再加头，BODY 再加文本类的请求体和响应体（图片、文件等二进制内容只打长度）。
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (logHeaders) {
            appendHeaders(sb, request.headers());
            RequestBody body = request.body();
            if (body != null) {
                if (body.contentType() != null) {
                    sb.append("\n\tContent-Type: ").append(body.contentType());
                }
                if (logBody) {
                    if (isText(body.contentType())) {
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        sb.append("\n\tbody:").append(buffer.readString(charsetOf(body.contentType())));
                    } else {
                        sb.append("\n\tbody: (binary ").append(body.contentLength()).append(" bytes)");
                    }
                }
            }
        }
        log(sb.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (logHeaders) {
            appendHeaders(sb, response.headers());
            ResponseBody body = response.body();
            if (logBody && body != null) {
                if (isText(body.contentType())) {
                    ResponseBody peeked = response.peekBody(Long.MAX_VALUE);
                    sb.append("\n\tbody:").append(new String(peeked.bytes(), charsetOf(body.contentType())));
                } else {
                    sb.append("\n\tbody: (binary ").append(body.contentLength()).append(" bytes)");
                }
            }
        }
        log(sb.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append("\n\t").append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }

    private static Charset charsetOf(MediaType type) {
        return type == null ? UTF8 : type.charset(UTF8);
    }
}
