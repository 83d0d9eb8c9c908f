package com.huawei.hms.mlsdk.livenessdetection;

import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.livenessdetection.a.RemoteLivenessDetector;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * liveness face analyzer
 *
 */
public class LivenessAnalyzer extends MLAnalyzer<DetectionResult> {

    private static final String TAG = "d";
    /**
     * Keyed by the application's unique key plus the options. LivenessOptions compares by value,
     * so equal options for the same app get the same analyzer. Access is guarded by the
     * synchronized create.
     */
    private static Map<AppSettingHolder<LivenessOptions>, LivenessAnalyzer> analyzerCache = new HashMap<>();
    private LivenessOptions options;
    public MLApplication application;

    private LivenessAnalyzer(MLApplication application, LivenessOptions o) {
        this.application = application;
        options = o;

    }

    protected static synchronized LivenessAnalyzer create(MLApplication app, LivenessOptions options) {

        SmartLog.i(TAG, "create");

        AppSettingHolder<LivenessOptions> holder = AppSettingHolder.create(app.getUniqueKey(), options);
        LivenessAnalyzer analyzer = analyzerCache.get(holder);

        if (null == analyzer) {
            analyzer = new LivenessAnalyzer(app, options);
            analyzerCache.put(holder, analyzer);
        }

        // The remote detector is initialised on every call, whether or not the cache hit.
        RemoteLivenessDetector detector = RemoteLivenessDetector.InstanceHolder.INSTANCE;
        app.getAppContext();

        Bundle config = app.toBundle();
        // Each call builds a new bundle from the app settings and adds the service-name entry that
        // is sent with the remote call.
        config.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-vision-livenessdetection:2.0.2.300");

        LivenessDetectionOptionsParcel optionsParcel = new LivenessDetectionOptionsParcel(config);

        int retCode = RemoteLivenessDetector.InstanceHolder.INSTANCE.initialize2(optionsParcel);

        // A negative code is only logged; the analyzer is returned either way.
        if (retCode < 0) {
            SmartLog.w(TAG, "Initial failed.");
        }

        return analyzer;
    }

    /**
     * detect face info in frame
     *
     * @param frame The frame for DetectionForFaceInfo
     * @return face info of the frame
     * @throws IllegalArgumentException if frame == null
     */
    public LivenessFaceInfo detect(MLFrame frame) throws IllegalArgumentException {
        if (null == frame) {
            throw new IllegalArgumentException("Missing frame.");
        }

        MLFrame remoteFrame = frame.getFrame(false, true);

        Bundle config = application.toBundle();
        config.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-vision-livenessdetection:2.0.2.300");

        LivenessDetectionOptionsParcel optionsParcel = new LivenessDetectionOptionsParcel(config);
        RemoteLivenessDetector detector = RemoteLivenessDetector.InstanceHolder.INSTANCE;
        application.getAppContext();
        // The face info fields are copied one to one from the remote parcel.
        LivenessDetectionFaceInfoParcel faceInfoParcel =
                detector.fetchFaceInfo(toFrameParcel(remoteFrame), optionsParcel);

        LivenessFaceInfo detectionFaceInfo = new LivenessFaceInfo();
        detectionFaceInfo.leftBound = faceInfoParcel.left;
        detectionFaceInfo.topBound = faceInfoParcel.top;
        detectionFaceInfo.rightBound = faceInfoParcel.right;
        detectionFaceInfo.bottomBound = faceInfoParcel.bottom;
        detectionFaceInfo.yaw = faceInfoParcel.yaw;
        detectionFaceInfo.pitch = faceInfoParcel.pitch;
        detectionFaceInfo.roll = faceInfoParcel.roll;
        detectionFaceInfo.faceWidth = faceInfoParcel.width;
        detectionFaceInfo.faceHeight = faceInfoParcel.height;
        detectionFaceInfo.faceRotation = faceInfoParcel.rotation;

        return detectionFaceInfo;
    }

    /**
     * Change the image format of Frame to the structure transferred to the remote end.
     *
     * @param realFrame Frame to be transformed
     * @return LivenessDetectionFrameParcel
     */
    private static LivenessDetectionFrameParcel toFrameParcel(MLFrame realFrame) {
        // Width, height, quadrant and format come from the frame's property and are passed both to
        // the constructor and to the fields below.
        MLFrame.Property property = realFrame.acquireProperty();

        LivenessDetectionFrameParcel frame = new LivenessDetectionFrameParcel(realFrame.getByteBuffer().array(),
                property.getWidth(), property.getHeight(), property.getQuadrant(), property.getFormatType(),
                realFrame.readBitmap());
        frame.width = property.getWidth();
        frame.height = property.getHeight();
        frame.format = property.getFormatType();
        frame.rotation = property.getQuadrant();
        ByteBuffer byteBuffer = realFrame.getByteBuffer();
        if (null != byteBuffer) {
            frame.bytes = byteBuffer.array();
        }
        // A frame without a bitmap passes null.
        if (realFrame.readBitmap() == null) {
            frame.bitmap = null;
        } else {
            frame.bitmap = realFrame.readBitmap();
        }
        return frame;
    }

    @Override
    public SparseArray<DetectionResult> analyseFrame(MLFrame frame) {
        if (null == frame) {
            throw new IllegalArgumentException("Missing frame.");
        }

        MLFrame realFrame = frame.getFrame(false, true);
        SparseArray<DetectionResult> results = new SparseArray<>();

        Bundle config = application.toBundle();
        config.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-vision-livenessdetection:2.0.2.300");

        LivenessDetectionOptionsParcel optionsParcel = new LivenessDetectionOptionsParcel(config);

        RemoteLivenessDetector detector = RemoteLivenessDetector.InstanceHolder.INSTANCE;
        application.getAppContext();
        LivenessDetectionParcel resultParcel =
                detector.detect2(toFrameParcel(realFrame), optionsParcel);

        DetectionResult.Builder builder = new DetectionResult.Builder();

        builder.isLive = resultParcel.isLive;
        builder.bitmap = resultParcel.bitmap;
        builder.yaw = resultParcel.yaw;
        builder.roll = resultParcel.roll;
        builder.pitch = resultParcel.pitch;
        builder.score = resultParcel.score;
        builder.isEnd = resultParcel.isEnd;
        // hasFace comes from the parcel's isFace.
        builder.hasFace = resultParcel.isFace;

        DetectionResult result = new DetectionResult();
        result.isLive = builder.isLive;
        result.bitmap = builder.bitmap;
        result.score = builder.score;
        result.yaw = builder.yaw;
        result.pitch = builder.pitch;
        result.roll = builder.roll;
        result.isEnd = builder.isEnd;
        result.hasFace = builder.hasFace;

        // There is always exactly one result, stored at key 0.
        results.put(0, result);
        return results;
    }
}
