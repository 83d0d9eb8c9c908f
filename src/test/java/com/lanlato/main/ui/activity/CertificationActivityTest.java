package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Real name: CertificationActivity fills the LOAN_USERS form and sends the ID card. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The form as CertificationHelpUtils.nextStep opens it for a new user, once it is shown. */
    private static CertificationActivity form(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        CertificationActivity.openActivity(TestApp.host(), true, "");
        CertificationActivity screen = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "提交认证") != null);
        return screen;
    }

    private static void type(CertificationActivity screen, String title, String text) {
        View row = (View) TestApp.find(screen.getWindow().getDecorView(), title).getParent();
        ((EditText) row.findViewById(R.id.ed_text)).setText(text);
    }

    /**
     * Submits past the screen's 2 s guard against a second request (it reads the wall clock). The
     * screen's own checks toast at once; the backend's answer only once the looper has run.
     */
    private static void submit(CertificationActivity screen) {
        try {
            Thread.sleep(2010);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowToast.reset();
        TestApp.find(screen.getWindow().getDecorView(), "提交认证").performClick();
    }

    private static JSONObject realName() {
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getRealInformation(1, cb)));
    }

    @Test
    public void theIdCardIsSavedAndTheNextStepOpens() {
        CertificationActivity screen = form("13922000001");
        type(screen, "真实姓名", "张三");
        type(screen, "身份证号", "11010119900307123X");
        submit(screen);
        TestApp.await(screen::isFinishing);
        assertEquals("11010119900307123X", realName().getString("idCard"));
        assertEquals(BaseMessageNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anIncompleteFormOrAWrongIdNumberIsNotAccepted() {
        CertificationActivity screen = form("13922000002");
        type(screen, "身份证号", "11010119900307123X");
        submit(screen);
        assertEquals("请填写完整信息", TestApp.toast());
        type(screen, "真实姓名", "张三");
        type(screen, "身份证号", "1101011990030712");
        submit(screen);
        assertEquals("请输入正确的身份证号", TestApp.toast());
        // 18 characters pass the screen's length check; the backend refuses an X inside.
        type(screen, "身份证号", "1101011990X3071234");
        submit(screen);
        assertNull(TestApp.toast());
        TestApp.await(() -> "请输入正确的身份证号".equals(TestApp.toast()));
        assertFalse(screen.isFinishing());
        assertTrue(realName().getString("idCard").isEmpty());
    }
}
