/*
 * Checks the offer dialog that the main screen pops up, for three users: a new one, one who has
 * sent basic info, and one whose city is Shanghai. setUp logs in a new user with the profile
 * loaded. popup builds MainActivity, waits for a HomeDialog to be showing and clears the screens
 * the main activity started by itself. After that, started() in each test returns only what the
 * dialog's submit button opened.
 */
package com.lanlato.main.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.bean.LargeLoanBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The offer the home page pops up, and what submitting it does. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {

    /**
     * Static so the count survives JUnit's new instance for each test: numbers run 13800161000,
     * 13800161001, and so on.
     */
    private static int users;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("1380016" + (1000 + users++)); // a new user for each test
        TestApp.profile(); // loaded at login, as RegisterActivity does
        // the server's channel switch for a user who is no reviewer (nothing in the tree fetches it)
        CommonAppContext.appSwitchType = "B";
    }

    /** Opens the main screen and waits for the home page's popup. */
    private Dialog popup() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Checks both the dialog's type and that it is showing, because the latest dialog may be
        // an earlier one or one already dismissed.
        TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Takes intents until nextStarted returns null, so later assertions don't pick up the main
        // screen's own launches.
        while (TestApp.nextStarted() != null) {
            // what the main screen opened on its own
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void offersTheFirstSpeedLoanAndSubmittingAppliesForIt() {
        Dialog dialog = popup();
        assertEquals("星河速贷", text(dialog, R.id.productName_tv));
        assertEquals("匹配贷款产品", text(dialog, R.id.tv_left));
        TestApp.click(dialog.findViewById(R.id.submit_tv));
        Intent web = TestApp.started();
        assertEquals("com.lanlato.main.ui.activity.WebViewActivity", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/partner.html?id=101"));
    }

    @Test
    public void aUserWithBasicInfoIsOfferedTheMatchingAgencyAndSubmittingSendsTheApplication() {
        Map<String, Object> basic = new HashMap<>();
        basic.put("name", "张三");
        // Sends basic info that holds only a name; this is enough to switch the offer from the
        // speed loan to the agency.
        TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReqPlusMax(JsonUtil.getRequestBody(basic), cb));
        Dialog dialog = popup();
        assertEquals("华信助贷", text(dialog, R.id.productName_tv));
        assertEquals("匹配助贷产品", text(dialog, R.id.tv_left));
        TestApp.click(dialog.findViewById(R.id.submit_tv));
        Intent record = TestApp.started();
        assertEquals("com.lanlato.main.ui.activity.LargeLoanRecordActivity", record.getComponent().getClassName());
        // the agency now shows as applied in the large-loan list
        LargeLoanBean agency = JSON.parseArray(TestApp.call(MainHttpUtils::largeLoanList), LargeLoanBean.class).get(0);
        assertEquals(201, agency.getId());
        assertEquals(2, agency.getStatus());
    }

    @Test
    public void inAnAssistedCityTheDefaultOfferAsksForTheBasicInfoFirst() {
        // The city is set on the server before the main screen loads, so the popup is built for
        // that city.
        TestApp.call(cb -> MainHttpUtils.setCity("上海", cb));
        Dialog dialog = popup();
        assertEquals("20,000", text(dialog, R.id.money_tv));
        // The scroll area is INVISIBLE, so it is hidden but still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.scrollView).getVisibility());
        TestApp.click(dialog.findViewById(R.id.submit_tv));
        Intent next = TestApp.nextStarted();
        assertEquals("com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity", next.getComponent().getClassName());
        // The basic-info screen is opened with isHome set to true.
        assertTrue(next.getBooleanExtra("isHome", false));
    }
}
