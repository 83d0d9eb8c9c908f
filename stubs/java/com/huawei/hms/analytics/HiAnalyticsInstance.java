// Stand-in: HiAnalytics: accepts the calls, sends nothing.
package com.huawei.hms.analytics;

import android.os.Bundle;

/**
 * 华为分析的事件上报。接受调用，不发送任何数据。
 */
public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
    }
}
