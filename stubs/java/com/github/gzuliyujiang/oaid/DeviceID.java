// Stand-in: OAID device identifier: reports no id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * 取 OAID。设备上没有可用的标识服务，总是同步回调 onOAIDGetError，让应用走自己的兜底。
 */
public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
