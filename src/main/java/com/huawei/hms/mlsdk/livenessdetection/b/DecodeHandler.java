/*
 * Runs liveness analysis on camera preview frames on a looper thread and reports a finished result
 * with a face to the result handler. Each NV21 frame is wrapped with the camera's size and a
 * quadrant taken from the camera orientation, passes a face check, and is then analysed. A success
 * message is posted only when analysis ends with a face and the face check passes again. A delayed
 * message turns on low-power mode after 20 seconds without a valid frontal face; analysing and
 * lowPower are volatile because the frame forwarder reads them from the camera callback.
 */
package com.huawei.hms.mlsdk.livenessdetection.b;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.livenessdetection.DetectionResult;
import com.huawei.hms.mlsdk.livenessdetection.LivenessAnalyzer;
import com.huawei.hms.mlsdk.livenessdetection.LivenessAnalyzerFactory;
import com.huawei.hms.mlsdk.livenessdetection.LivenessConfig;
import com.huawei.hms.mlsdk.livenessdetection.LivenessFaceInfo;
import com.huawei.hms.mlsdk.livenessdetection.LivenessOptions;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture;
import com.huawei.hms.mlsdk.livenessdetection.R;

import java.io.IOException;

public class DecodeHandler extends Handler {

    private static final String TAG = "a";

    private final Handler resultHandler;

    private CameraHolder cameraHolder;

    private Context context;

    private LivenessAnalyzer detector;

    private MLLivenessCapture livenessCapture;

    /**
     * Cleared by the quit message, after which decode messages are ignored.
     */
    private volatile boolean running = true;

    /**
     * True while a frame is being processed, and the forwarder sends no new frames during that
     * time.
     */
    volatile boolean analysing = false;

    volatile boolean lowPower = false;

    /**
     * Counts frames dropped in low-power mode; the forwarder lets one frame through when it
     * reaches 2 and then resets it.
     */
    int skipCount = 0;

    /**
     * Frames analysed since the last success; from 2 upward the face check before analysis is
     * skipped.
     */
    private int frameCount = 0;

    public DecodeHandler(Context context, Handler resultHandler, CameraHolder cameraManager) {
        this.context = context;
        this.resultHandler = resultHandler;
        this.cameraHolder = cameraManager;

        livenessCapture = MLLivenessCapture.getInstance();
        LivenessConfig config = livenessCapture.config;
        LivenessOptions.Builder builder = new LivenessOptions.Builder();
        // The analyzer runs in the mode configured on the shared capture instance.
        builder.value = config.mode;
        LivenessOptions options = builder.build();
        detector = LivenessAnalyzerFactory.getInstance().newAnalyzer(options);
        scheduleLowPowerTimeout();
    }

    private void scheduleLowPowerTimeout() {
        // The pending timeout is removed first, so each call moves entry into low-power mode to 20
        // seconds after the latest valid frontal face.
        removeMessages(R.id.mlkit_liveness_decode_low_power);
        sendMessageDelayed(obtainMessage(R.id.mlkit_liveness_decode_low_power, null), 20000L);
    }

    @Override
    public void handleMessage(Message message) {
        if (running && message.what == R.id.mlkit_liveness_decode) {
            // Removes queued older frames, so they are not processed after this one.
            removeMessages(R.id.mlkit_liveness_decode);
            Object object = message.obj;
            if (object instanceof byte[]) {
                byte[] data = (byte[]) object;
                Point size = cameraHolder.camera.getCameraSize();

                int rotation = 0;

                Camera.CameraInfo info = new Camera.CameraInfo();
                // Orientation is taken from the front-facing camera, or from the last camera if
                // none faces front.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        break;
                    }
                }

                // Maps the orientation in degrees to a quadrant: 90 gives 1, 180 gives 2, 270
                // gives 3, and 0 or any other value gives 0.
                switch (info.orientation) {
                    case 90:
                        rotation = 1;
                        break;
                    case 180:
                        rotation = 2;
                        break;
                    case 270:
                        rotation = 3;
                        break;
                    default:
                        break;

                }

                MLFrame.Property property = new MLFrame.Property.Creator()
                        .setFormatType(ImageFormat.NV21).setWidth(size.x).setHeight(size.y)
                        .setQuadrant(rotation).create();
                MLFrame frame = MLFrame.fromByteArray(data, property);
                analysing = true;
                // The first two analysed frames each need a valid frontal face. After that, a
                // frameCount of 2 or more short-circuits the check, and every frame is analysed
                // until a success resets the count to 0.
                if (frameCount >= 2 || isLive(frame)) {
                    frameCount++;
                    try {
                        DetectionResult result = (DetectionResult) detector.analyseFrame(frame).get(0);
                        if (resultHandler != null && result != null && result.isEnd && result.hasFace) {
                            // If the face should be valid
                            if (isLive(frame)) {
                                removeMessages(R.id.mlkit_liveness_decode);
                                Message message1 = Message.obtain();
                                message1.obj = result;
                                message1.what = R.id.mlkit_liveness_decode_succeeded;
                                resultHandler.sendMessage(message1);

                                removeMessages(R.id.mlkit_liveness_decode);
                                frameCount = 0;
                            }

                        }
                    } catch (IllegalArgumentException e) {
                        SmartLog.e(TAG, "localAnalyzer IllegalArgumentException:" + e.getMessage());
                    }
                }
                analysing = false;
            }
            removeMessages(R.id.mlkit_liveness_decode);
        }

        // Stops the analyzer before ending the looper; if stop throws an IOException, it is logged
        // and the looper still quits.
        if (message.what == R.id.mlkit_liveness_quit) {
            try {
                detector.stop();
            } catch (IOException e) {
                SmartLog.e(TAG, "Detector stop failed for IOException e = " + e.getMessage());
            }
            Looper.myLooper().quit();
            running = false;
        }

        if (message.what == R.id.mlkit_liveness_decode_low_power) { 
            SmartLog.d(TAG, "mlkit Liveness Decode Enter LowPower");
            lowPower = true;
        }
    }

    /**
     * Passes only when the detected face box is valid and yaw and pitch are both within 30
     * degrees. A pass also leaves low-power mode and restarts its 20-second timeout.
     */
    private boolean isLive(MLFrame frame) {
        LivenessFaceInfo result = detector.detect(frame);
        boolean isFace = result.isValid() && result.isFrontal();
        if (isFace) {
            lowPower = false;
            scheduleLowPowerTimeout();
        }
        return isFace;
    }

}
