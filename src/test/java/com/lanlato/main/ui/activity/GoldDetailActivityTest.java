/*
 * Tests the points history. setUp gives the user one income and one spending record: it calls
 * collectPoints(12), withdraws "0.1" to an account, then opens GoldDetailActivity and waits until
 * the withdrawal is listed. list() gathers all text under rv_view, and records counts rows across
 * the adapter's month groups. The tests check the month header and signed amounts, tab filtering,
 * the month picker on a year without records, and paging. Paging is triggered by calling
 * SmartRefreshLayout's load-more listener directly.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.WithdrawalsAdapter;
import com.lanlato.main.ui.bean.WithdrawalsRecordBean;
import com.lanlato.main.utils.PopUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** Points history: GoldDetailActivity lists the records by month, by kind and for a chosen month. */
@RunWith(RobolectricTestRunner.class)
public class GoldDetailActivityTest {

    /**
     * Needed only to move the backend's clock when the paging test creates records on past days.
     */
    private Backend backend;
    private GoldDetailActivity screen;

    /** A user who got the daily task's 10 points and withdrew them, on the history screen. */
    @Before
    public void setUp() {
        backend = TestApp.backend();
        TestApp.login("13940000001");
        TestApp.call(cb -> MainHttpUtils.collectPoints(12, cb));
        Map<String, Object> map = new HashMap<>();
        map.put("sum", "0.1");
        map.put("alipayAccount", "13800000000");
        TestApp.call(cb -> MainHttpUtils.pointsWithdrawal(JsonUtil.getRequestBody(map), cb));
        screen = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        // The withdrawal row shows last, so waiting for it means the whole list has loaded.
        TestApp.await(() -> list().contains("积分提现"));
    }

    private String list() {
        return TestApp.texts(screen.findViewById(R.id.rv_view));
    }

    @Test
    public void listsTheMonthsIncomeAndSpending() {
        LocalDate today = LocalDate.now();
        String texts = list();
        // Month headers print as the year, 年, the month padded to two digits, then 月, so month 3
        // appears as 03.
        assertTrue(texts, texts.contains(String.format("%d年%02d月", today.getYear(), today.getMonthValue())));
        // The withdrawal of "0.1" is expected to show as -10, against +10 for the daily
        // collection.
        assertTrue(texts, texts.contains("每日领取") && texts.contains("+10") && texts.contains("积分提现") && texts.contains("-10"));
    }

    @Test
    public void theTabsSplitIncomeFromSpendingAndAnEmptyMonthShowsNothing() {
        TestApp.click(screen.findViewById(R.id.tab_get));
        // Income tab: waits for the spending row to go, then checks the income row is still there.
        TestApp.await(() -> !list().contains("积分提现"));
        assertTrue(list().contains("每日领取"));
        TestApp.click(screen.findViewById(R.id.tab_consume));
        TestApp.await(() -> !list().contains("每日领取"));
        assertTrue(list().contains("积分提现"));

        TestApp.click(screen.findViewById(R.id.rl_filter));
        // The activity keeps its picker in the private field popPicture; the wheels live in its
        // popup's content view.
        View pop = ((PopUtils) ReflectionHelpers.getField(screen, "popPicture")).getPopWindow().getContentView();
        dragOneYearBack(pop.findViewById(R.id.wp_year));
        // One row down on the year wheel moves the shown year to the one before the current year.
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1), ((TextView) pop.findViewById(R.id.tv_year)).getText().toString());
        TestApp.click(pop.findViewById(R.id.tv_submit));
        // All records were made this month, so confirming a year back leaves the list empty and
        // shows empty_layout.
        TestApp.await(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertFalse(list().contains("积分提现"));
    }

    @Test
    public void pullingUpAddsTheRecordsPastTheFirstPage() {
        // A second user, so this history holds only the sign-ins below.
        TestApp.login("13940000002");
        LocalDate day = LocalDate.now().minusDays(30);
        try {
            for (int i = 0; i < 21; i++) {
                // Moves the backend's date forward a day per sign-in, which gives 21 records on 21
                // different days, from 30 days ago to 10 days ago.
                backend.setToday(day.plusDays(i));
                TestApp.call(MainHttpUtils::signIn);
            }
        } finally {
            // Restores the real date even if a sign-in call throws, so later tests see today.
            backend.setToday(null);
        }
        GoldDetailActivity more = Robolectric.buildActivity(GoldDetailActivity.class).setup().get();
        // The first load stops at 20 of the 21 records; loading more adds the 21st.
        TestApp.await(() -> records(more) == 20);
        SmartRefreshLayout layout = more.findViewById(R.id.refreshLayout);
        ((OnLoadMoreListener) ReflectionHelpers.getField(layout, "mLoadMoreListener")).onLoadMore(layout);
        TestApp.await(() -> records(more) == 21);
    }

    private static int records(GoldDetailActivity screen) {
        int n = 0;
        for (WithdrawalsRecordBean month : ((WithdrawalsAdapter) ((RecyclerView) screen.findViewById(R.id.rv_view)).getAdapter()).getList()) {
            // Adds up the rows inside every month group; the month headers themselves are not
            // counted.
            n += month.getContent().size();
        }
        return n;
    }

    /** Drags the wheel down by one row, as a finger would. */
    private static void dragOneYearBack(View wheel) {
        // 40dp converted to pixels at the screen's density is used as the height of one wheel row.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        // All three events share this down time, with event times 50 ms apart, so they read as one
        // continuous drag.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves straight down by one row at the same x, then lifts at that point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + row, 0));
    }
}
