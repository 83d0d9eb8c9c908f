package com.huawei.hms.mlsdk.livenessdetection;

public final class LivenessFaceInfo {
    // the face left, which represents the X-axis offset
    public int leftBound = 0;

    // face top, which represents the Y-axis offset
    public int topBound = 0;

    // the face right, which represents the X-axis offset
    public int rightBound = 0;

    // face bottom, which represents Y-axis offset
    public int bottomBound = 0;

    // yaw angle
    public float yaw = 0;

    // pitch angle
    public float pitch = 0;

    // roll angle
    public float roll = 0;

    // face width
    public float faceWidth = 0;

    // face height
    public float faceHeight = 0;

    // The rotation angle of the face frame relative to the XY plane
    public float faceRotation = 0;

    @Override
    public String toString() {
        return "MLLivenessDetectionFaceInfo{" + "leftBound=" + leftBound + ", topBound=" + topBound + ", rightBound="
                + rightBound + ", bottomBound=" + bottomBound + ", yaw=" + yaw + ", pitch=" + pitch + ", roll=" + roll
                + ", faceWidth=" + faceWidth + ", faceHeight=" + faceHeight + ", faceRotation=" + faceRotation + '}';
    }

    // Used to determine whether the face is facing forward and whether the angle is available
    public boolean isFrontal() {
        // A yaw or pitch beyond 30 degrees either way counts as not frontal; exactly 30 still
        // passes.
        if (Math.abs(yaw) > 30f) {
            return false;
        }

        if (Math.abs(pitch) > 30f) {
            return false;
        }

        return true;
    }

    // Used to judge whether the face frame is valid or not, should at least be within the range of the border position,
    // or not be too large or too small
    public boolean isValid() {
        // ratio returns 0 when the face size is not positive, and 0 then fails the lower 0.10
        // limit.
        float leftBoundRatio = ratio(leftBound, faceWidth);
        float rightBoundRatio = ratio(rightBound, faceWidth);
        float topBoundRatio = ratio(topBound, faceHeight);
        float bottomBoundRatio = ratio(bottomBound, faceHeight);

        // bondCount reaches 5 only if all four bounds are positive and the size check below also
        // passes.
        int bondCount = 0;
        if (leftBound > 0) {
            bondCount++;
        }

        if (topBound > 0) {
            bondCount++;
        }

        if (rightBound > 0) {
            bondCount++;
        }

        if (bottomBound > 0) {
            bondCount++;
        }

        // Example: with faceWidth 200, leftBound 40 gives ratio 0.2 and passes, while leftBound
        // 190 gives 0.95 and fails.
        if (faceWidth > 0 && faceHeight > 0 && leftBound < faceWidth && rightBound < faceWidth
                && topBound < faceHeight && bottomBound < faceHeight) {
            bondCount++;
        }

        // Each bound's ratio to the face size must lie strictly between 0.1 and 0.9.
        if (bondCount == 5 && leftBoundRatio < 0.90f && leftBoundRatio > 0.10f && rightBoundRatio < 0.90f
                && rightBoundRatio > 0.10f && topBoundRatio > 0.10f && topBoundRatio < 0.90f && bottomBoundRatio > 0.10f
                && bottomBoundRatio < 0.90f) {
            return true;
        }

        return false;
    }

    /**
     * Guards against dividing by a zero or negative size.
     */
    private static float ratio(int part, float total) {
        if (total > 0) {
            return part / total;
        }
        return 0;
    }
}
