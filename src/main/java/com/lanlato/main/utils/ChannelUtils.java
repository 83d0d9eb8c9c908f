/*
 * Returns the channel unchanged and turns null into an empty string.
 */
package com.lanlato.main.utils;

/**
 * 渠道标识
 */
public class ChannelUtils {

    /**
     * 上报的渠道签名：渠道原样交出，没有渠道时返回空串
     */
    public static String getChannelName(String channel) {
        return channel == null ? "" : channel;
    }
}
