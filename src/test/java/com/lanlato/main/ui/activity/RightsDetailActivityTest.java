/*
 * Tests buying membership on the rights page against the test backend. PayTask here offers
 * setResultStatus and lastOrderInfo, which the tests use to choose the payment outcome and read
 * the order string sent. rights waits until the plan price shows, and sheet taps the buy card and
 * returns the MemberPaysDialog it opened. After a payment the page should hide right_button, and
 * getUserInfo's isVip shows whether the backend counts the user as a member.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.dialog.BankPayDialog;
import com.lanlato.main.ui.dialog.MemberPaysDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Membership: the rights page sells a plan through MemberPaysDialog, by Alipay or bank card. */
@RunWith(RobolectricTestRunner.class)
public class RightsDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        // Clearing the status keeps one test's payment outcome from answering the next test's
        // payment.
        PayTask.setResultStatus(null);
    }

    private RightsDetailActivity rights(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        RightsDetailActivity screen = Robolectric.buildActivity(RightsDetailActivity.class).setup().get();
        // The price is the readiness signal: until ￥69.9 shows, the plan has not loaded and the
        // buy card can't be used.
        TestApp.await(() -> ((TextView) screen.findViewById(R.id.amount)).getText().toString().equals("￥69.9"));
        return screen;
    }

    /** Taps the buy card and returns the sheet it opened. */
    private static MemberPaysDialog sheet(RightsDetailActivity screen) {
        TestApp.click(screen.findViewById(R.id.to_pay));
        // getLatestDialog is the last dialog shown, so the cast holds only if the tap opened the
        // sheet.
        return (MemberPaysDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean isVip() {
        // This asks the backend, not the screen, so it shows what the server recorded.
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getBooleanValue("isVip");
    }

    @Test
    public void alipayBuysTheChosenPlanAndThePageTurnsMember() {
        RightsDetailActivity screen = rights("13936000001");
        MemberPaysDialog sheet = sheet(screen);
        sheet.cb_protocol.setChecked(true);
        // This status is set before paying; with it the test expects the sheet to close and the
        // order to be payable.
        PayTask.setResultStatus("9000");
        TestApp.click(sheet.open);
        TestApp.await(() -> !sheet.isShowing());
        String order = PayTask.lastOrderInfo();
        // The order must carry total_amount=69.9. The regex keeps the out_trade_no value and drops
        // what follows it, and the backend must report that order paid.
        assertTrue(order, order.contains("total_amount=69.9&"));
        assertTrue(backend.payOrder(order.replaceAll("out_trade_no=([^&]+).*", "$1")));
        assertEquals(View.GONE, screen.findViewById(R.id.right_button).getVisibility());
        assertTrue(isVip());
    }

    @Test
    public void noPaymentWithoutTheAgreementAndAnUnpaidOrderLeavesTheUserOut() {
        RightsDetailActivity screen = rights("13936000002");
        MemberPaysDialog sheet = sheet(screen);
        // With the agreement unticked, the tap only toasts. No new order reaches PayTask, so
        // lastOrderInfo is unchanged.
        String before = PayTask.lastOrderInfo();
        TestApp.click(sheet.open);
        assertEquals("请阅读并同意会员购买协议", TestApp.toast());
        assertEquals(before, PayTask.lastOrderInfo());
        sheet.cb_protocol.setChecked(true);
        // No status is set, since tearDown left it null. The sheet closes, but the button stays
        // and the user is not a member.
        TestApp.click(sheet.open);
        TestApp.await(() -> !sheet.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_button).getVisibility());
        assertFalse(isVip());
    }

    @Test
    public void bankCardPaymentTakesTheCodeTextedToTheCardPhone() {
        TestApp.login("13936000003");
        // A bound card is what lets the bank option open its dialog.
        // bankCardNeedsTheBasicDetailsFirst skips bindCard and is sent elsewhere.
        TestApp.bindCard();
        RightsDetailActivity screen = rights("13936000003");
        MemberPaysDialog sheet = sheet(screen);
        sheet.cb_protocol.setChecked(true);
        sheet.findViewById(R.id.rb_bank).performClick();
        TestApp.click(sheet.open);
        BankPayDialog bank = (BankPayDialog) ShadowDialog.getLatestDialog();
        EditText code = bank.findViewById(R.id.ed_code);
        // A full code typed before any code was requested only yields the get-the-code-first
        // toast.
        code.setText("000000");
        TestApp.await(() -> "请先获取验证码".equals(TestApp.toast()));
        TestApp.click(bank.findViewById(R.id.tv_code));
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        String right = backend.lastSmsCode("13936000003");
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can't
        // match by chance. The bank dialog stays open.
        code.setText(right.equals("000000") ? "111111" : "000000");
        TestApp.await(() -> "验证码错误".equals(TestApp.toast()));
        assertTrue(bank.isShowing());
        // The right code completes payment without another tap, closing both dialogs.
        code.setText(right);
        TestApp.await(() -> !sheet.isShowing() && !bank.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.right_button).getVisibility());
        // The card payment is only applied for: the membership task isn't counted until it's paid.
        TestApp.await(() -> "会员尚未开通，支付完成后再计入任务".equals(TestApp.toast()));
        // The task with id 7 still has frequency 0, so the unpaid card order was not counted.
        JSONObject task = (JSONObject) JSON.parseArray(TestApp.call(MainHttpUtils::getPointsConfiguration)).stream()
                .filter(t -> ((JSONObject) t).getIntValue("id") == 7).findFirst().get();
        assertEquals(0, task.getIntValue("frequency"));
    }

    @Test
    public void bankCardNeedsTheBasicDetailsFirst() {
        RightsDetailActivity screen = rights("13936000004");
        MemberPaysDialog sheet = sheet(screen);
        sheet.cb_protocol.setChecked(true);
        sheet.findViewById(R.id.rb_bank).performClick();
        TestApp.click(sheet.open);
        // Without a bound card the sheet closes and the basic-details screen starts instead of a
        // bank dialog.
        assertFalse(sheet.isShowing());
        assertEquals(BaseMessageNewActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingOffersTheTrialCardAndGivingUpClosesThePage() {
        RightsDetailActivity screen = rights("13936000005");
        // The back key is pressed only once sevenMemberCard, read by reflection, has been loaded.
        TestApp.await(() -> ReflectionHelpers.getField(screen, "sevenMemberCard") != null);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        MemberPaysDialog sheet = (MemberPaysDialog) ShadowDialog.getLatestDialog();
        assertEquals("会员专属借款特权", ((TextView) sheet.findViewById(R.id.title_dialog)).getText().toString());
        assertEquals("￥9.9", ((TextView) sheet.findViewById(R.id.bottom_price)).getText().toString());
        // Giving up on the ￥9.9 trial offer finishes the page.
        TestApp.click(sheet.findViewById(R.id.give_up));
        assertTrue(screen.isFinishing());
    }
}
