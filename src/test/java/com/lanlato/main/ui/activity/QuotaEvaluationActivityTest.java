/*
 * Pays for the credit check by bank card. After login, a bound card and a profile, the activity is
 * built and polled until the name and maximum quota load. Its button opens QuotaEvaluationDialog,
 * which opens BankPayDialog once the agreement is ticked and the bank option chosen. Requesting a
 * code and entering the one the backend sent submits the payment, closes the screen and starts
 * PayResultActivity.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.ui.dialog.BankPayDialog;
import com.lanlato.main.ui.dialog.QuotaEvaluationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The credit check from QuotaEvaluationActivity, paid by bank card, leads to PayResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuotaEvaluationActivityTest {

    @Test
    public void aCardPaidCheckOpensThePayResult() {
        Backend backend = TestApp.backend();
        TestApp.login("13937000011");
        TestApp.bindCard();
        TestApp.profile();
        QuotaEvaluationActivity screen = Robolectric.buildActivity(QuotaEvaluationActivity.class).setup().get();
        // Both labels are filled asynchronously, so each one is polled.
        TestApp.await(() -> "张三".equals(((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString()));
        TestApp.await(() -> "200000".equals(((TextView) screen.findViewById(R.id.tv_max_quota)).getText().toString()));
        TestApp.click(screen.findViewById(R.id.btn_testing));
        QuotaEvaluationDialog sheet = (QuotaEvaluationDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) sheet.findViewById(R.id.cb_protocol)).setChecked(true);
        sheet.findViewById(R.id.rb_bank).performClick();
        TestApp.click(sheet.btnPay);
        BankPayDialog bank = (BankPayDialog) ShadowDialog.getLatestDialog();
        TestApp.click(bank.findViewById(R.id.tv_code));
        // Waiting for the sent toast keeps lastSmsCode from being read before a code exists.
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        ((EditText) bank.findViewById(R.id.ed_code)).setText(backend.lastSmsCode("13937000011"));
        // Entering the code above is enough to submit the payment; no button is pressed before
        // this start is read.
        Intent next = TestApp.started();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("支付申请已提交，请稍后查看结果", TestApp.toast());
        PayResultActivity result = TestApp.open(next);
        // The result screen loads its quota text asynchronously.
        TestApp.await(() -> TestApp.texts(result.getWindow().getDecorView()).contains("您当前可用额度"));
    }
}
