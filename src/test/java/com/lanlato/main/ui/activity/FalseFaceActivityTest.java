/*
 * Tests the liveness check. setUp grants the camera permission, registers one front camera at
 * index 0 with orientation 270, and builds FalseFaceActivity. detect taps tv_yanzheng and opens
 * the LivenessDetectActivity it starts. faceShown then calls surfaceCreated on each registered
 * preview callback and waits for FalseFaceActivity to finish before returning the intent it
 * started. The next screen depends on CommonAppContext.appSwitchType. After a pass, the reloaded
 * profile reports isThereSweepFace true; backing out shows a failure toast and leaves it false.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.mlsdk.livenessdetection.LivenessDetectActivity;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** The liveness check: FalseFaceActivity → liveness module → pureVersionSweepFace → next screen. */
@RunWith(RobolectricTestRunner.class)
public class FalseFaceActivityTest {

    /**
     * Built once per test in setUp; tests check whether it finishes.
     */
    private FalseFaceActivity screen;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("13927000001");
        TestApp.profile();
        // The user allows the camera; the device has one camera, facing front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Registers the camera info under index 0 so a front camera is found when the liveness
        // screen opens the camera.
        ShadowCamera.addCameraInfo(0, front);
        screen = Robolectric.buildActivity(FalseFaceActivity.class).setup().get();
    }

    /** Taps 验证 and returns the liveness screen it opens. */
    private LivenessDetectActivity detect() {
        TestApp.click(screen.findViewById(R.id.tv_yanzheng));
        Intent next = TestApp.nextStarted();
        assertEquals(LivenessDetectActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(next);
    }

    /** The system creates the preview surface; the camera and engine stand-ins run to a result. */
    private Intent faceShown() {
        LivenessDetectActivity liveness = detect();
        SurfaceView preview = liveness.findViewById(com.huawei.hms.mlsdk.livenessdetection.R.id.IDpreview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Robolectric's fake holder does not call its callbacks by itself, so the test calls
        // surfaceCreated on each one to start the preview.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        // FalseFaceActivity finishes only after the result has been reported, so the next intent
        // is read afterwards.
        TestApp.await(screen::isFinishing);
        return TestApp.nextStarted();
    }

    @Test
    public void aLiveFaceIsReportedAndOpensTheLoanPlan() {
        Intent next = faceShown();
        assertEquals(LoanPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HOME_RECOMMENDED", next.getStringExtra("businessPath"));
        // Reloads the profile so SaveMessage holds the server's updated record before
        // isThereSweepFace is read.
        TestApp.profile();
        assertTrue(SaveMessage.getBean().isThereSweepFace());
    }

    @Test
    public void anotherAppSwitchTypeOpensTheProductRecommendation() {
        // With this switch value the pass leads to product recommendation rather than the loan
        // plan.
        CommonAppContext.appSwitchType = "B";
        Intent next = faceShown();
        assertEquals(ProductRecommendationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SaveMessage.getBean().isThereSweepFace());
    }

    @Test
    public void leavingTheLivenessScreenShowsFailureAndReportsNothing() {
        // Backing out of the liveness screen counts as a failed check.
        detect().onBackPressed();
        assertEquals("失败", TestApp.toast());
        assertFalse(screen.isFinishing());
        // A null next intent shows that nothing was started after the failure.
        assertNull(TestApp.nextStarted());
        TestApp.profile();
        assertFalse(SaveMessage.getBean().isThereSweepFace());
    }
}
