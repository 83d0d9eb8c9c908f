package com.huawei.hms.mlsdk.livenessdetection;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.ml.camera.CameraConfig;
import com.huawei.hms.ml.camera.CameraManager;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.livenessdetection.b.DecodeThread;
import com.huawei.hms.mlsdk.livenessdetection.b.LivenessCallback;
import com.huawei.hms.mlsdk.livenessdetection.util.ScreenUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * activity which previews the front camera for liveness detection
 */
public final class LivenessDetectActivity extends Activity implements SurfaceHolder.Callback,
        CameraManager.CameraSizeListener {
    private static final String TAG = LivenessDetectActivity.class.getSimpleName();
    /**
     * Static with a count of one: the first preview size posted by any instance brings it to zero,
     * and it stays at zero for every later instance of this activity.
     */
    private static final CountDownLatch previewLatch = new CountDownLatch(1);

    /**
     * Surface View for preview
     */
    private SurfaceView previewView;
    private RelativeLayout previewContainer;
    private FrameLayout rootLayout;

    /**
     * CameraManager holder
     */
    private CameraManager cameraManager;

    /**
     * Capture handler for Detect
     */
    private CaptureHandler captureHandler;

    /**
     * bool if SurfaceView is Ready
     */
    private boolean surfaceReady = false;
    private ImageView backImage;

    /**
     * activity onCreate
     */
    @Override
    public void onCreate(Bundle bundle) {
        SmartLog.i(TAG, "onCreate");
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar calls below need API 21; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.mlkit_liveness_frame_color));
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Keeps the display awake while this window is visible, so the preview is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mlkit_liveness_detection_layout);

        rootLayout = findViewById(R.id.fl_id);
        previewView = findViewById(R.id.IDpreview_view);
        previewContainer = findViewById(R.id.preview_container);
        backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int cameraFacing = 1;
        int cameraMode = 2;

        CameraInfo info = new CameraInfo();
        // Front camera info, or the last camera's if none faces front, feeds the orientation
        // calculation below.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                break;
            }
        }

        int degrees = 0;
        Object systemService = getSystemService(Context.WINDOW_SERVICE);
        int rotation = Surface.ROTATION_0;
        // If the window service is not a WindowManager, rotation stays ROTATION_0 and degrees ends
        // up 0.
        if (systemService != null && systemService instanceof WindowManager) {
            rotation = ((WindowManager) systemService).getDefaultDisplay().getRotation();
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Front branch example: sensor orientation 270 at display rotation 0 gives (360 - 270) %
        // 360 = 90; at rotation 90 it gives (360 - 0) % 360 = 0. The other branch applies only if
        // info.facing is not front, e.g. orientation 90 at rotation 0 gives 90.
        int cameraOrientation = info.facing == CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;

        // 640x480 is only the requested size; the size actually chosen arrives later through
        // postPreviewSize.
        CameraConfig config = new CameraConfig.Factory().setCameraFacing(cameraFacing).setCameraMode(cameraMode)
                .setCameraOrientation(cameraOrientation)
                .setCameraExpectSize(new Point(640, 480))
                .setRecordingHint(false)
                .create();

        cameraManager = new CameraManager(getApplicationContext(), config);
        // postPreviewSize below receives the chosen frame size.
        cameraManager.setCameraSizeListener(this);

        // CaptureHandler runs on the main looper, so these callbacks run on the UI thread.
        captureHandler = new CaptureHandler(this, cameraManager, new LivenessCallback() {
            @Override
            public void onResult(DetectionResult detectionResult) {
                SmartLog.i(TAG, "onCaptureCompleted : " + detectionResult.toString());
                MLLivenessCaptureResult.Builder builder = new MLLivenessCaptureResult.Builder();
                builder.isLive = detectionResult.isLive;
                builder.bitmap = detectionResult.bitmap;
                builder.yaw = detectionResult.yaw;
                builder.roll = detectionResult.roll;
                builder.pitch = detectionResult.pitch;
                builder.score = detectionResult.score;

                // Only isLive, bitmap, score and the three angles reach the caller; isEnd and
                // hasFace are not passed on.
                MLLivenessCaptureResult result = new MLLivenessCaptureResult();
                result.isLive = builder.isLive;
                result.bitmap = builder.bitmap;
                result.score = builder.score;
                result.yaw = builder.yaw;
                result.pitch = builder.pitch;
                result.roll = builder.roll;

                MLLivenessCapture mlLivenessCapture = MLLivenessCapture.getInstance();
                // With no callback registered the result is dropped, but the activity still
                // finishes.
                if (mlLivenessCapture.callback != null) {
                    mlLivenessCapture.callback.onSuccess(result);
                }
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                // Only logged: CaptureHandler has already requested the next preview frame before
                // calling this, so detection keeps running.
                SmartLog.i(TAG, "onCaptureError : " + errorMsg);
            }
        });
        // Built after the handler because it needs it; activityRef.get() is this activity. The
        // thread is started later, in CaptureHandler.startPreview.
        captureHandler.decodeThread = new DecodeThread(captureHandler.activityRef.get(), captureHandler);
        // The decode thread shares the handler's CameraHolder.
        captureHandler.decodeThread.cameraHolder = captureHandler.decoder;

    }

    @Override
    protected void onResume() {
        SmartLog.i(TAG, "onResume");
        super.onResume();
        SurfaceHolder holder = previewView.getHolder();
        // After a pause the surface may still exist and surfaceCreated will not fire again, so the
        // camera opens directly. Otherwise surfaceCreated opens it; the surfaceReady guard there
        // stops a callback added on several resumes from opening it twice.
        if (surfaceReady) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        SmartLog.i(TAG, "onPause");
        super.onPause();
        // The camera is reopened in onResume.
        cameraManager.onPause();
    }

    @Override
    protected void onDestroy() {
        SmartLog.i(TAG, "onDestroy");
        // The handler is stopped first because stop() still calls cameraManager.stopPreview, and
        // the manager is destroyed below.
        if (captureHandler != null) {
            captureHandler.stop();
            captureHandler = null;
        }
        super.onDestroy();
        if (cameraManager != null) {
            cameraManager.onDestroy();
            cameraManager = null;
        }
    }

    /**
     * called when back button was pressed.
     * override for cancel notify at MLLivenessCapture.getInstance().notifyFailure(...)
     */
    @Override
    public void onBackPressed() {
        SmartLog.i(TAG, "onBackPressed");
        // super.onBackPressed finishes the activity; code 11403 then goes to the registered
        // callback, if any. The back image also lands here.
        super.onBackPressed();
        MLLivenessCapture.getInstance().notifyFailure(11403);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SmartLog.i(TAG, "surfaceCreated");
        // Ignores a repeated surfaceCreated while the surface is already marked ready.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // donothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SmartLog.i(TAG, "surfaceDestroyed");
        // Makes the next onResume wait for surfaceCreated instead of opening the camera on a
        // destroyed surface.
        surfaceReady = false;
    }

    /**
     * callback when camera frame size was decided
     * override for change View Size of preview view
     * @param size Camera Frame Size
     */
    @Override
    public void postPreviewSize(final Point size) {
        // Null only if this fires before onCreate has looked up the views.
        if (rootLayout == null) {
            SmartLog.w(TAG, "postPreviewSize view not ready");
            return;
        }
        // Posted to the root view so the layout change runs on the UI thread, whatever thread the
        // camera manager calls from.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                Point viewPoint = ScreenUtil.getScreenSize(LivenessDetectActivity.this);
                int x = size.x;
                int y = size.y;
                // Example: a 640x480 frame in portrait gives ratio 0.75, so a 1080-wide screen
                // gets height 1080 / 0.75 = 1440. In landscape the ratio is 640 / 480 ≈ 1.33,
                // giving about 810.
                float ratio = 1.0f * y / x;
                if (ScreenUtil.isLandscape(LivenessDetectActivity.this)) {
                    ratio = x * 1.0f / y;
                }
                // The container always takes the full screen width; only its height follows the
                // frame's aspect ratio.
                int width = viewPoint.x;
                int height = (int) (viewPoint.x / ratio);
                ViewGroup.LayoutParams viewGroupLayoutParams = previewContainer.getLayoutParams();
                viewGroupLayoutParams.width = width;
                viewGroupLayoutParams.height = height;
                previewContainer.setLayoutParams(viewGroupLayoutParams);
                previewLatch.countDown();
            }
        });
    }

    /**
     * open camera on the created surface and start preview and decoding
     * @param surfaceHolder holder
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        // Any exception from initCamera reports code 11402 and closes the activity.
        try {
            cameraManager.initCamera(surfaceHolder);
        } catch (IOException ioe) {
            SmartLog.e(TAG, "initCamera occur IOException");
            failAndFinish();
            return;
        } catch (Exception e) {
            SmartLog.e(TAG, "initCamera occur Exception");
            failAndFinish();
            return;
        }
        // A camera not in CAMERA_INITIALED after initCamera is reported the same way as an
        // exception.
        if (CameraManager.CameraState.CAMERA_INITIALED != cameraManager.getCameraState()) {
            SmartLog.e(TAG, "CAMERA OPEN Failed");
            failAndFinish();
            return;
        }
        if (captureHandler != null) {
            captureHandler.startPreview();
        }
        if (CameraManager.CameraState.PREVIEW_STARTED != cameraManager.getCameraState()) {
            SmartLog.e(TAG, "CAMERA Preview Failed");
            failAndFinish();
        }
    }

    /**
     * Every camera failure path ends here: code 11402 goes to the callback, then the activity
     * closes.
     */
    private void failAndFinish() {
        MLLivenessCapture.getInstance().notifyFailure(11402);
        finish();
    }
}
