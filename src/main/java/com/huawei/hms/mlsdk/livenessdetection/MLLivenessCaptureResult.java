package com.huawei.hms.mlsdk.livenessdetection;

import android.graphics.Bitmap;

/**
 * Result handed to MLLivenessCapture.Callback.onSuccess: whether the face is live, the picture,
 * the score and the face angles.
 */
public final class MLLivenessCaptureResult {
    boolean isLive;
    Bitmap bitmap;
    float score;
    float yaw;
    float pitch;
    float roll;

    public boolean isLive() {
        return isLive;
    }

    /**
     * values for constructing a MLLivenessCaptureResult
     */
    public static final class Builder {
        boolean isLive;
        Bitmap bitmap;
        float score;
        float yaw;
        float pitch;
        float roll;
    }
}
