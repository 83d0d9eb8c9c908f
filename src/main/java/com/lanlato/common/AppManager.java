/*
 * Keeps one process-wide stack of live activities that callers push on creation and pop on
 * destruction, so removeAllActivity can finish every page at once when the app exits.
 */
package com.lanlato.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：页面创建时入栈、销毁时出栈，退出应用时关闭全部页面
 */
public class AppManager {

    private static AppManager sInstance;
    /**
     * Removal by object drops only the first matching entry, so an activity added twice stays in
     * the stack once after a single removeActivity.
     */
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 从栈中移除 Activity
     */
    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 关闭栈中全部 Activity 并清空栈
     */
    public void removeAllActivity() {
        // 复制一份再关闭，finish 后 onDestroy 会回调 removeActivity
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop also drops entries that were already finishing and were skipped
        // above.
        mActivityStack.clear();
    }
}
