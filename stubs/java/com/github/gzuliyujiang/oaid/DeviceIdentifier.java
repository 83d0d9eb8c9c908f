// Stand-in: OAID device identifier: reports no id.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

/**
 * 设备标识的注册入口。替身不取任何标识，注册什么也不做。
 */
public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }
}
