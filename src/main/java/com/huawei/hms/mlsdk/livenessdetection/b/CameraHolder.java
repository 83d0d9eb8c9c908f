/*
 * Carries the camera manager that the decode handler reads frame sizes from.
 */
package com.huawei.hms.mlsdk.livenessdetection.b;

import com.huawei.hms.ml.camera.CameraManager;

public final class CameraHolder {

    CameraManager camera;

    public CameraHolder(CameraManager camera) {
        this.camera = camera;
    }
}
