package com.huawei.hms.mlsdk.livenessdetection;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.internal.client.Objects;

/**
 * Capture result after LivenessDetection
 *
 */
public final class DetectionResult {
    boolean isLive;
    float score;
    float pitch;
    float yaw;
    float roll;
    public boolean isEnd;
    public boolean hasFace;
    Bitmap bitmap;

    /**
     * Package-private; results are built inside this package, for example in
     * LivenessAnalyzer.analyseFrame.
     */
    DetectionResult() {

    }

    /**
     * values for constructing a DetectionResult
     */
    public static final class Builder {
        boolean isLive;
        float score;
        float pitch;
        float yaw;
        float roll;
        boolean isEnd;
        boolean hasFace;
        Bitmap bitmap;

    }

    @Override
    public String toString() {
        // The bitmap is left out of the string.
        return "MLLivenessDetection{" +
                "isLive=" + isLive +
                ", score=" + score +
                ", yaw=" + yaw +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", isEnd=" + isEnd +
                ", hasFace=" + hasFace +
                '}';
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof DetectionResult)) {
            return false;
        } else {
            DetectionResult another = (DetectionResult) object;
            // Equality looks only at isLive, so results with different scores or angles compare
            // equal. hashCode uses the same single field, which keeps the two consistent.
            return Objects.equal(this.isLive, another.isLive);
        }
    }

    @Override
    public int hashCode() {
        Object[] values = new Object[]{this.isLive};
        return Objects.hashCode(values);
    }

}
