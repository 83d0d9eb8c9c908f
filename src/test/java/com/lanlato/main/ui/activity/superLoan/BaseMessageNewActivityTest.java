package com.lanlato.main.ui.activity.superLoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.ProvinceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Basic info: BaseMessageNewActivity shows the saved answers and sends the form. */
@RunWith(RobolectricTestRunner.class)
public class BaseMessageNewActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The form as RaiseAuthenticationActivity opens it for a new user, once it is shown. */
    private static BaseMessageNewActivity form(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        BaseMessageNewActivity.openActivity("", TestApp.host());
        BaseMessageNewActivity screen = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "姓名") != null);
        return screen;
    }

    /** The value view of the row labelled title. */
    private static TextView value(Activity screen, String title) {
        View row = (View) TestApp.find(screen.getWindow().getDecorView(), title).getParent();
        return row.findViewById(R.id.tv_right);
    }

    /** Taps the option showing text once the list has laid it out. */
    private static void tap(Activity screen, String text) {
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), text) != null);
        TestApp.find(screen.getWindow().getDecorView(), text).performClick();
    }

    /** Picks the residence city: the row opens the province picker, which answers with a city. */
    private static void pickCity(Activity screen, String city) {
        value(screen, "居住城市").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("province", city));
    }

    /** Answers every question of the form. */
    static void fill(Activity screen) {
        value(screen, "姓名").setText("李四");
        value(screen, "身份证号").setText("110101199003071234");
        pickCity(screen, "杭州");
        // Picking the city opens the next group at its first row; 自由职业 hides the rows on work.
        tap(screen, "自由职业");
        TestApp.await(() -> TestApp.find(screen.getWindow().getDecorView(), "工作年限") == null);
        value(screen, "芝麻分").performClick();
        tap(screen, "650-700分");
    }

    /** Taps submit past the screen's 500 ms guard: its own checks toast at once, the backend later. */
    static void submit(Activity screen) throws InterruptedException {
        Thread.sleep(510);
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theAnswersAreSavedAndThePageCloses() throws Exception {
        BaseMessageNewActivity screen = form("13922000021");
        fill(screen);
        submit(screen);
        TestApp.await(screen::isFinishing);
        JSONObject saved = JSON.parseObject(TestApp.call(MainHttpUtils::newBaseInfo)).getJSONObject("fillInTheInformationReq4");
        assertEquals("李四", saved.getString("name"));
        assertEquals("杭州", saved.getString("city"));
        assertEquals("3", saved.getString("professionalIdentity"));
        assertEquals("3", saved.getString("sesame"));
    }

    @Test
    public void eachMissingOrWrongAnswerIsNamed() throws Exception {
        BaseMessageNewActivity screen = form("13922000022");
        submit(screen);
        assertEquals("请输入姓名", TestApp.toast());
        value(screen, "姓名").setText("李四");
        value(screen, "身份证号").setText("1101011990030712");
        submit(screen);
        assertEquals("请输入正确的身份证号", TestApp.toast());
        value(screen, "身份证号").setText("110101199003071234");
        submit(screen);
        assertEquals("请选择居住城市", TestApp.toast());
        pickCity(screen, "杭州");
        submit(screen);
        assertEquals("请选择职业身份", TestApp.toast());
        // 18 characters pass the screen's length check; the backend refuses an X inside.
        value(screen, "身份证号").setText("1101011990X3071234");
        tap(screen, "上班族");
        tap(screen, "1-3年");
        tap(screen, "银行代发");
        tap(screen, "5000-10000元");
        tap(screen, "700分以上");
        submit(screen);
        assertNull(TestApp.toast());
        TestApp.await(() -> "请输入正确的身份证号".equals(TestApp.toast()));
        assertFalse(screen.isFinishing());
    }
}
