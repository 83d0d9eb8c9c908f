/*
 * Checks the loan progress screen against orders created in the test backend. Each test logs in,
 * applies for a loan, sets its status and opens the screen through progress. It then reads texts,
 * and step state from text colours.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Loan progress: the three steps of an order as the backend reports them. */
@RunWith(RobolectricTestRunner.class)
public class RepayProgressActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /** Opens the progress of an order the way the order list does, and waits for the answer. */
    private Activity progress(String orderNo) {
        RepayProgressActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get(), orderNo);
        Activity screen = TestApp.open(TestApp.nextStarted());
        // Either a filled order number or a toast ends the wait, so the same helper serves an
        // unknown order, which gets only a toast.
        TestApp.await(() -> text(screen, R.id.tv_no).length() > 0 || TestApp.toast() != null);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Step state is judged by text colour alone, since the step texts don't change.
     */
    private static int color(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void showsALentOrderWithAllStepsDone() {
        TestApp.login("13900310001");
        long id = TestApp.applyLoan(104, "5000", 6);
        // Status 6, the lent order, draws all three steps in blue #0C7AFE, checked here on the
        // last one.
        backend.setOrderStatus(id, 6);
        Activity screen = progress(String.valueOf(id));
        assertEquals(String.valueOf(id), text(screen, R.id.tv_no));
        assertEquals("5000元", text(screen, R.id.tv_money));
        // tv_peroid shows the period count without a unit, unlike tv_money's "元".
        assertEquals("6", text(screen, R.id.tv_peroid));
        assertEquals(Color.parseColor("#0C7AFE"), color(screen, R.id.tv_pro3));
    }

    @Test
    public void stepsFollowTheReviewAndAnUnknownOrderIsRefused() {
        TestApp.login("13900310002");
        long pending = TestApp.applyLoan(104, "5000", 6);
        Activity screen = progress(String.valueOf(pending));
        // An order with no status set is still in review: step two is grey #c1c1c1 and its time is
        // empty.
        assertEquals(Color.parseColor("#c1c1c1"), color(screen, R.id.tv_pro2));
        assertEquals("", text(screen, R.id.tv_time2));

        long refused = TestApp.applyLoan(105, "3000", 3);
        // Status 3, the refusal, turns the third step red #FA5144.
        backend.setOrderStatus(refused, 3);
        screen = progress(String.valueOf(refused));
        assertEquals(Color.parseColor("#FA5144"), color(screen, R.id.tv_pro3));

        // Order "1" was never created, so the backend answers 订单不存在 and progress returns on that
        // toast.
        progress("1");
        assertEquals("订单不存在", TestApp.toast());
    }
}
