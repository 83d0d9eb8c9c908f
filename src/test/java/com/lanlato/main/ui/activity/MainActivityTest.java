/*
 * Drives MainActivity against the test backend. open logs in, loads the profile and builds the
 * activity, then waits for the mine tab to turn visible, which marks the tab setup as applied. The
 * tests then read tab visibility and fragments by tag, the update dialog, the device report sent
 * on a battery broadcast, the large-loan badge and the back-key exit. controller and main hold the
 * activity from the latest open call, and tearDown lets pending work finish before it resets the
 * published version.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lanlato.TestApp;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** The main screen's tabs, update check, device report, large-loan badge and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Backend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        // "B" is the mode in which all five tabs show; the review-mode test switches to "A" before
        // opening.
        CommonAppContext.appSwitchType = "B";
    }

    @After
    public void tearDown() {
        TestApp.settle();
        // Puts the backend's published version back to 1, "1.0.0", not mandatory, after tests that
        // publish a newer one.
        backend.publishVersion(1, "1.0.0", false);
    }

    private void open(String phone) {
        TestApp.login(phone);
        TestApp.profile();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The mine tab turns visible only once the tab setup has run, so waiting on it keeps the
        // tests from reading the tabs too early.
        TestApp.await(() -> main.findViewById(R.id.rb_mine).getVisibility() == View.VISIBLE);
    }

    private boolean shown(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    private String visibleTabs() {
        RadioGroup group = main.findViewById(R.id.rb_group);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                tabs.append(((TextView) group.getChildAt(i)).getText()).append(' ');
            }
        }
        // Each visible tab's text is followed by a space and trim drops the last one, so two
        // visible tabs give "首页 我的".
        return tabs.toString().trim();
    }

    @Test
    public void tabsFollowTheIconConfigAndSwitchFragments() {
        open("13800000601");
        assertEquals("首页 随借随还 大额 福利 我的", visibleTabs());
        RadioButton mine = main.findViewById(R.id.rb_mine);
        // Index 1 is the top drawable, the tab icon, which is present only after it has loaded.
        TestApp.await(() -> mine.getCompoundDrawables()[1] != null);
        assertTrue(shown("home"));
        TestApp.click(mine);
        assertTrue(shown("mine"));
        assertFalse(shown("home"));
        // Redelivering jump_assign 1 to the running activity selects the large-loan tab and shows
        // its fragment.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("jump_assign", 1));
        TestApp.await(() -> shown("large"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_largeloan)).isChecked());
    }

    @Test
    public void theReviewModeShowsOnlyHomeAndMine() {
        CommonAppContext.appSwitchType = "A";
        open("13800000602");
        assertEquals("首页 我的", visibleTabs());
    }

    private AlertDialog updateDialog() {
        TestApp.settle();
        // Settling first lets the version check finish; null means no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedToTheInstaller() {
        // Version 2 is published before the activity opens so that its check sees a newer build.
        backend.publishVersion(2, "1.0.1", false);
        open("13800000701");
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本1.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button downloads the package into the cache and starts an intent typed as
        // an Android package archive.
        assertEquals("application/vnd.android.package-archive", TestApp.started().getType());
        assertTrue(new File(main.getCacheDir(), "apk/jyh.apk").length() > 0);
    }

    @Test
    public void noUpdateIsOfferedWhenNotNewerAndAMandatoryOneCannotBeDeclined() {
        open("13800000702");
        assertNull(updateDialog());
        backend.publishVersion(3, "1.0.3", true);
        open("13800000703");
        AlertDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // A mandatory update hides the decline button and cannot be cancelled.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theFirstBatteryBroadcastReportsTheDeviceOnce() {
        open("13800000801");
        int before = backend.devices().size();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 80);
        main.sendBroadcast(battery);
        main.sendBroadcast(battery);
        TestApp.await(() -> backend.devices().size() > before);
        List<JSONObject> devices = backend.devices();
        JSONObject device = devices.get(devices.size() - 1);
        assertEquals("0000000000000000", device.getString("duid"));
        // Level 40 of scale 80 is reported as the percentage 40 × 100 / 80 = 50, and the count
        // check below shows the second broadcast added no report.
        assertEquals("50", device.getString("electricity"));
        assertEquals(before + 1, backend.devices().size());
    }

    @Test
    public void theLargeLoanBadgeShowsAMatchAndGoesOnEvent4104() {
        TestApp.login("13800001201");
        TestApp.profile();
        // Monthly income is sent before the activity opens, so the large-loan match already exists
        // when the activity loads.
        TestApp.call(cb -> MainHttpUtils.fillInTheDetailsReq(JsonUtil.getRequestBody(
                Collections.singletonMap("monthlyIncome", "8000")), cb));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View tag = main.findViewById(R.id.tv_large_tag);
        TestApp.await(() -> tag.getVisibility() == View.VISIBLE);
        EventBusUtils.post(EventBusMessage.getInstance("", 4104));
        TestApp.await(() -> tag.getVisibility() == View.GONE);
        // After event 4104 the badge is hidden and the large-loan id reads "0".
        assertEquals("0", TestApp.call(MainHttpUtils::getLargeId));
    }

    private void back() {
        // Going through onKeyDown runs the activity's own back handling.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theFirstBackOffersAProductAndOnlyASecondBackWithinTwoSecondsClosesTheApp() {
        open("13800001301");
        // The exit popup offers a product from the spring-frame list, so the test waits for that
        // list to be filled.
        TestApp.await(() -> shown("home") && !SaveSpeedLoanData.getSpringFrameListBean().isEmpty());
        back();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(TestApp.texts(pop.getContentView()).contains("匹配贷款产品: "));
        pop.dismiss();
        try {
            // Sleeping past two seconds makes the next back count as a first back again, which
            // shows the popup instead of closing.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        back();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(main.isFinishing());
        back();
        // A second back right after the first finishes the activity.
        assertTrue(main.isFinishing());
    }
}
