// Stand-in: HMS ML on-device liveness model. There is no model here: every frame holds one
// frontal face in the middle of the picture, judged live.
package com.huawei.hms.mlkit.livenessdetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;

/**
 * 端侧活体检测引擎的替身：每帧报告一张居中、正对镜头的活体人脸。
 */
public final class LivenessDetectionImpl {

    /**
     * 活体置信度：替身没有模型，给出满分。
     */
    private static final float LIVE_SCORE = 1.0f;

    private static final LivenessDetectionImpl INSTANCE = new LivenessDetectionImpl();

    private Context context;

    private LivenessDetectionImpl() {
    }

    public static LivenessDetectionImpl getInstance() {
        return INSTANCE;
    }

    /**
     * @return 0 表示成功
     */
    public synchronized int initialize(Context context, LivenessDetectionOptionsParcel options) {
        this.context = context;
        return 0;
    }

    /**
     * 人脸位置：摆正后的画面中间一半大小的框，宽高是摆正后画面的宽高，角度为 0（正脸）。
     */
    public synchronized LivenessDetectionFaceInfoParcel getFaceInfo(LivenessDetectionFrameParcel frame,
            LivenessDetectionOptionsParcel options) {
        checkInitialized();
        boolean turned = frame.rotation % 2 == 1;
        int width = turned ? frame.height : frame.width;
        int height = turned ? frame.width : frame.height;
        LivenessDetectionFaceInfoParcel face = new LivenessDetectionFaceInfoParcel();
        face.width = width;
        face.height = height;
        face.left = width / 4;
        face.right = width * 3 / 4;
        face.top = height / 4;
        face.bottom = height * 3 / 4;
        return face;
    }

    /**
     * 一帧即可得出结论：有人脸、活体、检测结束，附上摆正后的画面。
     */
    public synchronized LivenessDetectionParcel detect(LivenessDetectionFrameParcel frame,
            LivenessDetectionOptionsParcel options) {
        checkInitialized();
        LivenessDetectionParcel result = new LivenessDetectionParcel();
        result.isFace = true;
        result.isLive = true;
        result.isEnd = true;
        result.score = LIVE_SCORE;
        result.bitmap = frame.bitmap != null ? frame.bitmap : toBitmap(frame);
        return result;
    }

    public synchronized void destroy() {
        context = null;
    }

    private void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("Engine not initialized.");
        }
    }

    /**
     * NV21 帧的亮度平面转成灰度位图，按象限转正。
     */
    private static Bitmap toBitmap(LivenessDetectionFrameParcel frame) {
        int[] pixels = new int[frame.width * frame.height];
        for (int i = 0; i < pixels.length && i < frame.bytes.length; i++) {
            int y = frame.bytes[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888);
        if (frame.rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(frame.rotation * 90);
        return Bitmap.createBitmap(bitmap, 0, 0, frame.width, frame.height, matrix, false);
    }
}
