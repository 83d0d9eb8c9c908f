/*
 * Tests WithdrawActivity, which turns points into cash, against the TestApp backend. Each test
 * logs in its own phone number so balances don't carry over between tests, earns 10 points and
 * opens the screen. submit types the amount and account, lets the delayed amount check run, then
 * taps commit. The tests cover a successful withdrawal with its record entry, the screen's own
 * checks on the amount and account, and a backend refusal after the points were spent by a direct
 * call.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.dialog.WithdrawDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Withdraw: points become cash to an Alipay account, and the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Before
    public void setUp() {
        // Called only for its effect; this class keeps no reference to the backend.
        TestApp.backend();
    }

    /** Logged in with the 10 points of the daily task, on the withdraw screen. */
    private static WithdrawActivity withdraw(String phone) {
        TestApp.login(phone);
        // Collecting with argument 12 gives the 10-point balance that the wait below expects.
        TestApp.call(cb -> MainHttpUtils.collectPoints(12, cb));
        TestApp.profile();
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The balance arrives asynchronously, so the screen is only returned once its description
        // shows the 10 points.
        TestApp.await(() -> text(screen, R.id.withdraw_desc).equals("很抱歉，您的当前余额为10八戒币，仅可提现0元"));
        return screen;
    }

    private static String text(WithdrawActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Typing alone doesn't validate the amount; idling the main looper for 500 ms lets that check
     * run and toast before the commit tap.
     */
    private static void submit(WithdrawActivity screen, String amount, String account) {
        ((EditText) screen.findViewById(R.id.withdraw_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.account)).setText(account);
        // the amount's own check runs half a second after typing, before the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestApp.click(screen.findViewById(R.id.tv_commit));
    }

    private static int points() {
        // Reads the integral field of the user info, the backend's balance, to check what was
        // actually deducted.
        return JSON.parseObject(TestApp.call(cb -> MainHttpUtils.getUserInfo("userInfo", cb))).getIntValue("integral");
    }

    @Test
    public void pointsAreWithdrawnAndTheRecordListsThem() {
        WithdrawActivity screen = withdraw("13941000001");
        assertEquals("10", text(screen, R.id.tv_gold));
        submit(screen, "0.1", "13800000000");
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof WithdrawDialog);
        assertEquals("提现申请已提交", TestApp.toast());
        // Withdrawing 0.1 used all 10 points, so 100 points make one yuan.
        assertEquals("0.0", text(screen, R.id.tv_gold));
        assertEquals(0, points());
        TestApp.click(TestApp.find(screen.getWindow().getDecorView(), "提现记录"));
        WithdrawalsRecordActivity record = TestApp.open(TestApp.nextStarted());
        // The record masks the account, keeping its first three and last four digits.
        TestApp.await(() -> TestApp.texts(record.getWindow().getDecorView()).contains("提现0.1元至支付宝138****0000"));
    }

    @Test
    public void theAmountMustBeWithinTheBalanceAndWholePoints() {
        WithdrawActivity screen = withdraw("13941000002");
        // With both fields empty, the amount is the first thing checked.
        TestApp.click(screen.findViewById(R.id.tv_commit));
        assertEquals("请输入提现金额", TestApp.toast());
        submit(screen, "0.1", "");
        assertEquals("请输入支付宝账户", TestApp.toast());
        TestApp.click(screen.findViewById(R.id.all));
        assertEquals("积分不足不能提现", TestApp.toast());
        submit(screen, "0", "13800000000");
        assertEquals("可提现金额不能小于最小值", TestApp.toast());
        // A lone dot counts as below the minimum rather than as a malformed amount.
        submit(screen, ".", "13800000000");
        assertEquals("可提现金额不能小于最小值", TestApp.toast());
        // 1 yuan would need 100 points, far over the 10 held.
        submit(screen, "1", "13800000000");
        assertEquals("可提现金额超过最大值", TestApp.toast());
        // 0.001 yuan is a tenth of a point: it gets past the screen but the backend refuses it
        // later, so the toast is awaited and the 10 points stay.
        submit(screen, "0.001", "13800000000");
        TestApp.await(() -> "提现金额有误".equals(TestApp.toast()));
        assertEquals(10, points());
    }

    @Test
    public void theBackendRefusesPointsAlreadySpentElsewhere() {
        WithdrawActivity screen = withdraw("13941000003");
        Map<String, Object> map = new HashMap<>();
        map.put("sum", "0.1");
        map.put("alipayAccount", "13800000000");
        // Spends all 10 points through the endpoint directly, so the screen still shows 10 when it
        // submits.
        TestApp.call(cb -> MainHttpUtils.pointsWithdrawal(JsonUtil.getRequestBody(map), cb));
        submit(screen, "0.1", "13800000000");
        TestApp.await(() -> "积分不足，无法提现".equals(TestApp.toast()));
        // After the refusal the screen keeps its stale 10 while the backend holds 0.
        assertEquals("10", text(screen, R.id.tv_gold));
        assertEquals(0, points());
    }
}
