// Stand-in: Umeng analytics: accepts the calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟页面统计。接受调用，不发送任何数据。
 */
public final class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
