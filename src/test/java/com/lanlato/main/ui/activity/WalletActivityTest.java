/*
 * Tests the wallet's point tasks against the test backend. wallet logs in, loads the profile and
 * waits until the 每日领取 row appears. task finds a row by its text and returns its claim button, and
 * points reads the balance from the backend. Tapping a task either pays it at once, after which
 * its row leaves the list, or starts the page that completes it.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.utils.MarkHelpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's point tasks, and the redeem page it opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private static WalletActivity wallet(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.await(() -> task(screen, "每日领取") != null);
        return screen;
    }

    /** The claim button of the task row that shows this text, or null. */
    private static View task(WalletActivity screen, String text) {
        // find returns the view showing the text. The loop climbs parents until one contains
        // ll_quantity, and yields null when nothing matches, so callers can wait for a row to
        // vanish.
        View row = TestApp.find(screen.findViewById(R.id.rv_task), text);
        while (row != null && row.findViewById(R.id.ll_quantity) == null) {
            row = (View) row.getParent();
        }
        return row == null ? null : row.findViewById(R.id.ll_quantity);
    }

    private static int points() {
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getIntValue("integral");
    }

    @Test
    public void claimingAReadyTaskAddsItsPointsAndTakesItOffTheList() {
        WalletActivity screen = wallet("13938000001");
        TestApp.click(task(screen, "每日领取"));
        // The daily task pays 10 points and then leaves the list.
        TestApp.await(() -> task(screen, "每日领取") == null);
        assertEquals("领取成功，获得10积分", TestApp.toast());
        assertEquals(10, points());
    }

    @Test
    public void anUnfinishedTaskLeadsToItsPageAndCountsWhenDone() {
        WalletActivity screen = wallet("13938000002");
        TestApp.click(task(screen, "开通会员(0/1)"));
        // Each tap is followed by nextStarted, so each asserted screen is the one that tap
        // started.
        assertEquals(RightsDetailActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        TestApp.click(task(screen, "完成实名认证(0/1)"));
        assertEquals(SuperLoanAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        TestApp.click(task(screen, "阅读借款攻略(0/3)"));
        Intent page = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The guide url is built from the backend's base url, so it follows whichever backend the
        // test runs.
        assertEquals(TestApp.backend().baseUrl() + "/h5/guide.html", page.getStringExtra("url"));
        assertEquals(0, points());
        // Three reads are counted with argument 8. The count reaches the backend later, so the
        // test waits until the task config shows frequency 3.
        for (int i = 0; i < 3; i++) {
            MarkHelpUtil.getInstance().increaseTheNumberOfTimes(8);
        }
        TestApp.await(() -> TestApp.call(MainHttpUtils::getPointsConfiguration).contains("\"frequency\":3"));
        // A fresh wallet is opened so the row shows the new count 3/3.
        WalletActivity again = wallet("13938000002");
        TestApp.click(task(again, "阅读借款攻略(3/3)"));
        TestApp.await(() -> "领取成功，获得5积分".equals(TestApp.toast()));
        assertEquals(5, points());
    }

    @Test
    public void redeemShowsThePointsBalance() {
        WalletActivity screen = wallet("13938000003");
        TestApp.click(task(screen, "每日领取"));
        TestApp.await(() -> task(screen, "每日领取") == null);
        // TestApp.profile runs again after the claim and before the redeem page opens, and that
        // page then shows the balance 10.
        TestApp.profile();
        TestApp.click(screen.findViewById(R.id.ll_raise));
        RedeemActivity redeem = TestApp.open(TestApp.nextStarted());
        assertEquals("10", ((TextView) redeem.findViewById(R.id.tv_amout)).getText().toString());
    }
}
