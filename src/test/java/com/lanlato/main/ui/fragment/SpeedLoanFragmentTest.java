/*
 * Tests the speed-loan tab and the screens it leads to: the basic-info form, the time-limit list,
 * the members' list, the waiting-orders list and the loan hub that switches between speed and
 * large loans. setUp logs in a fresh user, sets the channel switch, opens the tab and waits until
 * its list has rows. It then drains every activity the main screen started on its own, so
 * nextStarted() in a test returns only what that test's taps opened. count() and tap() work on any
 * root view, so the same helpers drive the tab and the activities opened from it.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.activity.WaitOrderActivity;
import com.lanlato.main.ui.adapter.TimeLimitAdapter;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The speed-loan tab, the lists it opens and the loan hub. */
@RunWith(RobolectricTestRunner.class)
public class SpeedLoanFragmentTest {

    /**
     * Shared by the test methods so each setUp logs in a new number, for example 13800171000 and
     * then 13800171001.
     */
    private static int users;

    private MainActivity main;
    private View speed;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380017" + (1000 + users++)); // a new user for each test
        TestApp.profile(); // loaded at login, as RegisterActivity does
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.findViewById(R.id.rb_overloan).getVisibility() == View.VISIBLE);
        TestApp.click(main.findViewById(R.id.rb_overloan));
        // The fragment is looked up by its tag only after the tab click, and the wait for rows
        // makes every test start with the list loaded.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("speed");
        speed = f.getView();
        TestApp.await(() -> count(speed, R.id.rv_loan_all) > 0);
        while (TestApp.nextStarted() != null) {
            // what the main screen opened on its own
        }
    }

    private static int count(View root, int list) {
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * A child of 0 clicks the whole row; any other value is an id looked up inside the row, such
     * as its commit button.
     */
    private static void tap(View root, int list, int position, int child) {
        View row = ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        TestApp.click(child == 0 ? row : row.findViewById(child));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void listsTheSpeedLoansAndATapOpensTheProduct() {
        String texts = TestApp.texts(speed);
        assertTrue(texts, texts.contains("星河速贷") && texts.contains("鼎信企业贷"));
        // the members' list is for members only
        assertEquals(View.GONE, speed.findViewById(R.id.il_exclusive).getVisibility());
        tap(speed, R.id.rv_loan_all, 0, 0);
        assertEquals("LianDengDetailActivity", screen(TestApp.nextStarted()));
    }

    @Test
    public void theTitleButtonsOpenTheirListsAndSmartMatchingAsksForBasicInfoFirst() {
        TestApp.click(speed.findViewById(R.id.iv_left));
        assertEquals("BaseMessageNewActivity", screen(TestApp.nextStarted()));
        TestApp.click(speed.findViewById(R.id.iv_right2));
        // getIntExtra's default of 0 means a missing jump_assign extra fails this check.
        assertEquals(1, TestApp.nextStarted().getIntExtra("jump_assign", 0));
        TestApp.click(speed.findViewById(R.id.iv_right));
        Activity limit = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> count(limit.getWindow().getDecorView(), R.id.rv_view) == 3);
        // a partner product without a details page asks for the agreement first
        tap(limit.getWindow().getDecorView(), R.id.rv_view, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetailsAgreeMentDialog);
        TestApp.click(speed.findViewById(R.id.tv_all));
        Activity exclusive = TestApp.open(TestApp.nextStarted());
        // The members' list lives in the view with the swipe_refresh id, which is why count reads
        // that id.
        TestApp.await(() -> count(exclusive.getWindow().getDecorView(), R.id.swipe_refresh) == 2);
        // a members' product sends a user who is no member to the membership page
        tap(exclusive.getWindow().getDecorView(), R.id.swipe_refresh, 0, 0);
        assertEquals("RightsDetailActivity", screen(TestApp.nextStarted()));
    }

    @Test
    public void aTimeLimitRowWithoutARemainingAmountKeepsNoneFromTheRowBefore() {
        TestApp.click(speed.findViewById(R.id.iv_right));
        Activity limit = TestApp.open(TestApp.nextStarted());
        RecyclerView rows = limit.findViewById(R.id.rv_view);
        TestApp.await(() -> count(limit.getWindow().getDecorView(), R.id.rv_view) == 3);
        TimeLimitAdapter adapter = (TimeLimitAdapter) rows.getAdapter();
        // The first item gets a remaining amount of 66.8, and the adapter shows it as 66%,
        // dropping the fraction.
        adapter.getList().get(0).setRemainingAmount("66.8");
        // One holder is created and bound by hand for both positions, the way a recycled row would
        // be reused.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rows, 0);
        TextView margin = row.itemView.findViewById(R.id.tv_margin);
        adapter.onBindViewHolder(row, 0);
        assertEquals("66%", margin.getText().toString());
        adapter.onBindViewHolder(row, 1);
        // Binding row 1 into the same holder must clear the text rather than keep the 66% from row
        // 0.
        assertEquals("", margin.getText().toString());
    }

    @Test
    public void theWaitingListShowsOrdersAwaitingTheUser() {
        WaitOrderActivity.openActivity(main);
        Intent wait = TestApp.nextStarted();
        Activity empty = TestApp.open(wait);
        TestApp.await(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // applyLoan places an order for product 104 with 5000 and 6 and returns its id;
        // setOrderStatus then moves that order to status 2, and the waiting list shows it.
        long order = TestApp.applyLoan(104, "5000", 6);
        TestApp.backend().setOrderStatus(order, 2);
        // The same Intent is opened again, so a new activity loads the list after the order
        // exists.
        Activity waiting = TestApp.open(wait);
        TestApp.await(() -> count(waiting.getWindow().getDecorView(), R.id.rv_view) == 1);
        assertEquals(View.GONE, waiting.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(TestApp.texts(waiting.findViewById(R.id.rv_view)).contains("金桥信用"));
        tap(waiting.getWindow().getDecorView(), R.id.rv_view, 0, R.id.tv_commit);
        assertEquals("LianDengDetailActivity", screen(TestApp.nextStarted()));
        TestApp.click(waiting.findViewById(R.id.tab_get));
        // The other tab has no orders for this user, so the empty view shows and the list hides.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rv_view).getVisibility());
    }

    @Test
    public void theLoanHubSwitchesBetweenSpeedAndLargeLoans() {
        LoanFragment hub = new LoanFragment();
        // The hub is added straight into the main screen's content view, outside the tab buttons.
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, hub).commitNow();
        View root = hub.getView();
        // The location name is awaited so the hub has finished loading before the switches are
        // tapped.
        TestApp.await(() -> "全国".contentEquals(((TextView) root.findViewById(R.id.location_name)).getText()));
        ViewPager pager = root.findViewById(R.id.vp_pager);
        TestApp.click(root.findViewById(R.id.tv_large));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.location).getVisibility());
        TestApp.click(root.findViewById(R.id.tv_speed));
        assertEquals(0, pager.getCurrentItem());
        // the city is chosen for large loans only
        assertEquals(View.GONE, root.findViewById(R.id.location).getVisibility());
    }
}
