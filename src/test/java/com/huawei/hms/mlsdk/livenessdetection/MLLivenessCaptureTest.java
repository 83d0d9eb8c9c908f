/*
 * Tests the liveness capture through startDetect, started from a throwaway host Activity with a
 * callback that records into two one-slot arrays. With a front camera registered and the preview
 * surface created by hand, the detection screen runs until a result reaches the callback and the
 * screen finishes. With CAMERA taken out of the package's requested permissions, startDetect
 * reports 11401 and starts no screen. The second test reads the arrays right after start, so it
 * relies on that failure arriving before startDetect returns.
 */
package com.huawei.hms.mlsdk.livenessdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlato.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The liveness check: startDetect runs the camera and engine stand-ins to a result. */
@RunWith(RobolectricTestRunner.class)
public class MLLivenessCaptureTest {

    /** What the callback was given: a result, or a failure code. */
    private final MLLivenessCaptureResult[] result = new MLLivenessCaptureResult[1];
    /**
     * Stays 0 until onFailure runs, so a failure shows only as a nonzero code.
     */
    private final int[] failure = new int[1];

    /**
     * Each method keeps only the last value it receives, overwriting its slot.
     */
    private final MLLivenessCapture.Callback callback = new MLLivenessCapture.Callback() {
        @Override
        public void onSuccess(MLLivenessCaptureResult r) {
            result[0] = r;
        }

        @Override
        public void onFailure(int errorCode) {
            failure[0] = errorCode;
        }
    };

    /**
     * Takes CAMERA from the package: startDetect asks the package manager, which Robolectric
     * answers from the package's requested permissions (all granted to the app's own package).
     */
    private static void withoutCameraPermission() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before the remove.
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        requested.remove(Manifest.permission.CAMERA);
        info.requestedPermissions = requested.toArray(new String[0]);
    }

    private Activity start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // setup() takes the host through create, start and resume before it is used to start
        // detection.
        MLLivenessCapture.getInstance().startDetect(host, callback);
        return host;
    }

    @Test
    public void withCameraReportsTheEngineResult() {
        // The device's one camera, facing front, as the screen reads it.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Registered as camera id 0, the only camera ShadowCamera knows in this test.
        ShadowCamera.addCameraInfo(0, front);
        start();
        // Starting the screen is only recorded, so TestApp.open builds and sets up the Activity
        // the intent names.
        Intent intent = TestApp.nextStarted();
        LivenessDetectActivity screen = TestApp.open(intent);
        // The system creates the preview surface.
        SurfaceView preview = screen.findViewById(R.id.IDpreview_view);
        // The screen's surfaceCreated callbacks run only when they are called here on the fake
        // holder.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // Runs the main looper for up to 10 s until onSuccess has stored a result.
        TestApp.await(() -> result[0] != null);

        assertTrue(result[0].isLive);
        assertNotNull(result[0].bitmap);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutCameraPermissionFails11401() {
        withoutCameraPermission();
        start();

        assertEquals(11401, failure[0]);
        assertNull(result[0]);
        // No intent was recorded, so the detection screen never opened.
        assertNull(TestApp.nextStarted());
    }
}
