/*
 * Runs the paid credit-report purchase under Robolectric against the test backend. Each test logs
 * in its own number and opens CreditInquiryActivity once its price has loaded. It then works the
 * name and ID form, the QuotaEvaluationDialog payment sheet and the PayResultDialog. The paid path
 * checks the order string handed to PayTask, settles that order on the backend, and expects a
 * WebViewActivity titled as the report. The other tests cover the order of the validation toasts,
 * that an unticked sheet agreement creates no order, and the discounted sheet offered on the back
 * key. tearDown clears the PayTask status so no test starts with another's payment result.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.dialog.PayResultDialog;
import com.lanlato.main.ui.dialog.QuotaEvaluationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Credit report: CreditInquiryActivity takes name and ID, QuotaEvaluationDialog pays, the report opens. */
@RunWith(RobolectricTestRunner.class)
public class CreditInquiryActivityTest {

    /**
     * Set anew in setUp; used only to mark the placed order as paid.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    @After
    public void tearDown() {
        TestApp.settle();
        PayTask.setResultStatus(null);
    }

    /**
     * Logs in, loads the profile and builds the activity through resume. It then waits until
     * tv_amount reads ￥39.9, which shows the price request has answered, and settles the remaining
     * work before the test acts. Each test passes a different number, so one test's saved report
     * state cannot leak into another.
     */
    private CreditInquiryActivity inquiry(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        CreditInquiryActivity screen = Robolectric.buildActivity(CreditInquiryActivity.class).setup().get();
        TestApp.await(() -> "￥39.9".equals(((TextView) screen.findViewById(R.id.tv_amount)).getText().toString()));
        TestApp.settle();
        return screen;
    }

    private static void fill(CreditInquiryActivity screen, String name, String idCard) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.idCard)).setText(idCard);
    }

    @Test
    public void aPaidQueryOpensTheReport() {
        CreditInquiryActivity screen = inquiry("13937000001");
        // Eighteen characters, which passes the ID check that the second test shows rejecting
        // seventeen.
        fill(screen, "张三", "110101199003071234");
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        TestApp.click(screen.findViewById(R.id.inquire));
        QuotaEvaluationDialog sheet = (QuotaEvaluationDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.cb_protocol)).setChecked(true);
        // The status PayTask will report for the next payment; without it the flow does not reach
        // PayResultDialog in this test.
        PayTask.setResultStatus("9000");
        TestApp.click(sheet.btnPay);
        // Payment finishes asynchronously, so the test waits for the result dialog rather than
        // checking right after the click.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof PayResultDialog);
        String order = PayTask.lastOrderInfo();
        assertTrue(order, order.contains("total_amount=39.9&"));
        // The regex replaces the out_trade_no pair and everything after it with that pair's value.
        // The result is handed to payOrder, which must return true before the report can be
        // confirmed.
        assertTrue(backend.payOrder(order.replaceAll("out_trade_no=([^&]+).*", "$1")));
        TestApp.click(((PayResultDialog) ShadowDialog.getLatestDialog()).btn_confirm);
        Intent next = TestApp.started();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("信用报告", next.getStringExtra("title"));
        // Handing over to the report also finishes the inquiry screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFormAndBothAgreementsComeBeforeAnOrderAndAnUnpaidOrderGivesNoReport() {
        CreditInquiryActivity screen = inquiry("13937000002");
        // Kept so later checks can tell whether tapping pay produced a new order string.
        String before = PayTask.lastOrderInfo();
        TestApp.click(screen.findViewById(R.id.inquire));
        assertEquals("请填写姓名", TestApp.toast());
        // Seventeen digits: the name now passes, so the next toast comes from the ID check.
        fill(screen, "张三", "11010119900307123");
        TestApp.click(screen.findViewById(R.id.inquire));
        assertEquals("请填写正确的身份证号", TestApp.toast());
        // The ID now passes, so only the unticked form agreement is left to reject the inquiry.
        fill(screen, "张三", "11010119900307123X");
        TestApp.click(screen.findViewById(R.id.inquire));
        assertEquals("请阅读并同意用户信息使用授权书", TestApp.toast());
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        TestApp.click(screen.findViewById(R.id.inquire));
        QuotaEvaluationDialog sheet = (QuotaEvaluationDialog) ShadowDialog.getLatestDialog();
        TestApp.click(sheet.btnPay);
        // With the sheet's own agreement unticked, tapping pay leaves the last order unchanged.
        assertEquals(before, PayTask.lastOrderInfo());
        ((CheckBox) sheet.findViewById(R.id.cb_protocol)).setChecked(true);
        TestApp.click(sheet.btnPay);
        // A reference comparison, so any newly recorded order string counts as a change.
        TestApp.await(() -> PayTask.lastOrderInfo() != before);
        // No result status was set, so the payment does not complete and the sheet stays open.
        assertTrue(sheet.isShowing());
        // The backend still reports that no report has been bought.
        assertEquals("false", TestApp.call(MainHttpUtils::whetherQuery));
    }

    @Test
    public void leavingWithoutAReportOffersTheDiscountAndGivingUpCloses() {
        CreditInquiryActivity screen = inquiry("13937000003");
        // Back with no report bought does not close the screen; it brings up the sheet in its
        // discount form.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof QuotaEvaluationDialog);
        QuotaEvaluationDialog sheet = (QuotaEvaluationDialog) ShadowDialog.getLatestDialog();
        TestApp.await(() -> "特惠检测服务价格".equals(((TextView) sheet.findViewById(R.id.tv_serVice_price)).getText().toString()));
        // The price the sheet shows here, 29.9 with -10 below it, is the 39.9 list price less 10.
        assertEquals("29.9", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("-10", ((TextView) sheet.findViewById(R.id.tv_discount)).getText().toString());
        TestApp.click(sheet.findViewById(R.id.tv_give_up));
        // Giving up on the discount finishes the inquiry screen.
        assertTrue(screen.isFinishing());
    }
}
