/*
 * Writes a registration event to the error log with the package name and the current time, and
 * sends nothing.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.util.Log;

/**
 * 小米渠道推广：服务端没有小米转化回传的接口，注册事件只记录日志
 */
public class XiaoMiPromoteUtils {

    public static void xiaoMiPromote(Context context) {
        Log.e("TAG", "xiaoMiPromote===========REGISTER " + context.getPackageName() + " " + System.currentTimeMillis());
    }
}
