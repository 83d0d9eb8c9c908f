/*
 * Tests the detailed-info form. form() opens DetailsActivity the way the host does, through
 * forwardActivity. It then opens the intent that was started and waits until the submit button
 * exists. Options are picked by title with TestApp.choose, and row and shown read back what a row
 * displays. saved() asks the backend for the stored answers, so assertions check what the server
 * kept, not only what is on screen. The tests cover a complete submission that moves on to the
 * next step, an incomplete one that stays with a toast, and a second edit within 24 hours that the
 * server refuses.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Detailed info: DetailsActivity shows the saved answers and sends the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DetailsActivityTest {

    @Before
    public void setUp() {
        // Only resets the backend; each test logs in its own number before opening the form.
        TestApp.backend();
    }

    /** The form as CertificationHelpUtils.nextStep opens it, once it is shown. */
    private static DetailsActivity form() {
        TestApp.profile();
        // Starts the activity on the host; the two flags are passed exactly as the test needs
        // them.
        DetailsActivity.forwardActivity(TestApp.host(), true, false);
        DetailsActivity screen = TestApp.open(TestApp.nextStarted());
        // The submit text appears only once the form has loaded its options.
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "提交") != null);
        return screen;
    }

    /** The row of the option titled title. */
    private static View row(Activity screen, String title) {
        // Climbs from the title's text view through its parents until one holds an rv_tag view,
        // which marks the row. A title that is not on screen, or a row with no rv_tag, ends in a
        // NullPointerException instead of a result.
        View row = TestApp.find(screen.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.rv_tag) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static String shown(Activity screen, String title) {
        return ((TextView) row(screen, title).findViewById(R.id.ed_text)).getText().toString();
    }

    private static JSONObject saved() {
        // Each call sends a new request, so every assertion below reads the server's current
        // state.
        return JSON.parseObject(TestApp.call(MainHttpUtils::detailedInfo));
    }

    @Test
    public void theAnswersAreSavedAndTheNextStepOpens() {
        TestApp.login("13922000031");
        DetailsActivity screen = form();
        TestApp.choose(screen, "职业身份", "企业主");
        TestApp.choose(screen, "芝麻分", "700分以上");
        TestApp.choose(screen, "借款需求", "10-20万");
        for (String asset : new String[]{"本地社保", "公积金", "房产", "车产", "商业保险"}) {
            TestApp.choose(screen, asset, "房产".equals(asset) ? "有" : "无");
        }
        TestApp.find(screen.getWindow().getDecorView(), "提交").performClick();
        TestApp.await(screen::isFinishing);
        // The server stores choices as codes: 企业主 becomes "2", 有 becomes "1" and 无 becomes "0".
        assertEquals("2", saved().getString("professionalIdentity"));
        assertEquals("1", saved().getString("estate"));
        assertEquals("0", saved().getString("carProduction"));
        // Real name is the step still missing.
        assertEquals(CertificationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anIncompleteFormStaysAndSavedAnswersMayNotChangeTwiceIn24Hours() {
        TestApp.login("13922000032");
        DetailsActivity empty = form();
        TestApp.choose(empty, "职业身份", "企业主");
        // The assets part complete does not make up for the other part's missing answers.
        for (String asset : new String[]{"本地社保", "公积金", "房产", "车产", "商业保险"}) {
            TestApp.choose(empty, asset, "无");
        }
        TestApp.find(empty.getWindow().getDecorView(), "提交").performClick();
        assertEquals("请填写完整信息", TestApp.toast());
        // Stores a complete answer set straight on the server without the form, so the next edit
        // through the form falls within the 24-hour limit.
        JSONObject answers = new JSONObject();
        for (String key : new String[]{"professionalIdentity", "sesame", "quotaDemand"}) {
            answers.put(key, "1");
        }
        for (String key : new String[]{"socialSecurity", "providentFund", "estate", "carProduction", "personalInsurance"}) {
            answers.put(key, "0");
        }
        // The code "1" stored here for professionalIdentity is what the form then shows as 上班族.
        TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReq(JsonUtil.getRequestBody(answers), cb));
        DetailsActivity screen = form();
        assertEquals("上班族", shown(screen, "职业身份"));
        assertEquals("无", shown(screen, "房产"));
        TestApp.choose(screen, "房产", "有");
        // Clears earlier toasts so the wait below can only match the reply to this submit.
        ShadowToast.reset();
        TestApp.find(screen.getWindow().getDecorView(), "提交").performClick();
        TestApp.await(() -> "24小时内只允许修改一次，请您保持良好的信用".equals(TestApp.toast()));
        assertFalse(screen.isFinishing());
        // The refused edit leaves the stored estate code at "0".
        assertEquals("0", saved().getString("estate"));
    }
}
