// Stand-in: HMS ML application settings, bound to the running Android application.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.os.Bundle;

/**
 * ML Kit 的应用对象：持有应用上下文，提供缓存用的唯一键和发给引擎的设置。
 */
public final class MLApplication {

    private static final String DEFAULT_NAME = "[DEFAULT]";

    private static MLApplication instance;

    private final Context appContext;

    private MLApplication(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 默认实例，绑定当前进程的 Application（没有显式初始化时由系统取得）。
     */
    public static synchronized MLApplication getInstance() {
        Context current = currentApplication();
        if (instance == null || (current != null && instance.appContext != current)) {
            instance = new MLApplication(current);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getUniqueKey() {
        return appContext.getPackageName() + "+" + DEFAULT_NAME;
    }

    /**
     * 应用设置，每次返回新的 Bundle，调用方可以往里添加条目。
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", appContext.getPackageName());
        bundle.putString("appName", DEFAULT_NAME);
        return bundle;
    }
}
