/*
 * Passes each camera preview frame to the decode thread's handler. Frames are dropped while
 * analysis is busy and thinned out in low-power mode.
 */
package com.huawei.hms.mlsdk.livenessdetection.b;

import android.os.Handler;
import android.os.Message;

import com.huawei.hms.ml.camera.CameraManager;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.livenessdetection.R;

public final class FrameForwarder implements CameraManager.FrameCallback {

    private DecodeThread thread;

    public FrameForwarder(DecodeThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onFrame(byte[] data) {
        if (thread != null) {
            // Blocks the camera callback until the decode thread has created its handler.
            Handler decodeHandler = thread.getHandler();
            if (decodeHandler instanceof DecodeHandler) {
                if (((DecodeHandler) decodeHandler).lowPower) {
                    SmartLog.d("cost", " LowPower mode");
                    // In low-power mode, skipCount goes from 0 to 1 to 2 over two skipped frames,
                    // and the third frame resets it and goes on, so one frame in three is offered.
                    if (((DecodeHandler) decodeHandler).skipCount != 2) {
                        ((DecodeHandler) decodeHandler).skipCount++;
                        SmartLog.d("cost", "LowPower mode Skip");
                        return;
                    } else {
                        ((DecodeHandler) decodeHandler).skipCount = 0;
                    }
                }
                // A frame that arrives during analysis is dropped, not queued.
                if (!((DecodeHandler) decodeHandler).analysing) {
                    SmartLog.d("cost", "ReceiveFrame  Send Message to analyzer");
                    Message message = decodeHandler.obtainMessage(R.id.mlkit_liveness_decode, data);
                    message.sendToTarget();
                }
            }
        }
    }
}
