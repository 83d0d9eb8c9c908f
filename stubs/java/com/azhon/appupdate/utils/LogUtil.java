// Replacement: AppUpdate (com.azhon.appupdate), own code on OkHttp 3.14.9 and the package installer intent.
package com.azhon.appupdate.utils;

import android.util.Log;

/**
 * AppUpdate 的日志，UpdateConfiguration.setEnableLog(false) 后不再输出。
 */
public final class LogUtil {

    private static boolean enabled = true;

    private LogUtil() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
