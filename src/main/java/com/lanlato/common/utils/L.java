/*
 * Logs at error level, using the tag "log" unless one is given, and writes the text "null" for a
 * null message.
 */
package com.lanlato.common.utils;

import android.util.Log;

/**
 * 日志输出，默认 TAG 为 "log"
 */
public class L {

    private final static String TAG = "log";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
