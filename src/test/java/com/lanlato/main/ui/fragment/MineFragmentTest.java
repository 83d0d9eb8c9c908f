/*
 * Covers the Mine tab for a logged-in non-member, and holds two package-level helpers that
 * HomeFragmentServiceTest reuses. openMine starts the backend, logs the phone in, builds
 * MainActivity and switches to the Mine tab. It then waits until both the phone number and the
 * settings row appear. tapMenu clicks a menu row found by its visible name.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Opens the Mine tab of a logged-in user and returns its view once the profile has loaded. */
    static View openMine(String phone) {
        TestApp.backend();
        TestApp.login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.rb_mine);
        // The tab button becomes visible only later, so it is awaited before the click.
        TestApp.await(() -> tab.getVisibility() == View.VISIBLE);
        TestApp.click(tab);
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        // Both conditions are needed: the phone proves the profile answer arrived, and the
        // settings row proves the menu list was bound.
        TestApp.await(() -> phone.contentEquals(((TextView) mine.findViewById(R.id.tv_phone)).getText())
                && TestApp.find(mine, "设置") != null);
        return mine;
    }

    /** Taps the menu row showing this name. */
    static void tapMenu(View mine, String name) {
        View row = TestApp.find(mine, name);
        // The name sits in a text inside the row; climbing to the cs_type ancestor makes the row
        // itself, not the text, receive the click.
        while (row.getId() != R.id.cs_type) {
            row = (View) row.getParent();
        }
        TestApp.click(row);
    }

    @Test
    public void showsTheUserTheirLoansAndTheMenuForNonMembers() {
        View mine = openMine("13800004301");
        // The shown name is the prefix plus the phone's last four digits, so 13800004301 gives
        // 用户4301.
        assertEquals("用户4301", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0笔", ((TextView) mine.findViewById(R.id.tv_withdraw)).getText().toString());
        String menu = TestApp.texts(mine.findViewById(R.id.mine_type));
        // The newline-joined sequence also fixes the order of the five rows, not only their
        // presence.
        assertTrue(menu.contains("信用报告\n话费优惠\n在线客服\n常见问题\n设置\n"));
        assertFalse(menu.contains("拒就赔"));
        tapMenu(mine, "设置");
        assertEquals("com.lanlato.main.ui.activity.SettingActivity", TestApp.started().getComponent().getClassName());
    }
}
