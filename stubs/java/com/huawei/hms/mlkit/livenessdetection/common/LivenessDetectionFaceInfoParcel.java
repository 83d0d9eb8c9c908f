// Stand-in: HMS ML liveness engine face box and angles.
package com.huawei.hms.mlkit.livenessdetection.common;

/**
 * 引擎找到的人脸：边界（像素）、图像宽高、角度；默认值表示没有人脸。
 */
public final class LivenessDetectionFaceInfoParcel {

    public int left;

    public int top;

    public int right;

    public int bottom;

    public float width;

    public float height;

    public float yaw;

    public float pitch;

    public float roll;

    public float rotation;
}
