package com.huawei.hms.mlsdk.livenessdetection;

/**
 * Configs for LivenessDetection
 */
public final class LivenessConfig {
    public int mode;

    private LivenessConfig(int livenessMode) {
        mode = livenessMode;
    }

    /**
     * builder for LivenessConfig
     */
    public static final class Builder {
        /**
         * Defaults to 0; package-private, so only this package can change it before build.
         */
        int mode = 0;

        /**
         * build an instance of LivenessConfig
         *
         * @return an instance of LivenessConfig
         */
        public LivenessConfig build() {
            return new LivenessConfig(mode);
        }
    }
}
