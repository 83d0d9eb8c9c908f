/*
 * Receives either a liveness detection result or an error message.
 */
package com.huawei.hms.mlsdk.livenessdetection.b;

import com.huawei.hms.mlsdk.livenessdetection.DetectionResult;

public interface LivenessCallback {

    void onResult(DetectionResult result);

    void onError(String err);

}
