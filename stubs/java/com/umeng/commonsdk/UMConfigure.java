// Stand-in: Umeng analytics: accepts the calls, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟统计的初始化。接受调用，不发送任何数据。
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
