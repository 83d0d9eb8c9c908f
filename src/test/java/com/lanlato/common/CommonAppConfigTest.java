/*
 * Tests how CommonAppConfig reads the stored login from SpUtil. Through TestApp.backend, setUp
 * clears the SpUtil and CommonAppConfig singletons, so each test starts with nothing stored.
 */
package com.lanlato.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored login: a uid counts only with its token, and logging out forgets both. */
@RunWith(RobolectricTestRunner.class)
public class CommonAppConfigTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void aHalfStoredPairGivesNoUid() {
        // With only the uid stored, getUid gives null. Once the token is stored as well, the same
        // uid comes back.
        SpUtil.getInstance().setStringValue(SpUtil.UID, "7");
        assertNull(CommonAppConfig.getInstance().getUid());
        SpUtil.getInstance().setStringValue(SpUtil.TOKEN, "t7");
        assertEquals("7", CommonAppConfig.getInstance().getUid());
        assertEquals("t7", CommonAppConfig.getInstance().getToken());
    }

    @Test
    public void clearLoginInfoForgetsTheStoredLogin() {
        CommonAppConfig.getInstance().setLoginInfo("8", "t8", true);
        SpUtil.getInstance().setStringValue(SpUtil.USER_INFO, "{}");
        CommonAppConfig.getInstance().clearLoginInfo();
        assertNull(CommonAppConfig.getInstance().getUid());
        // After clearLoginInfo, the token and the user info read back as empty strings rather than
        // null.
        assertEquals("", SpUtil.getInstance().getStringValue(SpUtil.TOKEN));
        assertEquals("", SpUtil.getInstance().getStringValue(SpUtil.USER_INFO));
    }
}
