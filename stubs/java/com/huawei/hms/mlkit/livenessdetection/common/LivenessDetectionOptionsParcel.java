// Stand-in: HMS ML liveness engine options (the settings bundle sent with each call).
package com.huawei.hms.mlkit.livenessdetection.common;

import android.os.Bundle;

/**
 * 发给活体检测引擎的设置。
 */
public final class LivenessDetectionOptionsParcel {

    public Bundle bundle;

    public LivenessDetectionOptionsParcel(Bundle bundle) {
        this.bundle = bundle;
    }
}
