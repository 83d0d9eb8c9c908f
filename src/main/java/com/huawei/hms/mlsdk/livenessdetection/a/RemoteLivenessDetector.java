/*
 * Wraps the shared liveness detection implementation in one lazily created instance whose
 * synchronized methods share an initialized flag. Detection and face-info calls initialize on
 * demand with the options they are given and forward the frame once initialization has succeeded;
 * otherwise they return a new empty parcel. Release tears the implementation down and clears the
 * flag, so the next call initializes again.
 */
package com.huawei.hms.mlsdk.livenessdetection.a;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.livenessdetection.LivenessDetectionImpl;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;
import com.huawei.hms.mlsdk.common.MLApplication;

public final class RemoteLivenessDetector {
    /**
     * Set only by a successful initialization and cleared by release; each public method reads or
     * writes it while holding the instance lock.
     */
    private boolean initialized = false;

    /**
     * Private, so the holder's instance is the only one.
     */
    private RemoteLivenessDetector() {
    }

    /**
     * Returns 0 once the implementation accepts the options with the application context, and -1
     * both when it reports any nonzero code and when it throws.
     */
    public final synchronized int initialize2(LivenessDetectionOptionsParcel option) {
        int ret = -1;
        SmartLog.i("remoteOnDeviceLivenessDetection", "initial IS_REMOVED_DYNAMIC is true");
        try {
            ret = LivenessDetectionImpl.getInstance()
                    .initialize(MLApplication.getInstance().getAppContext(), option);
            if (ret == 0) {
                initialized = true;
                return ret;
            }
            return -1;

        } catch (Exception e) {
            SmartLog.e("remoteOnDeviceLivenessDetection", "initialize Exception e: " + e);
        }
        return ret;
    }

    public final synchronized LivenessDetectionParcel detect2(LivenessDetectionFrameParcel frame,
            LivenessDetectionOptionsParcel config) {
        LivenessDetectionParcel livenessDetectionParcel = new LivenessDetectionParcel();
        if (!initialized) {
            // A call made before initialization, or after release, initializes with this call's
            // options, so the first call's options configure the implementation.
            int ret = initialize2(config);
            if (ret >= 0) {
                initialized = true;
            }
        }
        if (initialized) {
            try {
                SmartLog.i("remoteOnDeviceLivenessDetection", "detect IS_REMOVED_DYNAMIC is true");
                return LivenessDetectionImpl.getInstance().detect(frame,config);
            } catch (Exception e) {
                SmartLog.e("remoteOnDeviceLivenessDetection", "detect Exception e: " + e);
            }
        }
        // Reached when initialization failed or detection threw, and the caller gets a newly
        // created empty parcel.
        return livenessDetectionParcel;
    }

    public final synchronized LivenessDetectionFaceInfoParcel fetchFaceInfo(LivenessDetectionFrameParcel frame,
            LivenessDetectionOptionsParcel config) {
        LivenessDetectionFaceInfoParcel livenessDetectionFaceInfoParcel = new LivenessDetectionFaceInfoParcel();
        if (!initialized) {
            int ret = initialize2(config);
            if (ret >= 0) {
                initialized = true;
            }
        }
        if (initialized) {
            try {
                return LivenessDetectionImpl.getInstance().getFaceInfo(frame,config);
            } catch (Exception e) {
                SmartLog.e("remoteOnDeviceLivenessDetection", "detect Exception e: " + e);
            }
        }
        return livenessDetectionFaceInfoParcel;
    }

    private synchronized void destroyDetector() {
        try {
            LivenessDetectionImpl.getInstance().destroy();
        } catch (Exception e) {
            SmartLog.e("remoteOnDeviceLivenessDetection", "destroy Exception e: " + e);
        }
    }

    /**
     * Destroys the detector if it has been initialized.
     */
    public final synchronized void release() {
        // Destroy is skipped when the detector was never initialized, so repeated release calls do
        // nothing extra.
        if (this.initialized) {
            destroyDetector();
            this.initialized = false;
        }
    }

    /**
     * Holds the lazily created single instance.
     */
    public static final class InstanceHolder {
        /**
         * Created when the holder class is first loaded, which the JVM does once and with thread
         * safety.
         */
        public static final RemoteLivenessDetector INSTANCE = new RemoteLivenessDetector();
    }
}
