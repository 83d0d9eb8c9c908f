package com.lanlato.main.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanlato.TestApp;
import com.lanlato.common.Constants;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.ui.activity.LoginInvalidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** The backend rules the SMS login (job 2) rests on, through the app's own request code. */
@RunWith(RobolectricTestRunner.class)
public class MainHttpUtilsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    @Test
    public void aCodeOlderThanFiveMinutesIsRefusedAndUsedUp() {
        String phone = "13927000101";
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 4);
        TestApp.call(cb -> MainHttpUtils.sendCode(JsonUtil.getRequestBody(map), cb));
        map.put("code", backend.lastSmsCode(phone));
        backend.ageSmsCodes(5 * 60 * 1000 + 1000);
        assertEquals("500", TestApp.call(cb -> MainHttpUtils.login(JsonUtil.getRequestBody(map), cb)));
        assertEquals("验证码已过期，请重新获取", TestApp.toast());
        assertEquals("500", TestApp.call(cb -> MainHttpUtils.login(JsonUtil.getRequestBody(map), cb)));
        assertEquals("请先获取验证码", TestApp.toast());
    }

    @Test
    public void aPathThatNeedsLoginAnswers401WithoutAToken() {
        assertEquals("", SpUtil.getInstance().getStringValue(SpUtil.TOKEN));
        String[] answer = new String[1];
        MainHttpUtils.getUserInfo("userInfo", new TestApp.Callback(answer));
        Intent next = TestApp.started();
        assertEquals(LoginInvalidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", next.getStringExtra(Constants.TIP));
        assertNull(answer[0]);
    }
}
