/*
 * Checks the authentication overview screen. overview logs in and opens the screen, state reads
 * its status labels, and refresh reloads the user info the labels follow. idCard completes only
 * the ID step, by uploading one small temp image three times and submitting the returned ids.
 * tv_message turns complete with the ID step alone, while tv_certification waits for full
 * certification, and completed rows stop being clickable.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.utils.RequestHelpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Overview: RaiseAuthenticationActivity shows the ID and basic-info states. */
@RunWith(RobolectricTestRunner.class)
public class RaiseAuthenticationActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The overview as MineFragment opens it. */
    private static RaiseAuthenticationActivity overview(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        RaiseAuthenticationActivity.openActivity(TestApp.host());
        return TestApp.open(TestApp.nextStarted());
    }

    private static String state(RaiseAuthenticationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** MainActivity answers the screen's refresh request (event 4097) by reloading the profile. */
    private static void refresh() {
        RequestHelpUtils.getUserInfo();
    }

    /** The ID card step alone, as SuperLoanAuthenticationActivity sends it: both sides and the face. */
    private static void idCard() throws IOException {
        File picture = File.createTempFile("card", ".jpg");
        // The content is three arbitrary bytes; only the upload id in each response is used.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> map = new HashMap<>();
        for (String key : new String[]{"frontUploadId", "reverseUploadId", "humanFace"}) {
            // Each of the three keys gets the id of its own upload of the same file.
            map.put(key, JSON.parseObject(TestApp.call(cb -> MainHttpUtils.uploadImage(picture, "PRIVATE", "upload", cb))).getIntValue("id"));
        }
        TestApp.call(cb -> MainHttpUtils.addIdCard(JsonUtil.getRequestBody(map), cb));
    }

    @Test
    public void theStatesFollowTheUsersCertification() {
        RaiseAuthenticationActivity screen = overview("13922000091");
        assertEquals("未完成", state(screen, R.id.tv_message));
        assertEquals("未完成", state(screen, R.id.tv_certification));
        screen.findViewById(R.id.certification_layout).performClick();
        // Before certification, the certification row leads to SuperLoanAuthenticationActivity.
        assertEquals(SuperLoanAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        TestApp.certify();
        refresh();
        // Both labels change only after the reload, so they are polled together.
        TestApp.await(() -> "已完成".equals(state(screen, R.id.tv_message)) && "已完成".equals(state(screen, R.id.tv_certification)));
        assertFalse(screen.findViewById(R.id.certification_layout).isClickable());
        // Once both steps are complete, neither row can be clicked.
        assertFalse(screen.findViewById(R.id.base_layout).isClickable());
    }

    @Test
    public void basicInfoOpensOnlyAfterTheIdCard() throws IOException {
        RaiseAuthenticationActivity screen = overview("13922000092");
        screen.findViewById(R.id.base_layout).performClick();
        // The basic-info row is refused with a prompt until the ID step is done.
        assertEquals("请先实名认证", TestApp.toast());
        idCard();
        refresh();
        TestApp.await(() -> "已完成".equals(state(screen, R.id.tv_message)));
        // The ID step alone completes tv_message but leaves tv_certification incomplete.
        assertEquals("未完成", state(screen, R.id.tv_certification));
        screen.findViewById(R.id.base_layout).performClick();
        // With the ID step done, the same row opens BaseMessageNewActivity.
        assertEquals(BaseMessageNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
