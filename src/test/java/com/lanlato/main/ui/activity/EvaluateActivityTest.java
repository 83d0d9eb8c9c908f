/*
 * Covers the evaluation that ends on a matched offer, and the loan plan. setUp logs in a new
 * number, sets the channel switch to "B" and stores a details record holding only a name before
 * loading the profile. matchedOffer opens EvaluateActivity, runs the main looper six seconds ahead
 * so its timed steps complete, and opens the ProductRecommendationActivity it starts. Which offer
 * appears depends on backend state. While an agency is still open the agency is offered; once
 * loans have been submitted to 201 and 203 a loanable product is offered instead.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.LargeLoanBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The evaluation, the matched offer and the loan plan. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    /**
     * Counts the tests run so far, so the first test logs in 13800211000 and the next 13800211001.
     */
    private static int users;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380021" + (1000 + users++)); // a new user for each test
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
        Map<String, Object> basic = new HashMap<>();
        basic.put("name", "张三");
        TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(basic), cb));
        TestApp.profile();
    }

    private static String screen(Intent intent) {
        // Greedily drops everything up to the last dot, so a class name such as
        // ui.activity.EvaluateActivity becomes EvaluateActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The evaluation page as the smart-matching button opens it, run to its end. */
    private static Activity matchedOffer() {
        EvaluateActivity.openActivity(TestApp.host(), "SMART_MATCHING_ON_LOAN_SUPER_LIST_PAGE");
        TestApp.open(TestApp.nextStarted());
        // Runs every main-looper task posted to run within the next six seconds, which the
        // evaluation needs before it starts the offer screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent offer = TestApp.nextStarted();
        assertEquals("ProductRecommendationActivity", screen(offer));
        assertEquals("SMART_MATCHING_ON_LOAN_SUPER_LIST_PAGE", offer.getStringExtra("businessPath"));
        Activity page = TestApp.open(offer);
        // The offer's fields are filled only once ll_have_date becomes visible.
        TestApp.await(() -> page.findViewById(R.id.ll_have_date).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void theEvaluationEndsOnTheMatchedAgencyAndAllowingAppliesToIt() {
        Activity offer = matchedOffer();
        assertEquals("匹配助贷产品", text(offer, R.id.tv_pipei));
        assertEquals("华信助贷", text(offer, R.id.tv_product_name));
        TestApp.click(offer.findViewById(R.id.btn_allow));
        // Allowing the agency offer leads to the loan record screen.
        assertEquals("LargeLoanRecordActivity", screen(TestApp.started()));
    }

    @Test
    public void withNoAgencyLeftTheFirstLoanableProductIsOffered() {
        // Submitting to both agencies leaves none to match, which switches the offer to a loan
        // product.
        TestApp.call(cb -> MainHttpUtils.submitLoan("201", false, cb));
        TestApp.call(cb -> MainHttpUtils.submitLoan("203", false, cb));
        Activity offer = matchedOffer();
        assertEquals("匹配贷款产品", text(offer, R.id.tv_pipei));
        assertEquals("星河速贷", text(offer, R.id.tv_product_name));
        TestApp.click(offer.findViewById(R.id.btn_allow));
        // Allowing a loan product opens that product's details page instead.
        assertEquals("LianDengDetailActivity", screen(TestApp.nextStarted()));
    }

    @Test
    public void theLoanPlanNeedsTheAgreementBeforeApplying() {
        LoanPlanActivity.openActivity(TestApp.host(), "HOME_RECOMMENDED");
        Activity plan = TestApp.open(TestApp.nextStarted());
        // The submit button is hidden until the plan has loaded.
        TestApp.await(() -> plan.findViewById(R.id.submit_tv).getVisibility() == View.VISIBLE);
        TestApp.click(plan.findViewById(R.id.submit_tv));
        assertEquals("请阅读并同意《机构授权协议》及《个人信息共享授权协议》", TestApp.toast());
        TestApp.click(plan.findViewById(R.id.cb_protocol));
        // With the agreement ticked, the same tap now goes through.
        TestApp.click(plan.findViewById(R.id.submit_tv));
        // the first loanable product goes on to its page, and the agency gets the application
        assertEquals("LianDengDetailActivity", screen(TestApp.nextStarted()));
        TestApp.await(plan::isFinishing);
        // Reads the backend's agency list; its first entry is the one the plan applied to.
        LargeLoanBean agency = JSON.parseArray(TestApp.call(MainHttpUtils::largeLoanList), LargeLoanBean.class).get(0);
        assertEquals(201, agency.getId());
        // After the plan applies, agency 201 reports status 2.
        assertEquals(2, agency.getStatus());
    }
}
