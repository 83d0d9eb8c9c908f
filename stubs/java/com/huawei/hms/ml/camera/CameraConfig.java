// Stand-in: HMS ML camera settings.
package com.huawei.hms.ml.camera;

import android.graphics.Point;

/**
 * 相机设置：朝向、模式、画面方向、期望的预览尺寸、录像提示。
 */
public final class CameraConfig {

    final int cameraFacing;

    final int cameraMode;

    final int cameraOrientation;

    final Point expectSize;

    final boolean recordingHint;

    private CameraConfig(Factory factory) {
        this.cameraFacing = factory.cameraFacing;
        this.cameraMode = factory.cameraMode;
        this.cameraOrientation = factory.cameraOrientation;
        this.expectSize = factory.expectSize;
        this.recordingHint = factory.recordingHint;
    }

    public static final class Factory {

        private int cameraFacing;

        private int cameraMode;

        private int cameraOrientation;

        private Point expectSize = new Point(640, 480);

        private boolean recordingHint;

        public Factory setCameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public Factory setCameraMode(int cameraMode) {
            this.cameraMode = cameraMode;
            return this;
        }

        public Factory setCameraOrientation(int cameraOrientation) {
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        public Factory setCameraExpectSize(Point expectSize) {
            this.expectSize = expectSize;
            return this;
        }

        public Factory setRecordingHint(boolean recordingHint) {
            this.recordingHint = recordingHint;
            return this;
        }

        public CameraConfig create() {
            return new CameraConfig(this);
        }
    }
}
