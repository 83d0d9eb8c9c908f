/*
 * Checks two customer-service routes. The first is the home tab's phone line, whose tap must start
 * a dial Intent carrying the number shown. The second is the Mine menu's chat entry, which is
 * checked through a log line under one tag rather than through a started Intent.
 */
package com.lanlato.main.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Customer service, the phone line on the home tab and the chat from the Mine menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentServiceTest {

    @Test
    public void theServiceLineDialsAndTheChatOpensAsTheUser() {
        TestApp.backend();
        TestApp.login("13800001401");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        TextView phone = home.findViewById(R.id.tv_phone);
        // The number and the opening hours come from the backend, so the test waits for the text
        // before reading it; the dial data is the same text after the tel: scheme.
        TestApp.await(() -> "400-800-1234".contentEquals(phone.getText()));
        assertEquals("在线时间：09:00-21:00", ((TextView) home.findViewById(R.id.tv_online)).getText().toString());
        TestApp.click(phone);
        Intent dial = TestApp.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // A second login with another number replaces the first user, and the regex asks only that
        // a numeric user id follows the name in the log line.
        View mine = MineFragmentTest.openMine("13800001402");
        MineFragmentTest.tapMenu(mine, "在线客服");
        TestApp.await(() -> ShadowLog.getLogsForTag("Unicorn").stream()
                .anyMatch(l -> l.msg.matches("openServiceActivity: 蓝鲸助手, user = \\d+ .*")));
    }
}
