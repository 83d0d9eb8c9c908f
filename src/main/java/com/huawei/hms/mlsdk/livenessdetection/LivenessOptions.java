package com.huawei.hms.mlsdk.livenessdetection;

import java.util.Arrays;

/**
 * Options for the liveness analyzer.
 */
public final class LivenessOptions {
    private final int value;

    private LivenessOptions(int type) {
        this.value = type;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LivenessOptions)) {
            return false;
        }
        LivenessOptions another = (LivenessOptions) object;
        // Equality is by value only, so options built with the same value share one cached
        // analyzer in LivenessAnalyzer.
        return another.value == value;
    }

    @Override
    public int hashCode() {
        // The hash uses the same single field, which keeps it consistent with equals.
        Object[] values = new Object[]{value};
        return Arrays.hashCode(values);
    }

    /**
     * LivenessOptions Builder
     */
    public static final class Builder {
        /**
         * Options type configuration.
         */
        public int value = 0;

        /**
         * build an instance of LivenessOptions.
         *
         * @return an instance of LivenessOptions
         */
        public LivenessOptions build() {
            // Builder.value defaults to 0 and is public, so callers set it directly before build.
            return new LivenessOptions(value);
        }
    }
}
