/*
 * Tests the home tab's product list, its entry row and where each tap leads. setUp logs in a fresh
 * user, sets the channel switch, builds MainActivity and waits until the home list has rows. It
 * then drains every activity the main screen started on its own, so each later nextStarted()
 * returns only what a tap opened. rows() doubles as the place where the home view field is filled,
 * and tapRow and the tests depend on that.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home list and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Shared by the test methods, so each setUp builds a different phone number: 1380015 plus
     * 1000, then 1001, gives 13800151000, 13800151001 and so on.
     */
    private static int users;

    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380015" + (1000 + users++)); // a new user for each test
        TestApp.profile(); // loaded at login, as RegisterActivity does
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rows() also stores the fragment's view in home, and the wait ends only once the list has
        // rows, so home is non-null for every test.
        TestApp.await(() -> rows() > 0);
        while (TestApp.nextStarted() != null) {
            // what the main screen opened on its own
        }
    }

    /**
     * Returns 0 while the fragment or its view is still missing, so it can be polled from the
     * moment the activity is built.
     */
    private int rows() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("home");
        home = f == null ? null : f.getView();
        return home == null ? 0 : ((RecyclerView) home.findViewById(R.id.rv_loan)).getAdapter().getItemCount();
    }

    private Intent tapRow(int position) {
        RecyclerView list = home.findViewById(R.id.rv_loan);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be tapped this way.
        TestApp.click(list.findViewHolderForAdapterPosition(position).itemView);
        return TestApp.nextStarted();
    }

    private static String screen(Intent intent) {
        // The greedy pattern drops everything up to the last dot, so both
        // .ui.activity.WebViewActivity and a fully qualified name reduce to WebViewActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void listsTheProductsAndATapOpensTheApiProduct() {
        String texts = TestApp.texts(home);
        assertTrue(texts, texts.contains("星河速贷") && texts.contains("金桥信用") && texts.contains("华信助贷"));
        Intent next = tapRow(3);
        assertEquals("SuperLoanDetailActivity", screen(next));
        assertEquals(104, ((SpeedLoanBean) next.getSerializableExtra("data")).getId());
    }

    @Test
    public void partnerProductsOpenTheirDetailsOrApplyAfterTheAgreement() {
        assertEquals("LianDengDetailActivity", screen(tapRow(0)));
        // Row 1 starts nothing on its own. It shows the agreement dialog, and that dialog's submit
        // then opens the partner web page for product 102.
        assertEquals(null, tapRow(1));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        Intent web = TestApp.started();
        assertEquals("WebViewActivity", screen(web));
        assertTrue(web.getStringExtra("url").endsWith("/h5/partner.html?id=102"));
    }

    @Test
    public void theHomeEntriesOpenTheirScreens() {
        RecyclerView tags = home.findViewById(R.id.rv_tag);
        TestApp.click(tags.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("MyLoanListActivity", screen(TestApp.nextStarted()));
        TestApp.click(tags.findViewHolderForAdapterPosition(1).itemView);
        Intent second = TestApp.nextStarted();
        assertEquals("SecondLoanActivity", screen(second));
        assertEquals(201, ((LargeLoanBean) second.getSerializableExtra("data")).getId());
        TestApp.click(home.findViewById(R.id.iv_learn_more));
        // The learn-more tap is checked only through the phone extra of the screen it starts.
        assertEquals("400-800-1234", TestApp.nextStarted().getStringExtra("phone"));
        TestApp.click(home.findViewById(R.id.ll_borrow));
        assertEquals("AboutBorrowActivity", screen(TestApp.nextStarted()));
        TestApp.click(home.findViewById(R.id.ll_more_product));
        // More products does not start an activity. It switches the main screen to the fragment
        // tagged large.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("large").isVisible());
    }
}
