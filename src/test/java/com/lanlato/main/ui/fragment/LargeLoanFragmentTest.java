/*
 * Follows large loans from the main screen's tab through the details page and its checks to the
 * application result. Each test logs in a fresh user and sets the channel switch. basicInfo()
 * submits a name-only basic-info form and reloads the profile, and only some tests call it.
 * agencies() reads the agency list straight from the request. second() opens the details page for
 * an agency, and apply() enters an amount, accepts the agreement and returns the simple name of
 * the result page. That lets tests reach the application flow without going through the tab, and
 * the helpers must be called in that order.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.AdvertiseSecondLoanActivity;
import com.lanlato.main.ui.activity.CommitLoanActivity;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.activity.SecondLoanActivity;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.dialog.LDRandomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Large loans, from the tab to the application and its result. */
@RunWith(RobolectricTestRunner.class)
public class LargeLoanFragmentTest {

    /**
     * Shared by the test methods so each setUp logs in a new number, for example 13800181000 and
     * then 13800181001.
     */
    private static int users;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380018" + (1000 + users++)); // a new user for each test
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
        TestApp.profile();
    }

    /**
     * Without this step the details page sends the user to the basic-info form instead of
     * applying, as the second test checks.
     */
    private static void basicInfo() {
        Map<String, Object> basic = new HashMap<>();
        basic.put("name", "张三");
        TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(basic), cb));
        TestApp.profile();
    }

    /** The agencies as the list path gives them: 201 (no requirement) and 203 (social security). */
    private static List<LargeLoanBean> agencies() {
        // The raw answer is parsed into beans in the order the server gives, so index 0 is agency
        // 201 and index 1 is agency 203.
        return JSON.parseArray(TestApp.call(MainHttpUtils::largeLoanList), LargeLoanBean.class);
    }

    private static Activity second(LargeLoanBean agency) {
        // Started from the test's host activity; the started Intent is then launched as a real
        // activity so its views can be driven.
        SecondLoanActivity.openActivity(TestApp.host(), agency, false);
        return TestApp.open(TestApp.nextStarted());
    }

    /**
     * The agreement is taken as the latest dialog, so nothing else may show a dialog between the
     * commit tap and this lookup.
     */
    private static String apply(Activity second, String amount) {
        ((TextView) second.findViewById(R.id.id_amount)).setText(amount);
        TestApp.click(second.findViewById(R.id.tv_commit));
        Dialog agreement = ShadowDialog.getLatestDialog();
        TestApp.click(agreement.findViewById(R.id.tv_submit));
        return TestApp.started().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void theTabListsTheAgenciesAndAnApplicationOpensItsRecord() throws InterruptedException {
        basicInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.findViewById(R.id.rb_largeloan).getVisibility() == View.VISIBLE);
        TestApp.click(main.findViewById(R.id.rb_largeloan));
        View large = main.getSupportFragmentManager().findFragmentByTag("large").getView();
        RecyclerView list = large.findViewById(R.id.rv_loan_all);
        // Two rows, one for each agency the list path gives.
        TestApp.await(() -> list.getAdapter().getItemCount() == 2);
        // the tab loads the list more than once (initData, onResume, showing it): the rows are bound
        // anew after each answer, so row 0's view taken before the last one is laid out may show the
        // other agency when tapped. Let every answer land and the rows settle first.
        TestApp.settle();
        TestApp.await(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        while (TestApp.nextStarted() != null) {
            // what the main screen opened on its own
        }
        // Agency 201 (no requirement), taken by the name its row shows when tapped: an answer
        // that lands after the settling may still bind the rows anew.
        Thread.sleep(510);
        // Running the main looper after the real-time pause delivers any answer that arrived
        // meanwhile, so the rows are bound for the last time before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The name is found as a text view inside the row; climbing parents until the list itself
        // is the parent yields the row's item view, which takes the click.
        View row = TestApp.find(list, "华信助贷");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity second = TestApp.open(TestApp.nextStarted());
        // The amount field comes prefilled with 50000, the lowest amount the details page accepts
        // in the next test.
        assertEquals("50000", ((TextView) second.findViewById(R.id.id_amount)).getText().toString());
        assertEquals("LargeLoanRecordActivity", apply(second, "50000"));
        // The details page finishes itself once the application has led to the record page.
        assertTrue(second.isFinishing());
    }

    @Test
    public void theDetailsPageChecksTheAmountTheTermAndTheBasicInfo() {
        Activity second = second(agencies().get(0));
        TextView amount = second.findViewById(R.id.id_amount);
        // Three rejected amounts, each with its toast: empty, 300001 one above the maximum and
        // 49999 one below the minimum. So agency 201 accepts 50000 to 300000.
        for (String[] c : new String[][]{{"", "请输入借款金额"}, {"300001", "不可超过最大额度"}, {"49999", "不可小于最小额度"}}) {
            amount.setText(c[0]);
            TestApp.click(second.findViewById(R.id.tv_commit));
            assertEquals(c[1], TestApp.toast());
        }
        amount.setText("50000");
        TestApp.click(second.findViewById(R.id.tv_choose_term));
        Dialog term = ShadowDialog.getLatestDialog();
        // Row 4 of the term list is the 24-month choice, and the pick takes effect only after the
        // open button. The first repayment shown is then the one for 50000 over 24 months.
        TestApp.click(((RecyclerView) term.findViewById(R.id.rv_amount)).findViewHolderForAdapterPosition(4).itemView);
        TestApp.click(term.findViewById(R.id.open));
        assertEquals("24个月", ((TextView) second.findViewById(R.id.tv_choose_term)).getText().toString());
        assertEquals("每月等额,首期2387.50", ((TextView) second.findViewById(R.id.tv_return)).getText().toString());
        // no basic info yet: the form comes first
        TestApp.click(second.findViewById(R.id.tv_commit));
        assertEquals("BaseMessageNewActivity", TestApp.nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void anAgencyTakesOneApplicationADayAndRefusesUnmetRequirements() {
        basicInfo();
        List<LargeLoanBean> agencies = agencies();
        assertEquals("LargeLoanRecordActivity", apply(second(agencies.get(0)), "50000"));
        // The same agency on the same day: the second application ends on the failure page, and
        // the toast gives the reason.
        assertEquals("LargeLoanFailedActivity", apply(second(agencies.get(0)), "50000"));
        assertEquals("今日已申请过该机构，请明日再试", TestApp.toast());
        // 203 asks for social security, which the basic info didn't give
        assertEquals("LargeLoanFailedActivity", apply(second(agencies.get(1)), "50000"));
        // The refusal is recorded, since the list reports agency 203 with status 3 afterwards.
        assertEquals(3, agencies().get(1).getStatus());
    }

    @Test
    public void theOtherApplyPagesCheckTheirFormsFirst() {
        basicInfo();
        // Reached directly with agency 201. The agreement box is checked first, so the first
        // commit is stopped by the protocol toast even though 1000 is also out of range.
        CommitLoanActivity.openActivity(TestApp.host(), agencies().get(0));
        Activity commit = TestApp.open(TestApp.nextStarted());
        TextView money = commit.findViewById(R.id.money_et);
        money.setText("1000");
        TestApp.click(commit.findViewById(R.id.tv_commit));
        assertEquals("请阅读并同意《个人信息授权协议》及《机构授权协议》", TestApp.toast());
        TestApp.click(commit.findViewById(R.id.cb_protocol));
        TestApp.click(commit.findViewById(R.id.tv_commit));
        assertEquals("申请金额不在范围内", TestApp.toast());
        // 60000 lies in this page's range and, with the box ticked, leads to the record page.
        money.setText("60000");
        TestApp.click(commit.findViewById(R.id.tv_commit));
        assertEquals("LargeLoanRecordActivity", TestApp.started().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // Agency 202 is opened by id alone, so the page fetches its own name and default amount,
        // and the wait covers that answer.
        AdvertiseSecondLoanActivity.openActivity(TestApp.host(), "202", "");
        Activity advert = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> "融达金服".contentEquals(((TextView) advert.findViewById(R.id.tv_name)).getText()));
        assertEquals("30000", ((TextView) advert.findViewById(R.id.id_amount)).getText().toString());
        // a term picked and closed unconfirmed leaves the figures for the term shown
        TextView amount = advert.findViewById(R.id.id_amount);
        amount.setText("50000");
        // Advancing the main looper clock by a second runs any work posted with a delay after the
        // text change, so the repayment read next reflects 50000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String repayment = ((TextView) advert.findViewById(R.id.tv_repayment_value)).getText().toString();
        TestApp.click(advert.findViewById(R.id.time_layout));
        Dialog term = ShadowDialog.getLatestDialog();
        TestApp.click(((RecyclerView) term.findViewById(R.id.rv_amount)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_cycle));
        TestApp.click(term.findViewById(R.id.close));
        // Changing the amount away and back makes the page work out the repayment again after the
        // dialog closed, and it must still match the figure from before the unconfirmed pick.
        amount.setText("40000");
        amount.setText("50000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(repayment, ((TextView) advert.findViewById(R.id.tv_repayment_value)).getText().toString());
        ((TextView) advert.findViewById(R.id.id_amount)).setText("200001");
        TestApp.click(advert.findViewById(R.id.tv_commit));
        assertEquals("不可超过最大额度", TestApp.toast());
    }
}
