package com.huawei.hms.mlsdk.livenessdetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hms.ml.common.utils.SmartLog;

/**
 * LivenessDetection Capture Manager
 */

public final class MLLivenessCapture {
    private static final String TAG = MLLivenessCapture.class.getSimpleName();
    /**
     * Package-private so LivenessDetectActivity can deliver results. There is one callback per
     * process, and each startDetect replaces it.
     */
    Callback callback;
    public LivenessConfig config;

    /**
     * The default config comes from a fresh Builder, so mode is 0 until setConfig is called.
     */
    private MLLivenessCapture() {
        LivenessConfig.Builder builder = new LivenessConfig.Builder();
        config = builder.build();
    }

    /**
     * The holder class is initialised on the first getInstance, which creates the single instance.
     */
    static final class InstanceHolder {
        private static MLLivenessCapture INSTANCE = new MLLivenessCapture();
    }

    public static synchronized MLLivenessCapture getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Config MLLivenessCapture, it will use default config if you do not call this function.
     */
    public void setConfig(LivenessConfig c) {
        config = c;
    }

    /**
     * Start MLLivenessCapture, it will start a Activity for Capture.
     * @param activity will present from this activity
     * @param cb callback for success and failure
     */
    public void startDetect(Activity activity, Callback cb) {
        // Stored before the permission check so a denial can still be reported to cb.
        callback = cb;
        Context context = activity.getBaseContext();
        String[] permissions = {"android.permission.CAMERA"};
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        boolean granted = true;
        for (String permission : permissions) {
            // A denied CAMERA permission reports 11401 and starts no activity.
            if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            SmartLog.e(TAG, "need CAMERA permission");
            if (callback != null) {
                callback.onFailure(11401);
            }
            return;
        }
        // The outcome comes back later through callback, not from this method.
        Intent intent = new Intent(activity, LivenessDetectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * notify failure callback
     */
    public void notifyFailure(int reasonCode) {
        // Without a registered callback, failures are silently dropped.
        if (null != callback) {
            callback.onFailure(reasonCode);
        }
    }

    public interface Callback {
        /**
         * Callback when liveness detect successfully
         */
        void onSuccess(MLLivenessCaptureResult result);

        /**
         * Callback when liveness detect failure
         */
        void onFailure(int errorCode);
    }
}
