/*
 * Robolectric tests for the home tab's banner pager, its rolling notices and the floating button
 * that shows on the speed-loan tab. setUp starts the backend, logs a user in, loads the profile
 * and sets the channel switch before building MainActivity. It then waits for the home fragment
 * and for the banner pager to hold four pages, and stores that pager in the field every test uses.
 * tap() brings a page on screen and clicks it, and each test reads the Intent that the tap
 * started.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.views.UpRollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home banner, the notices and the floating button. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentBannerTest {

    private MainActivity main;
    private ViewPager pages;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("13800001101");
        TestApp.profile();
        CommonAppContext.appSwitchType = "B";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        ViewGroup banner = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.iv_banner);
        // The pager is taken as the banner view's first child, so the cast relies on the banner
        // putting its ViewPager there.
        pages = (ViewPager) banner.getChildAt(0);
        TestApp.await(() -> pages.getAdapter().getCount() == 4);
    }

    @After
    public void tearDown() {
        TestApp.settle();
    }

    /** Taps the banner page at this position. */
    private Intent tap(int position) {
        // Jumping without smooth scrolling puts the scroll offset on the page at once, so the
        // child whose left edge equals scrollX is the page on screen. With four pages loaded,
        // positions 0 to 3 are valid.
        pages.setCurrentItem(position, false);
        TestApp.await(() -> true);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                TestApp.click(pages.getChildAt(i));
            }
        }
        return TestApp.started();
    }

    @Test
    public void bannersNoticesAndTheFloatingButtonShow() {
        UpRollView notices = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.ts_notify);
        // Five notices are expected, and the first one must show the masked phone number and
        // amount exactly.
        TestApp.await(() -> notices.getChildCount() == 5);
        assertEquals("用户138****2231成功借款8000元", ((TextView) notices.getChildAt(0)).getText().toString());
        Intent page = tap(3);
        assertEquals("com.lanlato.main.ui.activity.WebViewActivity", page.getComponent().getClassName());
        assertEquals("借款攻略", page.getStringExtra("title"));
        // The floating button is checked after switching to the speed-loan tab, and tapping it
        // must open the chat page with its title extra.
        TestApp.click(main.findViewById(R.id.rb_overloan));
        View floating = main.findViewById(R.id.dragDown);
        assertEquals(View.VISIBLE, floating.getVisibility());
        TestApp.click(floating);
        Intent chat = TestApp.started();
        assertEquals("com.lanlato.main.ui.activity.CustomerWebViewActivity", chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra("title"));
    }

    @Test
    public void eachBannerMarkRoutesItsOwnWay() {
        assertEquals("com.lanlato.main.ui.activity.CreditInquiryActivity", tap(0).getComponent().getClassName());
        assertEquals(3, tap(1).getIntExtra("tag", 0));
        // getIntExtra returns 0 when the extra is absent, so a page that sent no tag fails these
        // checks instead of passing.
        assertEquals(2, tap(2).getIntExtra("tag", 0));
    }
}
