/*
 * Tests one-key login, where OneKeyLoginManager reports the device's number set by the test.
 * Building LoginActivity a first time runs the check that stores whetherOneKeyLogin. A second
 * build then shows the oneKeyLogin button, and tapping it logs in without a code, opens
 * MainActivity, and stores the phone and a non-empty token. tearDown clears the device number so
 * other tests log in by SMS.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One-key login: the carrier's number of the device logs in without a code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityOneKeyTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @After
    public void tearDown() {
        OneKeyLoginManager.setDeviceNumber(null);
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theDeviceNumberLogsInAndOpensMain() {
        OneKeyLoginManager.setDeviceNumber("13912000011");
        // This first screen only runs the availability check; the test waits for its stored flag
        // before building the screen it uses.
        loginScreen();
        TestApp.await(() -> SpUtil.getInstance().getBooleanValue("whetherOneKeyLogin"));
        LoginActivity login = loginScreen();
        View oneKey = login.findViewById(R.id.oneKeyLogin);
        // The button is shown only because the stored flag is now true.
        assertEquals(View.VISIBLE, oneKey.getVisibility());
        TestApp.click(oneKey);
        TestApp.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals("13912000011", SpUtil.getInstance().getStringValue(SpUtil.PHONE));
        assertFalse(SpUtil.getInstance().getStringValue(SpUtil.TOKEN).isEmpty());
    }
}
