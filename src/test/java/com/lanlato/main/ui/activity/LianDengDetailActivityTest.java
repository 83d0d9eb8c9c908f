/*
 * Tests a partner product's details page. details() fetches the speed-loan list for a membership
 * flag and opens LianDengDetailActivity for the product with the given id. commit types an amount
 * and taps commit; a valid amount brings up an agreement dialog whose tv_submit goes on. An
 * ordinary product then opens WebViewActivity on the partner page with its loanId and finishes the
 * details page. Amounts outside the product's bounds only raise toasts. A members' product sends a
 * user who is not a member to RightsDetailActivity.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.SpeedLoanBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A partner product's details page, its agreement and the partner's page. */
@RunWith(RobolectricTestRunner.class)
public class LianDengDetailActivityTest {

    /**
     * Counts the tests run so far, so each test logs in a fresh number, starting at 13801191000.
     */
    private static int users;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380019" + (1000 + users++)); // a new user for each test
        TestApp.profile();
    }

    /** Opens the details page of a product of the speed-loan list (membership 0 or 1). */
    private static Activity details(int membership, int id) {
        // Only a bean whose id matches is opened; if none matches, nothing is started before the
        // open call below.
        for (SpeedLoanBean bean : JSON.parseArray(TestApp.call(cb -> MainHttpUtils.speedLoanList(membership, cb)), SpeedLoanBean.class)) {
            if (bean.getId() == id) {
                LianDengDetailActivity.openActivity(TestApp.host(), bean, false);
            }
        }
        return TestApp.open(TestApp.nextStarted());
    }

    private static void commit(Activity page, String amount) {
        ((TextView) page.findViewById(R.id.id_amount)).setText(amount);
        TestApp.click(page.findViewById(R.id.tv_commit));
    }

    @Test
    public void applyingAfterTheAgreementOpensThePartnersPage() {
        Activity page = details(0, 101);
        assertEquals("星河速贷", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        commit(page, "20000");
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        Intent web = TestApp.started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL must end with the partner page path for product 101.
        assertTrue(web.getStringExtra("url").endsWith("/h5/partner.html?id=101"));
        assertEquals(101, web.getIntExtra("loanId", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAmountMustBeGivenAndWithinTheProductsBounds() {
        Activity page = details(0, 101);
        // Checked in this order: an empty amount, 50001, which is over product 101's maximum, and
        // 999, which is under its minimum.
        for (String[] c : new String[][]{{"", "请输入借款金额"}, {"50001", "不可超过最大额度"}, {"999", "不可小于最小额度"}}) {
            commit(page, c[0]);
            assertEquals(c[1], TestApp.toast());
        }
        // None of the refused amounts brought up the agreement dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMembersProductSendsAUserWhoIsNoMemberToTheMembership() {
        Activity page = details(1, 107);
        // A members' product shows the vip string resource in place of its own name.
        assertEquals(page.getString(R.string.vip), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        commit(page, "20000");
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        Intent rights = TestApp.nextStarted();
        assertEquals(RightsDetailActivity.class.getName(), rights.getComponent().getClassName());
        assertEquals("MEMBER_PRODUCTS", rights.getStringExtra("businessCategoriesType"));
    }
}
