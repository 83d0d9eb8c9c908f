// Replacement: OkGo (com.lzy.okgo), own code on OkHttp 3.14.9.
package com.lzy.okgo.cache;

/**
 * OkGo 的缓存模式。本实现不缓存，只有 NO_CACHE 一种。
 */
public enum CacheMode {
    /** 不使用缓存，每次都走网络 */
    NO_CACHE
}
