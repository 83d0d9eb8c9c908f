// Stand-in: HMS ML logging: writes to the device log.
package com.huawei.hms.ml.common.utils;

import android.util.Log;

/**
 * ML Kit 的日志入口，直接写到 Android 日志。
 */
public final class SmartLog {

    private SmartLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
