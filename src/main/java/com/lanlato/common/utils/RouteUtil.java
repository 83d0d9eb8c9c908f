/*
 * Opens pages by class name through the application context, so callers need no compile-time
 * reference to the target activities. Most routes start a fresh task that replaces every open
 * page; the login-invalid route instead stacks a tip page on top.
 */
package com.lanlato.common.utils;

import android.content.Intent;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.Constants;

/**
 * 页面跳转。common 模块不能引用 main 模块的类，所以按类名打开页面
 */
public class RouteUtil {

    //启动页
    private static final String PATH_LAUNCHER = "com.lanlato.bajie.LauncherActivity";
    //登录页
    private static final String PATH_LOGIN = "com.lanlato.main.ui.activity.LoginActivity";
    //首页
    private static final String PATH_MAIN = "com.lanlato.main.ui.activity.MainActivity";
    //登录失效页
    private static final String PATH_LOGIN_INVALID = "com.lanlato.main.ui.activity.LoginInvalidActivity";

    /**
     * 启动页
     */
    public static void forwardLauncher() {
        forward(PATH_LAUNCHER, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 登录页，清空之前的页面
     */
    public static void forwardLogin() {
        forward(PATH_LOGIN, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 首页，清空之前的页面
     */
    public static void forwardMain() {
        forward(PATH_MAIN, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 登录失效，弹出提示页面
     *
     * @param msg 提示内容
     */
    public static void forwardLoginInvalid(String msg) {
        Intent intent = new Intent();
        // Only NEW_TASK is set, so pages already open stay below the tip page, which reads the
        // message under Constants.TIP.
        intent.setClassName(CommonAppContext.sInstance, PATH_LOGIN_INVALID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.TIP, msg);
        CommonAppContext.sInstance.startActivity(intent);
    }

    private static void forward(String className, int flags) {
        Intent intent = new Intent();
        intent.setClassName(CommonAppContext.sInstance, className);
        // NEW_TASK is needed when starting from a non-activity context; with CLEAR_TASK every
        // activity in that task finishes first.
        intent.addFlags(flags);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
