/*
 * Tests the life page and the half-year and one-year card pages, each hosted alone in a bare
 * FragmentActivity rather than in the main screen. The first test reads the life page's grid
 * pager, dots and tabs, then the section counts of the half-year page and one text of the one-year
 * page. The second test checks that the half-year spike dialog closes from its back button and
 * that a second tap builds a fresh dialog.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LifeGridBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The life page and the half-year and one-year card pages. */
@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {

    private static View show(Fragment fragment) {
        // commitNow runs the transaction at once, so getView is non-null when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static int count(View section) {
        return ((RecyclerView) section.findViewById(R.id.rv_view)).getAdapter().getItemCount();
    }

    @Test
    public void thePagesShowTheirGridsTabsAndSections() {
        View life = show(LifeFragment.newInstance());
        ViewPager pager = life.findViewById(R.id.vp_pager);
        // Without smooth scrolling the scroll offset equals the third page's left edge, which
        // picks out the grid on screen among the pager's children.
        pager.setCurrentItem(2, false);
        TestApp.await(() -> true);
        GridView last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                last = (GridView) pager.getChildAt(i);
            }
        }
        assertEquals(7, last.getAdapter().getCount());
        assertEquals("26名字", ((LifeGridBean) last.getAdapter().getItem(6)).getName());
        last.getChildAt(6).performClick();
        // Tapping item 6 toasts its id, 26, which is also the start of the name checked above.
        assertEquals("26", TestApp.toast());
        LinearLayout dots = life.findViewById(R.id.ll_point);
        assertEquals(3, dots.getChildCount());
        // getCreatedFromResId reports the resource the drawable was loaded from, which is how the
        // third dot's image is compared.
        assertEquals(R.mipmap.ic_lunbo1, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(4, ((RecyclerView) life.findViewById(R.id.rv_tab)).getAdapter().getItemCount());

        View half = show(new HalfYearFragment());
        // The five section counts are joined into one string, so a failure shows all five at once.
        assertEquals("2 6 2 3 1", count(half.findViewById(R.id.ic_type1)) + " " + count(half.findViewById(R.id.ic_type2)) + " "
                + count(half.findViewById(R.id.ic_type3)) + " " + count(half.findViewById(R.id.ic_type4)) + " "
                + count(half.findViewById(R.id.ic_type5)));
        assertTrue(TestApp.texts(show(new OneYearFragment())).contains("一年卡"));
    }

    @Test
    public void theSpikeIntroductionClosesOnItsBackAndOpensAfresh() {
        View half = show(new HalfYearFragment());
        half.findViewById(R.id.ll_spike).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.ic_back).performClick();
        assertTrue(!first.isShowing());
        half.findViewById(R.id.ll_spike).performClick();
        // assertNotSame proves the second tap builds a new dialog rather than reshowing the closed
        // one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
