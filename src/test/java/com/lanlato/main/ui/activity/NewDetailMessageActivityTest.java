/*
 * Drives the detailed-info form opened in revise mode. form logs in, opens the form from a host
 * and waits for the submit button. tap clicks an option by its label and runs the main looper, and
 * submit first waits past the screen's timing guard. saved reads the stored answers back from the
 * backend, so the tests can check the agreement link, the checks made before saving, and how the
 * chosen answers map to saved fields.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Detailed info (plus form): NewDetailMessageActivity with the agreement and assets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewDetailMessageActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The form as LargeLoanFailedActivity opens it to revise the details, once it is shown. */
    private static NewDetailMessageActivity form(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        NewDetailMessageActivity.openActivity(TestApp.host(), true);
        NewDetailMessageActivity screen = TestApp.open(TestApp.nextStarted());
        // The submit button's text appearing marks the form as built.
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "提交") != null);
        return screen;
    }

    private static void tap(NewDetailMessageActivity screen, String text) {
        TestApp.find(screen.getWindow().getDecorView(), text).performClick();
        // Idling lets the click handler and any view updates run before the next step reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits past the screen's 2 s guard against a second request (it reads the wall clock). */
    private static void submit(NewDetailMessageActivity screen) throws InterruptedException {
        Thread.sleep(2010);
        tap(screen, "提交");
    }

    private static JSONObject saved() {
        return JSON.parseObject(TestApp.call(MainHttpUtils::newDetailInfo));
    }

    @Test
    public void theAgreementOpensAndTheAnswersAreSaved() throws Exception {
        NewDetailMessageActivity screen = form("13922000041");
        for (String answer : new String[]{"企业主", "700分以上", "10-20万", "房产", "公积金"}) {
            tap(screen, answer);
        }
        CheckBox agree = screen.findViewById(R.id.cb_protocol);
        agree.setChecked(true);
        // Ticking the agreement box opens the contract in a WebView screen.
        TestApp.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent contract = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        submit(screen);
        TestApp.await(screen::isFinishing);
        assertEquals(2, saved().getIntValue("professionalIdentity"));
        assertEquals(1, saved().getIntValue("estate"));
        assertEquals(1, saved().getIntValue("providentFund"));
        // The car option was not tapped, so it is saved as 0, while the tapped property and fund
        // options are saved as 1.
        assertEquals(0, saved().getIntValue("carProduction"));
    }

    @Test
    public void theAgreementAndEveryAnswerAreNeededAndNoneAtAllClearsTheAssets() throws Exception {
        NewDetailMessageActivity screen = form("13922000042");
        submit(screen);
        assertEquals("请先阅读并同意协议", TestApp.toast());
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(screen, "企业主");
        submit(screen);
        // With only the identity answered, the agreement check passes but the completeness check
        // fails.
        assertEquals("请填写完整信息", TestApp.toast());
        for (String answer : new String[]{"700分以上", "10-20万", "房产", "以上都没有"}) {
            // "以上都没有" is tapped after the property option and clears it, so estate is saved as 0
            // and noneAtAll as 1.
            tap(screen, answer);
        }
        submit(screen);
        TestApp.await(screen::isFinishing);
        assertEquals(0, saved().getIntValue("estate"));
        assertEquals(1, saved().getIntValue("noneAtAll"));
    }
}
