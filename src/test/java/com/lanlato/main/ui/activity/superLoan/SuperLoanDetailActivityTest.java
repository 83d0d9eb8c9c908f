/*
 * Walks a user through an API loan product under Robolectric, from the product's details page to
 * the countdown screen. setUp logs in a new user and loads the profile, and certified adds
 * certification and the product's saved supplementary answer. tap finds the product in the
 * speed-loan list and routes it as the lists do, and product and ready open that page and wait for
 * its status. Each test then clicks through and checks which screen each started Intent names: the
 * contract and countdown, a missing step, the card form with its SMS code, or the amount checks
 * and the follow-up of an order already sent.
 */
package com.lanlato.main.ui.activity.superLoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.utils.ProductCertificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An API product, from its details page through the missing steps to the countdown. */
@RunWith(RobolectricTestRunner.class)
public class SuperLoanDetailActivityTest {

    /**
     * Static, because JUnit builds a new test instance for each test; the count carries across
     * tests so no two tests share a phone number.
     */
    private static int users;
    private String phone;

    @Before
    public void setUp() {
        TestApp.backend();
        // The first test logs in as 13800201000, the second as 13800201001, and so on.
        phone = "1380020" + (1000 + users++); // a new user for each test
        TestApp.login(phone);
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
        TestApp.profile();
    }

    /** A certified user who also gave the product's supplementary form. */
    private static void certified(int productId) {
        TestApp.certify();
        // Saves product config with the single answer education "3"; without it the detail page
        // sends the user to the supplementary form, as theMissingStepsOpenInTurn shows.
        TestApp.call(cb -> MainHttpUtils.updateUserApiProductConfig(productId, "{\"education\":\"3\"}", cb));
    }

    /** Taps the product as the lists do; returns the screen that opens. */
    private static Intent tap(int id) {
        // Parses page 0 of the speed-loan list; only the entry whose id matches is routed, so an
        // id that is not on that page starts nothing.
        for (SpeedLoanBean bean : JSON.parseArray(TestApp.call(cb -> MainHttpUtils.speedLoanList(0, cb)), SpeedLoanBean.class)) {
            if (bean.getId() == id) {
                // The routing decides the next screen for this product and starts it from the host
                // activity, which nextStarted then returns.
                ProductCertificationUtils.isProductType(TestApp.host(), bean, false);
            }
        }
        return TestApp.nextStarted();
    }

    private static Activity product(int id) {
        Activity page = TestApp.open(tap(id));
        TestApp.await(() -> true);
        return page;
    }

    /** Waits until the page shows the user's steps done, as a person would before tapping. */
    private static Activity ready(Activity page) {
        // Polls the replenish status label until it shows the done text; a tap on commit before
        // that could act on a page whose user state has not arrived.
        TestApp.await(() -> "已完成".contentEquals(((TextView) page.findViewById(R.id.replenishWc_tv)).getText()));
        return page;
    }

    private static String screen(Intent intent) {
        // Drops everything up to the last dot, so ".ui.activity.superLoan.ContractWebActivity"
        // becomes "ContractWebActivity" and the assertions do not depend on the package.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void aCertifiedUserSignsTheContractAndGetsTheCountdown() {
        certified(104);
        Activity page = ready(product(104));
        TestApp.click(page.findViewById(R.id.tv_commit));
        Intent contract = TestApp.started();
        assertEquals("ContractWebActivity", screen(contract));
        Activity web = TestApp.open(contract);
        // Submitting the contract page creates the order; the countdown must carry a positive
        // orderId, and 0 is the default when the extra is absent.
        TestApp.click(web.findViewById(R.id.submit_tv));
        Intent countdown = TestApp.started();
        assertEquals("SuperLoanCountdownActivity", screen(countdown));
        assertTrue(countdown.getLongExtra("orderId", 0) > 0);
    }

    @Test
    public void theMissingStepsOpenInTurn() {
        // A user with no certification is sent to authentication first. After certify, the same
        // product sends the user to the supplementary form, since no product config has been saved
        // for this user.
        product(104);
        assertEquals("SuperLoanAuthenticationActivity", screen(TestApp.started()));
        TestApp.certify();
        product(104);
        assertEquals("SuperLoanReplenishMsgActivity", screen(TestApp.started()));
    }

    @Test
    public void theCityProductBindsTheReceivingCardByAnSmsCode() {
        certified(105);
        Activity page = ready(product(105));
        TestApp.click(page.findViewById(R.id.tv_commit));
        Activity card = TestApp.open(TestApp.started());
        // the page fills name and ID number from the user's real-name answer: let it land before typing
        TestApp.settle();
        ((TextView) card.findViewById(R.id.name_et)).setText("张三");
        ((TextView) card.findViewById(R.id.iden_et)).setText("110101199003071234");
        ((TextView) card.findViewById(R.id.bandCard_et)).setText("6222020200112233445");
        ((TextView) card.findViewById(R.id.phone_et)).setText("1390000");
        // A seven-digit number is rejected by the page before any code is requested.
        TestApp.click(card.findViewById(R.id.smsCode_tv));
        assertEquals("请输入正确的手机号", TestApp.toast());
        ((TextView) card.findViewById(R.id.phone_et)).setText("13900000020");
        TestApp.click(card.findViewById(R.id.smsCode_tv));
        // Waits until the backend has recorded the code it sent to that number, since the request
        // is asynchronous.
        TestApp.await(() -> TestApp.backend().lastSmsCode("13900000020") != null);
        ((TextView) card.findViewById(R.id.sms_et)).setText("000000".equals(TestApp.backend().lastSmsCode("13900000020")) ? "111111" : "000000");
        TestApp.click(card.findViewById(R.id.submit_tv));
        // The error comes back from the server, so the test waits for a toast that mentions the
        // code before checking its exact text.
        TestApp.await(() -> TestApp.toast() != null && TestApp.toast().contains("验证码"));
        assertEquals("验证码错误", TestApp.toast());
        ((TextView) card.findViewById(R.id.sms_et)).setText(TestApp.backend().lastSmsCode("13900000020"));
        TestApp.click(card.findViewById(R.id.submit_tv));
        assertEquals("SuperLoanCountdownActivity", screen(TestApp.started()));
    }

    @Test
    public void theAmountIsCheckedAndAnOpenOrderIsFollowedInsteadOfAppliedAgain() {
        certified(106);
        Activity page = ready(product(106));
        // the term dialog confirmed untouched keeps the term shown
        TestApp.click(page.findViewById(R.id.tv_choose_term));
        // Confirms the term dialog with no term picked.
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
        assertEquals("12个月", ((TextView) page.findViewById(R.id.tv_choose_term)).getText().toString());
        TextView amount = page.findViewById(R.id.id_amount);
        // Each pair is an input and the toast it must raise: an empty field, 200001 (above the
        // product's maximum) and 9999 (below its minimum).
        for (String[] c : new String[][]{{"", "请输入借款金额"}, {"200001", "不可超过最大额度"}, {"9999", "不可小于最小额度"}}) {
            amount.setText(c[0]);
            TestApp.click(page.findViewById(R.id.tv_commit));
            assertEquals(c[1], TestApp.toast());
        }
        amount.setText("20000");
        TestApp.click(page.findViewById(R.id.tv_commit));
        // A valid amount brings up the agreement dialog first; the order is only sent when that
        // dialog is submitted.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof DetailsAgreeMentDialog);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals("SuperLoanCountdownActivity", screen(TestApp.started()));
        // the employer product's order is under review now
        assertEquals("SuperLoanEmployerAuditActivity", screen(tap(106)));
    }
}
