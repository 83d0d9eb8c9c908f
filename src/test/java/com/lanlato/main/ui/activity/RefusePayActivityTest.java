/*
 * Drives the refused-loan claim against the test backend. A user with a refused order opens the
 * mine page's web entry, and the page's JavaScript bridge is called with a key. The claim form
 * that starts is then filled in and submitted. pressOnPage opens the page and calls join_app on
 * the bridge registered as "android". claimForm returns a loaded form, and picked and commit act
 * on that form, so claimForm comes first.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.JsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Refused-loan claim: the page's claim button routes (Router) to the claim form. */
@RunWith(RobolectricTestRunner.class)
public class RefusePayActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /** Opens the mine page's "拒就赔" entry and presses the page's button, whose script sends key. */
    private static Activity pressOnPage(String key) {
        // The whole mine list is scanned and the last entry with a matching mark is kept. If none
        // matches, entry stays null and the getString calls below throw, so the test fails there.
        JSONObject entry = null;
        for (Object o : JSON.parseArray(TestApp.call(cb -> MainHttpUtils.getMine("", cb)))) {
            if ("TKBM1664IPN7".equals(((JSONObject) o).getString("mark"))) {
                entry = (JSONObject) o;
            }
        }
        // The page is opened the way app code opens it, from a throwaway host activity. The name
        // and url come from the backend's entry, and 2 is passed as openActivity's last argument.
        WebViewActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get(), entry.getString("name"), entry.getString("url"), 2);
        // nextStarted gives the intent that openActivity started, and open runs it as the live
        // page.
        Activity page = TestApp.open(TestApp.nextStarted());
        ((JsInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android")).join_app(key);
        // The condition holds at once, so this line only relies on what await does before it
        // returns. The caller then reads nextStarted.
        TestApp.await(() -> true);
        return page;
    }

    /** The claim form for a refused order, its amount shown. */
    private Activity claimForm(String phone) {
        TestApp.login(phone);
        // applyLoan for product 104, amount "5000" and 6 periods returns the order id. Status 3 is
        // what makes it the refused order a claim needs.
        backend.setOrderStatus(TestApp.applyLoan(104, "5000", 6), 3);
        // The key sent is the entry's own mark, which is what opens the claim form.
        pressOnPage("TKBM1664IPN7");
        Activity form = TestApp.open(TestApp.nextStarted());
        // The amount stays empty until the form's data arrives, so a non-empty amount means the
        // form is loaded.
        TestApp.await(() -> ((TextView) form.findViewById(R.id.tv_amount)).length() > 0);
        return form;
    }

    /**
     * Fills the Alipay account and taps submit without waiting for a result, so callers await the
     * toast or finish they expect.
     */
    private static void commit(Activity form, String account) {
        ((EditText) form.findViewById(R.id.et_account)).setText(account);
        TestApp.click(form.findViewById(R.id.tv_commit));
        TestApp.await(() -> true);
    }

    /** The product picker answers with the refused product, as a row tap makes it answer. */
    private static void picked(Activity form) {
        // The select tap starts the picker. Its intent is answered by hand with product 104, the
        // refused order's product, so the picker screen never runs.
        TestApp.click(form.findViewById(R.id.tv_select));
        shadowOf(form).receiveResult(TestApp.nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("productName", "金桥信用").putExtra("productId", 104));
    }

    @Test
    public void aRefusedUserClaimsTheEnvelope() {
        Activity form = claimForm("13900350001");
        assertEquals("￥66.6", ((TextView) form.findViewById(R.id.tv_amount)).getText().toString());
        TestApp.click(form.findViewById(R.id.tv_select));
        // Here the picker runs for real: tapping its first row sets its result intent, which is
        // delivered back to the form.
        Intent pick = TestApp.nextStarted();
        Activity products = TestApp.open(pick);
        RecyclerView rows = products.findViewById(R.id.rv_view);
        TestApp.await(() -> rows.getChildCount() > 0);
        TestApp.click(rows.getChildAt(0).findViewById(R.id.item_layout));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertEquals("金桥信用", ((TextView) form.findViewById(R.id.tv_select)).getText().toString());
        commit(form, "13900350001");
        // Success shows twice: the form finishes and the toast names Alipay as the payout target.
        TestApp.await(form::isFinishing);
        assertEquals("提交成功，赔付将发放至您的支付宝", TestApp.toast());
    }

    @Test
    public void theFormAndTheBackendRefuseWhatIsMissingOrWrong() {
        Activity form = claimForm("13900350002");
        // Empty product and empty account are refused by the form at once, so those toasts are
        // asserted without await. A malformed account reaches the backend and its refusal has to
        // be awaited.
        commit(form, "13900350002");
        assertEquals("请选择被拒产品", TestApp.toast());
        picked(form);
        commit(form, "");
        assertEquals("请输入支付宝账户", TestApp.toast());
        commit(form, "not-an-account");
        TestApp.await(() -> "请输入正确的支付宝账号".equals(TestApp.toast()));
        commit(form, "13900350002");
        TestApp.await(form::isFinishing);

        // One envelope per user; and another key on the page opens nothing.
        form = claimForm("13900350002");
        // A fresh form for the same user: the backend refuses a second envelope.
        picked(form);
        commit(form, "13900350002");
        TestApp.await(() -> "您已领取过该红包".equals(TestApp.toast()));
        pressOnPage("other");
        // A key other than the entry's mark starts nothing, so nextStarted is null.
        assertNull(TestApp.nextStarted());
    }
}
