/*
 * Checks the rights tab for a user who is no member. The test logs in, loads the profile, sets the
 * channel switch and opens the tab once its button shows. It then waits for the price and the
 * first gift row, taps that row's icon and inspects the pay sheet that appears. paySheet() picks
 * that sheet out of all shown dialogs, since other dialogs may appear during the run, and tearDown
 * settles what is still pending after the test.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.dialog.MemberPaysDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rights tab: a non-member's tap on a benefit leads to the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class RightsFragmentTest {

    @After
    public void tearDown() {
        TestApp.settle();
    }

    /** The last pay sheet shown (the home tab may show its offer popup meanwhile). */
    private static MemberPaysDialog paySheet() {
        // Keeps the last MemberPaysDialog among every dialog shown and skips any other kind; the
        // result is null if no pay sheet was shown.
        MemberPaysDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof MemberPaysDialog ? (MemberPaysDialog) d : last;
        }
        return last;
    }

    @Test
    public void aNonMembersBenefitTapOpensThePaySheetWithTheSecondPlan() {
        TestApp.backend();
        TestApp.login("13936000011");
        TestApp.profile();
        // The server's channel switch for a user who is no reviewer (nothing in the tree fetches it).
        CommonAppContext.appSwitchType = "B";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.findViewById(R.id.rb_rights).getVisibility() == View.VISIBLE);
        TestApp.click(main.findViewById(R.id.rb_rights));
        Fragment rights = main.getSupportFragmentManager().findFragmentByTag("rights");
        View tab = rights.getView();
        RecyclerView gifts = tab.findViewById(R.id.rv_Gift_pack);
        // The price and the first gift row are both awaited before the icon inside row 0 is
        // tapped.
        TestApp.await(() -> "￥69.9".equals(((TextView) tab.findViewById(R.id.amount)).getText().toString())
                && gifts.findViewHolderForAdapterPosition(0) != null);
        TestApp.click(gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon));
        MemberPaysDialog sheet = paySheet();
        assertTrue(sheet.isShowing());
        // contentView is the sheet's root; its texts must name the membership and the quarterly
        // price that matches the ￥69.9 on the tab.
        String texts = TestApp.texts(sheet.contentView);
        assertTrue(texts, texts.contains("开通会员") && texts.contains("69.9元/季"));
    }
}
