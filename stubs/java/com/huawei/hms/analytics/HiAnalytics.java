// Stand-in: HiAnalytics: accepts the calls, sends nothing.
package com.huawei.hms.analytics;

import android.content.Context;

/**
 * 华为分析的入口。接受调用，不发送任何数据。
 */
public final class HiAnalytics {

    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
