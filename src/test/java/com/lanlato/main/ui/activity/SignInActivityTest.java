package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.dialog.SignInHintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Daily sign-in: today's sign-in, the streak and ranking, and make-up days paid with points. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /** The week's rewards of data.json, Monday first. */
    private static final int[] REWARDS = {10, 10, 15, 15, 20, 20, 30};

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @After
    public void tearDown() {
        TestApp.backend().setToday(null);
    }

    private static SignInActivity signIn(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TestApp.await(() -> "立即签到".equals(button(screen).getText().toString())
                && TestApp.find(screen.findViewById(R.id.rv_sign), "周日") != null);
        return screen;
    }

    private static TextView button(SignInActivity screen) {
        return screen.findViewById(R.id.tv_sign_button);
    }

    /** The first day of the week's list that offers a make-up sign-in. */
    private static View missedDay(SignInActivity screen) {
        View day = TestApp.find(screen.findViewById(R.id.rv_sign), "补签");
        while (day.getParent() != screen.findViewById(R.id.rv_sign)) {
            day = (View) day.getParent();
        }
        return day;
    }

    private static int points() {
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getIntValue("integral");
    }

    private static int reward(LocalDate day) {
        return REWARDS[day.getDayOfWeek().getValue() - 1];
    }

    @Test
    public void signingInTodayPaysTheDaysRewardOnceAndTheRankingCountsDaysSigned() {
        // Signed on Monday, missed Tuesday: on Wednesday the ranking counts the one day, ahead of an
        // earlier user who never signed in.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        TestApp.backend().setToday(monday);
        TestApp.login("13939000009");
        SignInActivity screen = signIn("13939003917");
        TestApp.click(button(screen));
        TestApp.await(() -> "已签到".equals(button(screen).getText().toString())
                && "1".equals(((TextView) screen.findViewById(R.id.tv_time)).getText().toString()));
        assertEquals(reward(monday), points());
        TestApp.click(button(screen));
        TestApp.await(() -> "今日已签到".equals(TestApp.toast()));
        assertEquals(reward(monday), points());

        TestApp.backend().setToday(monday.plusDays(2));
        SignInActivity wednesday = signIn("13939003917");
        View rank = wednesday.findViewById(R.id.rv_grand_total);
        TestApp.await(() -> TestApp.texts(rank).contains("139****3917\n"));
        // Each row is its place, the masked phone and "累计签到N天"; other tests' users may be listed too
        // (the phone's last four digits are this test's alone).
        String[] rows = TestApp.texts(rank).split("\n");
        int last = Integer.MAX_VALUE;
        for (int i = 0; i + 2 < rows.length; i += 3) {
            int days = Integer.parseInt(rows[i + 2].replaceAll("\\D", ""));
            assertTrue(rows[i + 2], days <= last);
            last = days;
            if ("139****3917".equals(rows[i + 1])) {
                assertEquals("累计签到1天", rows[i + 2]);
            }
        }
    }

    @Test
    public void aMissedDayOfThisWeekIsMadeUpWithPoints() {
        // The backend's day is a Wednesday, so Monday and Tuesday are missed days whatever the real day is.
        LocalDate today = LocalDate.now().with(DayOfWeek.WEDNESDAY);
        TestApp.backend().setToday(today);
        SignInActivity screen = signIn("13939000002");
        TestApp.click(missedDay(screen));
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof SignInHintDialog);
        SignInHintDialog hint = (SignInHintDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(hint.contentView).contains("补签需要消耗20积分，确定补签吗？"));
        TestApp.click(hint.confirm);
        TestApp.await(() -> "积分不足，无法补签".equals(TestApp.toast()));

        TestApp.call(cb -> MainHttpUtils.collectPoints(12, cb));
        TestApp.click(button(screen));
        TestApp.await(() -> "已签到".equals(button(screen).getText().toString()));
        int before = points();
        TestApp.click(missedDay(screen));
        TestApp.await(() -> ShadowDialog.getLatestDialog() != hint);
        TestApp.click(((SignInHintDialog) ShadowDialog.getLatestDialog()).confirm);
        TestApp.await(() -> "补签成功".equals(TestApp.toast()));
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(before - 20 + reward(monday), points());
    }
}
