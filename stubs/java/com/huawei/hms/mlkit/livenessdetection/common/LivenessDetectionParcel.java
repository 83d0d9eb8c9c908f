// Stand-in: HMS ML liveness engine result.
package com.huawei.hms.mlkit.livenessdetection.common;

import android.graphics.Bitmap;

/**
 * 活体检测引擎的结果；默认值表示没有结果（无人脸、未结束）。
 */
public final class LivenessDetectionParcel {

    public boolean isLive;

    public boolean isFace;

    public boolean isEnd;

    public float score;

    public float yaw;

    public float pitch;

    public float roll;

    public Bitmap bitmap;
}
