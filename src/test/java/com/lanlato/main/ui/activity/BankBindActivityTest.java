/*
 * Drives BankBindActivity against the local backend. Each test logs in a fresh phone number, gives
 * it a real name, loads the profile and opens the screen the way the certification flow does. Taps
 * go through tap, which waits past the click guard and clears toasts, so each toast check sees
 * only what the latest tap caused. The code and bind requests are answered later, so the tests
 * await toasts or the screen finishing. bound asks the backend for the profile rather than
 * trusting the screen.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** Bank card: BankBindActivity looks the bank up, texts the reserved phone and binds. */
@RunWith(RobolectricTestRunner.class)
public class BankBindActivityTest {

    /**
     * The instance TestApp started, kept to read the last SMS code the backend sent to a phone.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /** The screen as CertificationHelpUtils.nextStep opens it for a user with a real name. */
    private static BankBindActivity screen(String phone) {
        TestApp.login(phone);
        Map<String, Object> realName = new HashMap<>();
        realName.put("name", "张三");
        realName.put("idCard", "110101199003071234");
        TestApp.call(cb -> MainHttpUtils.getIDCard(JsonUtil.getRequestBody(realName), "idCard", cb));
        TestApp.profile();
        BankBindActivity.openActivity(TestApp.host(), true);
        BankBindActivity screen = TestApp.open(TestApp.nextStarted());
        // Waits until ybao_bank_layout is shown, which happens only after the screen has loaded.
        TestApp.await(() -> screen.findViewById(R.id.ybao_bank_layout).isShown());
        return screen;
    }

    private static void type(BankBindActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps a button past the screen's 500 ms guard; the backend's answer comes later. */
    private static void tap(BankBindActivity screen, int id) throws InterruptedException {
        Thread.sleep(510);
        // Clearing the toasts before the click makes TestApp.toast return null unless this tap
        // made one.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    private static void sendCode(BankBindActivity screen, String card, String reservedPhone) throws InterruptedException {
        type(screen, R.id.ed_debitCard, card);
        // Typing the card starts a bank lookup, so the reserved phone is typed only after tv_bank
        // shows a name.
        TestApp.await(() -> ((TextView) screen.findViewById(R.id.tv_bank)).length() > 0);
        type(screen, R.id.keep_phone, reservedPhone);
        tap(screen, R.id.tv_code);
    }

    private static boolean bound() {
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getBooleanValue("bankCardApprove");
    }

    @Test
    public void theCodeSentToTheReservedPhoneBindsTheCard() throws Exception {
        BankBindActivity screen = screen("13922000081");
        // The name row shows the surname with the rest masked.
        assertEquals("张*", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        sendCode(screen, "6222 0212 3456 7890 123", "13800138081");
        assertEquals("中国工商银行", ((TextView) screen.findViewById(R.id.tv_bank)).getText().toString());
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        // Types the code the backend actually sent to the reserved phone.
        type(screen, R.id.ed_code, backend.lastSmsCode("13800138081"));
        tap(screen, R.id.tv_next);
        TestApp.await(screen::isFinishing);
        assertTrue(bound());
        // The detailed info is the step still missing.
        assertEquals(DetailsActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingFieldsAnUnknownCardAndAWrongCodeAreRefused() throws Exception {
        BankBindActivity screen = screen("13922000082");
        tap(screen, R.id.tv_code);
        assertEquals("请填写完整信息", TestApp.toast());
        // a card the lookup doesn't know leaves the bank empty, so no code is asked for
        type(screen, R.id.ed_debitCard, "9999 0000 0000 0000");
        // No bank name ever appears for this card, so settle waits for the lookup's answer
        // instead.
        TestApp.settle();
        type(screen, R.id.keep_phone, "13800138082");
        tap(screen, R.id.tv_code);
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("请填写完整信息", TestApp.toast());
        sendCode(screen, "6217 0012 3456 7890", "13800138082");
        TestApp.await(() -> "验证码已发送".equals(TestApp.toast()));
        tap(screen, R.id.tv_next);
        assertEquals("请输入验证码", TestApp.toast());
        // Chooses a code that differs from the one sent: 000000, or 111111 if 000000 is the real
        // code.
        type(screen, R.id.ed_code, "000000".equals(backend.lastSmsCode("13800138082")) ? "111111" : "000000");
        tap(screen, R.id.tv_next);
        TestApp.await(() -> "验证码错误".equals(TestApp.toast()));
        // After a wrong code the screen stays open and the backend reports no bound card.
        assertFalse(screen.isFinishing());
        assertFalse(bound());
    }
}
