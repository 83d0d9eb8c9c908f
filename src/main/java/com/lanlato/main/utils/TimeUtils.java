/*
 * Holds the date pattern used for server requests and formats the current time with a given
 * pattern, creating a new formatter on each call.
 */
package com.lanlato.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 提交给服务端的时间格式
     */
    public static String getStyTime() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * 按给定格式输出当前时间
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
