/*
 * Tests login with an SMS code. loginScreen builds LoginActivity, types the number, sets the
 * agreement box and taps login. codeScreen expects that to start RegisterActivity and waits for
 * the code-sent toast. The code is typed into the transparent input inside PhoneCode and read from
 * backend.lastSmsCode. The tests cover a correct code that stores the login and opens
 * MainActivity, invalid numbers and an unticked agreement that start nothing, and a code that a
 * resend has replaced being refused.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlato.TestApp;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.views.PhoneCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** Log in with an SMS code: LoginActivity → RegisterActivity → MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Used only to read the SMS code the backend sent to a number.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    private LoginActivity loginScreen(String phone, boolean agreed) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(agreed);
        TestApp.click(login.findViewById(R.id.login));
        return login;
    }

    /** The code screen the login button opens, once the code has been sent. */
    private RegisterActivity codeScreen(String phone) {
        loginScreen(phone, true);
        Intent next = TestApp.nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = TestApp.open(next);
        // Sending the code is asynchronous; the screen is returned only once the code exists on
        // the backend.
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        return register;
    }

    /** The digits go to the transparent EditText that lies over the boxes. */
    private static EditText codeInput(RegisterActivity screen) {
        // Child 1 of PhoneCode is the input that receives the digits.
        return (EditText) ((PhoneCode) screen.findViewById(R.id.pc_1)).getChildAt(1);
    }

    @Test
    public void theSentCodeLogsInStoresTheLoginAndOpensMain() {
        String phone = "13912000001";
        RegisterActivity screen = codeScreen(phone);
        // Filling in all the digits submits the code without any button.
        codeInput(screen).setText(backend.lastSmsCode(phone));
        TestApp.await(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertFalse(SpUtil.getInstance().getStringValue(SpUtil.TOKEN).isEmpty());
        assertEquals(phone, SpUtil.getInstance().getStringValue(SpUtil.PHONE));
        assertEquals(phone, SaveMessage.getBean().getPhone());
    }

    @Test
    public void aNumberThatIsNoMobileOrAnUntickedAgreementGoesNowhere() {
        // The number has eleven digits but still fails the app's mobile-number check.
        LoginActivity login = loginScreen("12345678901", true);
        assertEquals("输入正确的手机号", TestApp.toast());
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912000002");
        TestApp.click(login.findViewById(R.id.login));
        assertEquals("请阅读并同意注册协议及用户隐私协议", TestApp.toast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("1391200000");
        assertFalse(login.findViewById(R.id.login).isEnabled());
        // None of the refused attempts started another screen.
        assertNull(TestApp.nextStarted());
    }

    @Test
    public void aWrongCodeOrOneReplacedByAResendIsRefusedAndTheBoxesCleared() {
        String phone = "13912000003";
        RegisterActivity screen = codeScreen(phone);
        String first = backend.lastSmsCode(phone);
        TextView resend = screen.findViewById(R.id.tv_code);
        assertEquals("60s后重新获取", resend.getText().toString());
        // Runs the 60-second countdown to its end, which makes resend available again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        // Clears the first code-sent toast so the wait below matches only the resend's.
        ShadowToast.reset();
        TestApp.click(resend);
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        // The first code, now replaced by the resent one, must be refused.
        codeInput(screen).setText(first);
        TestApp.await(() -> "验证码错误".equals(TestApp.toast()));
        assertEquals("", codeInput(screen).getText().toString());
        assertFalse(screen.isFinishing());
        // A refused code stores no token.
        assertEquals("", SpUtil.getInstance().getStringValue(SpUtil.TOKEN));
    }
}
