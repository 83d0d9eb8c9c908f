/*
 * Thin static entry point that forwards start-up initialization to the shared HttpClient instance.
 */
package com.lanlato.common.http;

/**
 * 公共网络请求入口
 */
public class CommonHttpUtil {

    /**
     * 初始化网络请求客户端，应用启动时调用一次
     */
    public static void init() {
        HttpClient.getInstance().init();
    }
}
