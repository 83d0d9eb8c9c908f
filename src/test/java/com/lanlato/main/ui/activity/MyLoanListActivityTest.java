/*
 * Exercises the my-loans list. Orders are placed and given statuses on the test backend, then the
 * list is opened and each tab's rows are read once they have loaded. rows finds a tab's fragment
 * by its position argument and waits for either rows or the empty view. nextScreen polls for the
 * screen that a row click starts. One test builds MyLoanAllListAdapter directly to check the
 * opening-hours text against the current hour.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.MyLoanAllListAdapter;
import com.lanlato.main.ui.bean.MyLoanListBean;
import com.lanlato.main.ui.fragment.MyLoanListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** My loans by status: the four tabs list the user's orders and a row leads on. */
@RunWith(RobolectricTestRunner.class)
public class MyLoanListActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        // A user outside review mode ("A" only shows sample rows to the reviewers' test phones).
        CommonAppContext.appSwitchType = "B";
    }

    /** Opens my loans on a tab the way the mine page does. */
    private static Activity open(int tab) {
        // The list is started from a throwaway host activity, and the recorded intent is then
        // opened as a real activity.
        MyLoanListActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get(), tab);
        return TestApp.open(TestApp.nextStarted());
    }

    /** The rows of a tab once its list has come back (its list or its empty view is shown). */
    private static RecyclerView rows(Activity list, int tab) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // Tabs are counted from 0 here, but the fragments' position argument starts at 1, so
            // tab 3 is the fragment with position 4.
            if (f instanceof MyLoanListFragment && f.requireArguments().getInt("position") == tab + 1) {
                View view = f.requireView();
                RecyclerView rows = view.findViewById(R.id.loan_recycler);
                // Waiting for either rows or the empty view also covers tabs with no orders, which
                // never get any rows.
                TestApp.await(() -> rows.getChildCount() > 0 || view.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
                return rows;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // Once the holder is set the condition short-circuits, so the loop returns the first
        // intent the click produced.
        TestApp.await(() -> next[0] != null || (next[0] = TestApp.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void anApprovedOrderIsWithdrawnFromTheFirstTab() {
        TestApp.login("13900300001");
        long id = TestApp.applyLoan(104, "5000", 6);
        // Status 2 is the state in which the first tab offers withdrawal.
        backend.setOrderStatus(id, 2);
        RecyclerView rows = rows(open(0), 0);
        String shown = TestApp.texts(rows);
        assertTrue(shown, shown.contains("金桥信用") && shown.contains("去提现") && shown.contains("￥5000"));
        TestApp.click(rows.getChildAt(0));
        Intent sign = nextScreen();
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").endsWith("/h5/sign.html?orderNo=" + id));
        // Signed: the order waits for the lending, on the third tab.
        assertTrue(TestApp.texts(rows(open(2), 2)).contains("金桥信用"));
    }

    @Test
    public void eachTabShowsItsOwnOrdersAndTheRepayTabOpensTheRepayPage() {
        TestApp.login("13900300002");
        long id = TestApp.applyLoan(104, "5000", 6);
        Activity list = open(0);
        assertTrue(TestApp.texts(rows(list, 0)).contains("审核中"));
        // A fresh order under review is absent from the repay tab.
        assertEquals(0, rows(list, 3).getChildCount());

        // After status 4 the order leaves the first tab and is listed on the repay tab.
        backend.setOrderStatus(id, 4);
        list = open(3);
        assertFalse(TestApp.texts(rows(list, 0)).contains("金桥信用"));
        RecyclerView repay = rows(list, 3);
        TestApp.click(repay.getChildAt(0));
        assertTrue(nextScreen().getStringExtra("url").endsWith("/h5/repay.html?orderNo=" + id));
    }

    @Test
    public void aProductAnsweredAfterTheListClosedOpensNothing() throws InterruptedException {
        TestApp.login("13900300004");
        long id = TestApp.applyLoan(104, "5000", 6);
        backend.setOrderStatus(id, 7);
        MyLoanListActivity.openActivity(TestApp.host(), 0);
        // The list is built through its own controller so that it can be destroyed while the row's
        // request is still pending.
        ActivityController<MyLoanListActivity> list = Robolectric.buildActivity(MyLoanListActivity.class, TestApp.nextStarted()).setup();
        RecyclerView rows = rows(list.get(), 0);
        Thread.sleep(510);
        rows.getChildAt(0).performClick();
        // The activity is destroyed before the product answer is handled, so when settle delivers
        // that answer no screen is started.
        list.pause().stop().destroy();
        TestApp.settle();
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void aRowOutsideItsProductsHoursSaysWhenItIsBack() {
        // Index 3 of the date array serves as the current hour for the rows' online windows.
        int hour = DateUtils.getDate()[3];
        List<MyLoanListBean.RowsDTO> beans = new ArrayList<>();
        // At hour 10 the first row opens at 11 and closes at 12, still ahead today; the second ran
        // from 8 to 9 and is over.
        beans.add(new MyLoanListBean.RowsDTO("青松借款", "", "", "5000", "6", "0", "1", "102", 1, String.valueOf(hour + 1), String.valueOf(hour + 2), 2));
        beans.add(new MyLoanListBean.RowsDTO("闪电借", "", "", "5000", "6", "0", "2", "109", 1, String.valueOf(hour - 2), String.valueOf(hour - 1), 2));
        Activity host = TestApp.host();
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new MyLoanAllListAdapter(beans));
        host.setContentView(rows);
        // Idling the main looper lets the RecyclerView bind and lay out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String opening = TestApp.texts(rows.getChildAt(0));
        assertTrue(opening, opening.contains("今日" + (hour + 1) + "点上线") && !opening.contains("当日额度已满"));
        String closed = TestApp.texts(rows.getChildAt(1));
        // A window that has already passed shows the full-for-today text and the next opening on
        // the following day at its start hour.
        assertTrue(closed, closed.contains("当日额度已满") && closed.contains("明日" + (hour - 2) + "点上线"));
    }

    @Test
    public void reviewModeShowsOtherUsersNoOrders() {
        CommonAppContext.appSwitchType = "A";
        TestApp.login("13900300003");
        TestApp.applyLoan(104, "5000", 6);
        // In review mode the order this user just placed is not listed.
        assertEquals(0, rows(open(0), 0).getChildCount());
    }
}
