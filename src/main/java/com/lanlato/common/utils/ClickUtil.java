/*
 * Debounces taps and requests with two separate static timestamps, so a click check never blocks a
 * request check.
 */
package com.lanlato.common.utils;

/**
 * 防止重复点击、重复请求
 */
public class ClickUtil {

    private final static long DOUBLE_CLICK_TIME = 500;//两次点击的最小间隔
    private static long sLastClickTime;
    private static long sLastRequestTime;

    /**
     * 距上次点击不足 500 毫秒返回 true（视为重复点击），否则记下本次时间并返回 false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected tap leaves the timestamp alone, so with taps at 0, 300 and 600 ms only the
        // first and third pass.
        if (time - sLastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    /**
     * 距上次请求不足 ms 毫秒返回 true，否则记下本次时间并返回 false
     */
    public static boolean isFastRequestClick(long ms) {
        long time = System.currentTimeMillis();
        if (time - sLastRequestTime < ms) {
            return true;
        }
        sLastRequestTime = time;
        return false;
    }
}
