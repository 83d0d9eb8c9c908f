/*
 * Checks which screen the launcher starts, depending on whether a token is stored. Through
 * TestApp.backend, setUp clears the SpUtil singleton before each test, so no token carries over
 * from the other test. next() only creates the launcher and reads the class of the intent it
 * started.
 */
package com.lanlato.bajie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher sends the user on by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private String next() {
        Robolectric.buildActivity(LauncherActivity.class).create();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals("com.lanlato.main.ui.activity.LoginActivity", next());
    }

    @Test
    public void withTokenOpensMain() {
        // The token must be stored before the launcher is created, because next() reads the route
        // at creation.
        SpUtil.getInstance().setStringValue(SpUtil.TOKEN, "token-1");
        assertEquals("com.lanlato.main.ui.activity.MainActivity", next());
    }
}
