// Stand-in: HMS ML liveness engine input frame.
package com.huawei.hms.mlkit.livenessdetection.common;

import android.graphics.Bitmap;

/**
 * 发给活体检测引擎的一帧：字节、宽高、象限、格式和（可选的）位图。
 */
public final class LivenessDetectionFrameParcel {

    public byte[] bytes;

    public int width;

    public int height;

    public int rotation;

    public int format;

    public Bitmap bitmap;

    public LivenessDetectionFrameParcel(byte[] bytes, int width, int height, int rotation, int format,
            Bitmap bitmap) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.bitmap = bitmap;
    }
}
