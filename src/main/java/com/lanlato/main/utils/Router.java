/*
 * Opens RefusePayActivity when a matching string key arrives, passing a value along as an extra
 * and then closing the calling Activity.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlato.main.ui.activity.RefusePayActivity;

/**
 * Activity跳转的统一管理
 */
public class Router {

    /**
     * 使用Context作为跳转
     */
    public static void routeByKey(Context context, String key) {
    }

    /**
     * 使用Activity作为跳转
     */
    public static void routeByKey(Activity activity, String key, String value) {
        if (TextUtils.equals("TKBM1664IPN7", key)) {
            Intent intent = new Intent(activity, RefusePayActivity.class);
            intent.putExtra("redId", value);
            activity.startActivity(intent);
            // finish() runs after startActivity, so the caller leaves the back stack. A null key
            // or any other key does nothing.
            activity.finish();
        }
    }

}
