/*
 * Checks which review screen a product tap leads to once the user has an order for it, and where
 * each result screen leads next. tap fetches the product from the backend, hands it to
 * ProductCertificationUtils.isProductType and opens the screen that routing started. Between taps,
 * the tests change the order's status on the backend, moving one order through review. The last
 * test opens the failure, result and pass screens directly. setUp sets appSwitchType to B before
 * every test, so all routing runs under that switch.
 */
package com.lanlato.main.ui.activity.superLoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.AuditPassActivity;
import com.lanlato.main.ui.activity.AuditResultActivity;
import com.lanlato.main.ui.activity.CreditInquiryActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.activity.pure.PureAuthenticationActivity;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.utils.ProductCertificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Review results: a product with an order opens the screen of the order's review state. */
@RunWith(RobolectricTestRunner.class)
public class SuperLoanAuditActivityTest {

    /**
     * Used to change order statuses directly between taps.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        // appSwitchType is a static the app reads, so it is set afresh before each test.
        CommonAppContext.appSwitchType = "B";
    }

    private void login(String phone) {
        TestApp.login(phone);
        TestApp.profile();
    }

    private static SpeedLoanBean product(int id) {
        // Queries the product by id and maps the JSON onto SpeedLoanBean, the bean the routing
        // takes.
        return JsonUtil.getJsonBean(JSON.parseObject(TestApp.call(cb -> MainHttpUtils.quarySingleProduct(String.valueOf(id), cb))), SpeedLoanBean.class);
    }

    /** Taps a product as the order list does (its details, then the product routing); the screen it opens. */
    private static Activity tap(int productId) {
        // A bare activity serves as the caller; the routing starts a screen rather than returning
        // one, so it is opened from the next started intent.
        ProductCertificationUtils.isProductType(Robolectric.buildActivity(Activity.class).setup().get(), product(productId), false);
        return TestApp.open(TestApp.nextStarted());
    }

    private static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // Polls until some screen is started and keeps the first intent found, since clicks that
        // wait on the backend start their screen later.
        TestApp.await(() -> next[0] != null || (next[0] = TestApp.nextStarted()) != null);
        return next[0];
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenFollowsTheReviewOfTheOrder() {
        login("13900330001");
        // Applies for product 104 with 5000 over 6 terms; the returned order id drives the status
        // changes below.
        long id = TestApp.applyLoan(104, "5000", 6);
        Activity review = tap(104);
        assertEquals(SuperLoanAuditActivity.class, review.getClass());
        RecyclerView checks = review.findViewById(R.id.rv_view);
        // Tapping the first check row starts credit inquiry.
        TestApp.click(checks.getChildAt(0));
        assertEquals(CreditInquiryActivity.class.getName(), nextScreen().getComponent().getClassName());

        // Status 2 routes the same product tap to the success screen, and status 3 below to the
        // second failure screen.
        backend.setOrderStatus(id, 2);
        assertEquals(SuperLoanAuditSuccessActivity.class, tap(104).getClass());

        backend.setOrderStatus(id, 3);
        Activity failed = tap(104);
        assertEquals(SuperLoanAuditFail2Activity.class, failed.getClass());
        // The failure details load asynchronously, so the test waits for the quota text before
        // checking the rest.
        TestApp.await(() -> text(failed, R.id.tv_predict_quota).startsWith("预估可贷额度"));
        assertTrue(text(failed, R.id.tv_demend).startsWith("如仍有资金需求,请于"));
        RecyclerView plans = failed.findViewById(R.id.loanPlan_rv);
        TestApp.await(() -> plans.getChildCount() > 0);
        // The recommended plans must not include the product named in this assertion.
        assertTrue(!TestApp.texts(plans).contains("金桥信用"));
    }

    @Test
    public void anEmployerOrderIsSignedOnlyOnceApproved() {
        login("13900330002");
        long id = TestApp.applyLoan(106, "20000", 12);
        Activity audit = tap(106);
        assertEquals(SuperLoanEmployerAuditActivity.class, audit.getClass());
        // The audit screen shows the order's amount and term once they load.
        TestApp.await(() -> text(audit, R.id.tv_amount).equals("20000"));
        assertEquals("12期", text(audit, R.id.tv_the_term));
        TestApp.click(audit.findViewById(R.id.tv_commit));
        // While the order is still under review, commit only toasts.
        TestApp.await(() -> "订单审核中，请耐心等待".equals(TestApp.toast()));

        backend.setOrderStatus(id, 2);
        TestApp.click(audit.findViewById(R.id.tv_commit));
        Intent sign = nextScreen();
        assertEquals(WebViewActivity.class.getName(), sign.getComponent().getClassName());
        // After approval, commit opens the sign page in WebViewActivity with the order id as
        // orderNo.
        assertTrue(sign.getStringExtra("url").endsWith("/h5/sign.html?orderNo=" + id));
    }

    @Test
    public void theOtherResultScreensLeadOn() {
        login("13900330003");
        // The failure screen recommends a product, which is applied for though the failed one is offline.
        SpeedLoanBean offline = product(110);
        // Product 110 is offline; the failure screen is opened with it and the false flag.
        SuperLoanAuditFailActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get(), false, offline);
        Activity recommending = TestApp.open(TestApp.nextStarted());
        TestApp.await(() -> text(recommending, R.id.tv_the_term).startsWith("最长可借"));
        TestApp.click(recommending.findViewById(R.id.tv_apply));
        // The recommended product (form 6) asks for its agreement, and this screen closes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetailsAgreeMentDialog);
        assertTrue(recommending.isFinishing());

        // Opened straight from an intent that carries no extras.
        Activity result = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), AuditResultActivity.class));
        TestApp.click(result.findViewById(R.id.tv_commit));
        // Commit is refused until the protocol box is checked, and nothing is started.
        assertEquals("请阅读并同意《隐私服务协议》", TestApp.toast());
        assertNull(TestApp.nextStarted());
        ((CheckBox) result.findViewById(R.id.cb_protocol)).setChecked(true);
        TestApp.click(result.findViewById(R.id.tv_commit));
        assertEquals(PureAuthenticationActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        Activity pass = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), AuditPassActivity.class));
        // The pass screen's list holds 18 rights.
        assertEquals(18, ((RecyclerView) pass.findViewById(R.id.rv_rights)).getAdapter().getItemCount());
    }
}
