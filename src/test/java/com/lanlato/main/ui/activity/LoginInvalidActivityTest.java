/*
 * Checks the session-expired path: a token the backend does not recognise makes the user-info
 * request start LoginInvalidActivity, and that screen is then opened and driven. Both tests reset
 * the backend and reach the screen through tipScreen, then check what confirm and back do to the
 * stored token and to the screen's lifetime.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Session expiry: a 401 answer shows its message; confirm goes back to the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginInvalidActivityTest {

    private LoginInvalidActivity tipScreen() {
        // The freshly reset backend never issued this token, so the user-info request gets the 401
        // answer that leads to the tip screen.
        SpUtil.getInstance().setStringValue(SpUtil.TOKEN, "a-token-the-backend-forgot");
        MainHttpUtils.getUserInfo("userInfo", new TestApp.Callback(new String[1]));
        // The answer arrives asynchronously, so this polls until some activity start has been
        // recorded before reading it.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted();
        assertEquals(LoginInvalidActivity.class.getName(), next.getComponent().getClassName());
        return TestApp.open(next);
    }

    @Test
    public void anUnknownTokenShowsTheMessageAndConfirmClearsTheLogin() {
        TestApp.backend();
        LoginInvalidActivity screen = tipScreen();
        assertEquals("登录已失效，请重新登录", ((TextView) screen.findViewById(R.id.content)).getText().toString());
        TestApp.click(screen.findViewById(R.id.btn_confirm));
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // Confirm does two things: it starts the login and it empties the stored token to "".
        assertEquals("", SpUtil.getInstance().getStringValue(SpUtil.TOKEN));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesTheTipOpen() {
        TestApp.backend();
        LoginInvalidActivity screen = tipScreen();
        // Back is swallowed: the screen stays open and the token is left as it was.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("a-token-the-backend-forgot", SpUtil.getInstance().getStringValue(SpUtil.TOKEN));
    }
}
