/*
 * Starts a named looper thread that owns the decode handler, and hands that handler to other
 * threads once it exists.
 */
package com.huawei.hms.mlsdk.livenessdetection.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    /**
     * Must be assigned before start, because run passes it to the handler's constructor.
     */
    public CameraHolder cameraHolder;

    private Handler handler;

    private final CountDownLatch readyLatch;

    private final Context context;

    private final Handler resultHandler;

    public DecodeThread(Context context, Handler resultHandler) {
        super("LivenessDecodeThread");
        this.resultHandler = resultHandler;
        this.context = context;
        readyLatch = new CountDownLatch(1);
    }

    /**
     * Blocks until run has created the handler; if interrupted while waiting, it returns whatever
     * the field holds, possibly null.
     */
    public final Handler getHandler() {
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            SmartLog.e("DecodeThread", "InterruptedException e = " + e.getMessage());
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new DecodeHandler(context, resultHandler, cameraHolder);
        readyLatch.countDown();
        Looper.loop();
    }

}
