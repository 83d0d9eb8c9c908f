package com.lanlato.main.ui.activity.superLoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.BankBindActivity;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelectActivity;
import com.wildma.pictureselector.PictureSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * ID card and face: both sides uploaded and read, the face checked by the Megvii
 * stand-ins (its servers reached at their own https address, see the pom's argLine), addIdCard.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperLoanAuthenticationActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * The screen as RaiseAuthenticationActivity opens it, for a user who gave a name and ID
     * number in the real-name form, in the basic-info form, or in neither.
     */
    private static SuperLoanAuthenticationActivity screen(String phone, String form) {
        TestApp.login(phone);
        Map<String, Object> realName = new HashMap<>();
        realName.put("name", "张三");
        realName.put("idCard", "110101199003071234");
        if (form.equals("real name")) {
            TestApp.call(cb -> MainHttpUtils.getIDCard(JsonUtil.getRequestBody(realName), "idCard", cb));
        } else if (form.equals("basic info")) {
            TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(realName), cb));
        }
        TestApp.profile();
        SuperLoanAuthenticationActivity.openActivity(TestApp.host(), true);
        return TestApp.open(TestApp.nextStarted());
    }

    /** Taps the view again, as a person would, until the screen takes the tap. */
    private static void tapUntil(Activity screen, int id, BooleanSupplier taken) {
        for (int i = 0; i < 20; i++) {
            ShadowToast.reset();
            TestApp.click(screen.findViewById(id));
            if (taken.getAsBoolean()) {
                return;
            }
        }
        fail("the screen did not take the tap");
    }

    /** Taps the side's picture and answers the picture picker with a photo, as the camera would. */
    private static void photo(Activity screen, int side) throws Exception {
        // Robolectric lists every started screen here, the one opened from host() too: wait for the picker.
        tapUntil(screen, side, () -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
            return next != null && PictureSelectActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = File.createTempFile("side", ".jpg", screen.getCacheDir());
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent data = new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(picture.getPath(), Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, data);
    }

    private static boolean idCardApproved() {
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getBooleanValue("apiIdCardApprove");
    }

    /** Both sides and the face check approve the ID card of a user who gave a name in the form. */
    private static void approve(String phone, String form) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SuperLoanAuthenticationActivity screen = screen(phone, form);
        photo(screen, R.id.idCard_avatar);
        photo(screen, R.id.idCard_badge);
        // The face check starts once both sides were read; its best picture is uploaded and sent.
        tapUntil(screen, R.id.face, () -> TestApp.toast() == null);
        TestApp.await(SuperLoanAuthenticationActivityTest::idCardApproved);
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        TestApp.click(screen.findViewById(R.id.tv_commit));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutBasicInfoTheApprovedIdCardGoesOnToBasicInfoAndThenTheBankCard() throws Exception {
        approve("13922000061", "real name");
        BaseMessageNewActivity basic = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> TestApp.find(basic.getWindow().getDecorView(), "姓名") != null);
        BaseMessageNewActivityTest.fill(basic);
        BaseMessageNewActivityTest.submit(basic);
        TestApp.await(basic::isFinishing);
        assertEquals(BankBindActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theNameGivenInBasicInfoIsReadFromTheCard() throws Exception {
        approve("13922000063", "basic info");
    }

    @Test
    public void eachStepWaitsForTheOneBeforeAndTheSidesAreReadOnlyForAGivenName() throws Exception {
        SuperLoanAuthenticationActivity screen = screen("13922000062", "");
        TestApp.click(screen.findViewById(R.id.tv_commit));
        assertEquals("请先上传人像面", TestApp.toast());
        TestApp.click(screen.findViewById(R.id.idCard_badge));
        assertEquals("请先上传人像面", TestApp.toast());
        photo(screen, R.id.idCard_avatar);
        tapUntil(screen, R.id.tv_commit, () -> "请先上传国徽面".equals(TestApp.toast()));
        photo(screen, R.id.idCard_badge);
        TestApp.await(() -> "身份证识别未通过，请先填写姓名、身份证号并上传身份证正反面".equals(TestApp.toast()));
        TestApp.click(screen.findViewById(R.id.face));
        assertEquals("身份证校验失败", TestApp.toast());
        TestApp.click(screen.findViewById(R.id.tv_commit));
        assertEquals("请先进行人脸认证", TestApp.toast());
        assertFalse(idCardApproved());
    }
}
