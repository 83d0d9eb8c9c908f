/*
 * Static helpers that read the current time in the default time zone and format dates with a
 * pattern given on each call.
 */
package com.lanlato.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 当前时间：[年, 月(1-12), 日, 时(0-23), 分, 秒]
     */
    public static int[] getDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar counts months from 0, hence the +1 that turns January into 1.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
    }

    /**
     * 按格式格式化日期，例如 "yyyy-MM-dd"
     */
    public static String formatDateTime(Date date, String pattern) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
