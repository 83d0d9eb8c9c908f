package com.lanlato.main.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 渠道标识
 */
public class ChannelUtils {

    /**
     * 渠道包名(如 "vivo_01"、"huawei-2")去掉分包后缀后的渠道名，作为上报的渠道签名；
     * 没有渠道时返回空串
     */
    public static String getChannelName(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        String name = channel.trim().toLowerCase(Locale.ROOT);
        int end = name.length();
        int underline = name.indexOf('_');
        int line = name.indexOf('-');
        if (underline > 0) {
            end = underline;
        }
        if (line > 0 && line < end) {
            end = line;
        }
        return name.substring(0, end);
    }
}
