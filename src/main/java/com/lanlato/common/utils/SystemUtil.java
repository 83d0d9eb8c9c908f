/*
 * Reads device and package facts through the application context in CommonAppContext.sInstance,
 * which getContext returns. The version and channel lookups need that context to be set before
 * they are called. getVersionName and getAppVersionCode share getPackageInfo, which turns a
 * missing package into null so that they fall back to "" or 0. getChannel prefers the manifest
 * meta-data, and scanForActivity unwraps ContextWrapper layers until it reaches an Activity.
 */
package com.lanlato.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanlato.common.CommonAppContext;

/**
 * 系统与应用信息
 */
public class SystemUtil {

    //渠道名在 AndroidManifest 的 meta-data 中的 key
    private final static String CHANNEL_KEY = "UMENG_CHANNEL";

    public static Context getContext() {
        return CommonAppContext.sInstance;
    }

    /**
     * 获取当前手机系统版本号，如 "10"
     */
    public static String getSystemVresion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取应用版本名，取不到时返回空串
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // PackageInfo.versionName may itself be null, so both cases give the empty string.
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * 获取应用版本号，取不到时返回 0
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * 获取渠道名：读取 meta-data 中的渠道，没有配置时用 CommonAppContext.channel
     */
    public static String getChannel() {
        Context context = getContext();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get(CHANNEL_KEY);
                // A blank meta-data value counts as unset, so it also falls back to
                // CommonAppContext.channel.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return CommonAppContext.channel;
    }

    /**
     * 从 Context（可能被 ContextWrapper 包装）中找出所在的 Activity，找不到返回 null
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Each call peels off one wrapper, so a dialog's ContextThemeWrapper around an
            // Activity yields that Activity. A chain that ends in the application context yields
            // null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static PackageInfo getPackageInfo() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
