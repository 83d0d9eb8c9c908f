/*
 * Walks the early-repayment chain starting at YQHOrderDetailsActivity, one click per step, opening
 * whichever screen each click started. On the repayment-code screen it requests a code and types
 * the code the backend last sent to PHONE. Submitting it ends on RepaySubmitActivity, whose
 * progress link starts RepayProgressActivity. A second test opens the code screen alone and checks
 * that an empty code is refused without leaving it.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Early repayment: order details → early settlement → repay → repayment code → submitted. */
@RunWith(RobolectricTestRunner.class)
public class YQHOrderDetailsActivityTest {

    private static final String PHONE = "13900340001";
    /**
     * Kept so the test can read the last SMS code sent to PHONE.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        // Both tests run as the same logged-in user.
        TestApp.login(PHONE);
    }

    /** Clicks a view of the screen and opens the screen it started. */
    private static Activity next(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return TestApp.open(TestApp.nextStarted());
    }

    @Test
    public void earlyRepaymentReachesTheSubmittedScreen() {
        // No screen links here yet: the details open as the system would open them.
        Activity details = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), YQHOrderDetailsActivity.class));
        Activity settlement = next(details, R.id.tv_early);
        Activity repay = next(settlement, R.id.btn_all_early_settlement);
        Activity code = next(repay, R.id.btn_repay);
        code.findViewById(R.id.tv_get_code).performClick();
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        // Once the code is sent, the button turns into a 60-second countdown.
        assertEquals("60s后重新获取", ((TextView) code.findViewById(R.id.tv_get_code)).getText().toString());
        ((EditText) code.findViewById(R.id.ed_code)).setText(backend.lastSmsCode(PHONE));
        // The code the backend recorded for PHONE is what lets this submit reach the next screen.
        Activity submitted = next(code, R.id.btn_submit);
        assertEquals(RepaySubmitActivity.class, submitted.getClass());
        submitted.findViewById(R.id.tv_look_progress).performClick();
        assertEquals(RepayProgressActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyCodeIsRefusedOnTheScreen() {
        Activity code = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), RepayCodeActivity.class));
        code.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", TestApp.toast());
        // No screen is started when the code is empty.
        assertNull(TestApp.nextStarted());
    }
}
