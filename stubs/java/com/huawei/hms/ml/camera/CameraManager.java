// Stand-in: HMS ML camera device. No real camera is opened: once the preview starts, blank NV21
// frames (black) of the requested size come through the FrameCallback on a camera thread.
package com.huawei.hms.ml.camera;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;

/**
 * 相机管理：打开相机、报告预览尺寸、开始/停止预览，并在相机线程上把预览帧交给 FrameCallback。
 */
public final class CameraManager {

    /**
     * 预览时两帧之间的间隔（约 30 帧每秒）。
     */
    private static final long FRAME_INTERVAL_MS = 33L;

    private final Context context;

    private final CameraConfig config;

    private CameraSizeListener sizeListener;

    private volatile FrameCallback frameCallback;

    private volatile CameraState state = CameraState.CAMERA_CLOSED;

    private Point cameraSize;

    private HandlerThread cameraThread;

    private Handler cameraHandler;

    private final Runnable previewLoop = new Runnable() {
        @Override
        public void run() {
            deliverFrame();
            Handler handler = cameraHandler;
            if (state == CameraState.PREVIEW_STARTED && handler != null) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public CameraManager(Context context, CameraConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setCameraSizeListener(CameraSizeListener listener) {
        this.sizeListener = listener;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
    }

    /**
     * 打开相机：预览尺寸取期望尺寸，并报告给 CameraSizeListener。
     */
    public synchronized void initCamera(SurfaceHolder holder) throws IOException {
        // Apart from this null check the holder is not used, so nothing is drawn on the surface;
        // the real camera manager shows its preview on it.
        if (holder == null) {
            throw new IOException("No preview surface");
        }
        if (cameraThread == null) {
            cameraThread = new HandlerThread("CameraThread");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
        // The expected size is used exactly as given. A real camera offers only the preview sizes
        // the device supports, and HMS picks from those.
        cameraSize = new Point(config.expectSize);
        state = CameraState.CAMERA_INITIALED;
        if (sizeListener != null) {
            sizeListener.postPreviewSize(new Point(cameraSize));
        }
    }

    public CameraState getCameraState() {
        return state;
    }

    public Point getCameraSize() {
        return cameraSize;
    }

    public synchronized void startPreview() {
        if (state != CameraState.CAMERA_INITIALED) {
            return;
        }
        state = CameraState.PREVIEW_STARTED;
        cameraHandler.post(previewLoop);
    }

    /**
     * 立即再送一帧（预览中才有）。
     */
    public synchronized void requestPreviewFrame() {
        if (state == CameraState.PREVIEW_STARTED) {
            cameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverFrame();
                }
            });
        }
    }

    /**
     * 定焦的替身相机没有对焦动作。
     */
    public void requestFocus(long delayMillis) {
    }

    public synchronized void stopPreview() {
        if (state == CameraState.PREVIEW_STARTED) {
            state = CameraState.CAMERA_INITIALED;
        }
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized void onPause() {
        stopPreview();
        state = CameraState.CAMERA_CLOSED;
    }

    public synchronized void onDestroy() {
        onPause();
        if (cameraThread != null) {
            cameraThread.quit();
            cameraThread = null;
            cameraHandler = null;
        }
        frameCallback = null;
    }

    private void deliverFrame() {
        FrameCallback callback = frameCallback;
        if (state != CameraState.PREVIEW_STARTED || callback == null) {
            return;
        }
        int width = cameraSize.x;
        int height = cameraSize.y;
        // NV21：亮度平面全 0，色度平面 128，即一帧黑色画面。
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        callback.onFrame(frame);
    }

    public enum CameraState {
        CAMERA_CLOSED,
        CAMERA_INITIALED,
        PREVIEW_STARTED
    }

    /**
     * 收到选定的预览尺寸。
     */
    public interface CameraSizeListener {
        void postPreviewSize(Point size);
    }

    /**
     * 在相机线程上收到一帧 NV21 数据。
     */
    public interface FrameCallback {
        void onFrame(byte[] data);
    }
}
