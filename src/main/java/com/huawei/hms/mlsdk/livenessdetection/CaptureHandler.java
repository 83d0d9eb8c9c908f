package com.huawei.hms.mlsdk.livenessdetection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.ml.camera.CameraManager;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.livenessdetection.b.CameraHolder;
import com.huawei.hms.mlsdk.livenessdetection.b.DecodeHandler;
import com.huawei.hms.mlsdk.livenessdetection.b.DecodeThread;
import com.huawei.hms.mlsdk.livenessdetection.b.FrameForwarder;
import com.huawei.hms.mlsdk.livenessdetection.b.LivenessCallback;

import java.lang.ref.WeakReference;

/**
 * This class handles all the messaging which comprises the Detect process.
 */
public final class CaptureHandler extends Handler {
    private static final String TAG = "a";
    final WeakReference<Context> activityRef;

    private final LivenessCallback resultCallback;
    DecodeThread decodeThread;
    private final CameraManager cameraManager;
    CameraHolder decoder;

    public CaptureHandler(Context context, CameraManager cameraMgr, LivenessCallback callback) {
        // Bound to the main looper, so handleMessage and the result callbacks run on the UI thread
        // whatever thread creates the handler.
        super(Looper.getMainLooper());
        this.cameraManager = cameraMgr;
        // A weak reference, so the handler does not keep the activity reachable.
        this.activityRef = new WeakReference<>(context);
        this.resultCallback = callback;
        decoder = new CameraHolder(cameraMgr);
    }

    public void startPreview() {
        // A Thread can be started only once. This check skips a running thread; starting one that
        // has already ended throws IllegalThreadStateException, which is logged and ignored.
        if ((null != decodeThread) && !decodeThread.isAlive()) {
            SmartLog.i(TAG, "StartDecodeThread");
            try {
                decodeThread.start();
            } catch (IllegalThreadStateException e) {
                SmartLog.e(TAG, "DecodeThread start IllegalThreadStateException");
            }
        }
        SmartLog.i(TAG, "CaptureActivityHandler init ");
        // The frame callback is set before startPreview so the first frames already reach the
        // decode thread.
        cameraManager.setFrameCallback(new FrameForwarder(decodeThread));
        SmartLog.i(TAG, "startPreviewAndDecode");
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame();
        cameraManager.requestFocus(1000);
    }

    public void stop() {
        // Preview stops first so no new frames reach the decode thread while it shuts down.
        cameraManager.stopPreview();
        if (null != decodeThread) {
            Message quit;

            // Ask the decode thread to quit, then wait at most half a second
            Handler decodeHandler = decodeThread.getHandler();
            if (decodeHandler instanceof DecodeHandler) {
                // Quit is posted only to a live thread whose handler is a DecodeHandler.
                if (decodeThread.isAlive()) {
                    quit = Message.obtain(decodeHandler, R.id.mlkit_liveness_quit);
                    quit.sendToTarget();
                }
            }

            try {
                // Waits at most 500 ms; a slower thread is left running rather than blocking the
                // UI thread.
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "InterruptedException e = " + e.getMessage());
            }
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.mlkit_liveness_decode_succeeded);
        removeMessages(R.id.mlkit_liveness_decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        int messageId = message.what;

        // The result is delivered, then stop() halts the preview and removes any further queued
        // results.
        if (messageId == R.id.mlkit_liveness_decode_succeeded) {
            Object obj = message.obj;
            if ((null != resultCallback) && (obj instanceof DetectionResult)) {
                DetectionResult detectionResult = (DetectionResult) obj;
                resultCallback.onResult(detectionResult);
                stop();
            }
        }

        if (messageId == R.id.mlkit_liveness_decode_failed) {
            // The next frame is requested before reporting, so a failed decode never stalls the
            // loop, even without a callback.
            cameraManager.requestPreviewFrame();
            Object obj = message.obj;
            if ((null != resultCallback) && (obj instanceof String)) {
                String errormsg = (String) obj;
                resultCallback.onError(errormsg);
            }
        }
    }
}
