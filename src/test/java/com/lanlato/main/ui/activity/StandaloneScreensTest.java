/*
 * Opens screens that no other screen starts, each through its own openActivity with TestApp.host
 * as the caller, then runs the started intent. Views are looked up from each window's decor view.
 * rows reports list sizes, and the other checks read shown texts and toasts.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.TestApp;
import com.lanlato.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens no other screen of the tree opens: each from its own openActivity. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private static int rows(View screen, int id) {
        // Counts adapter items, so rows not laid out are included, unlike getChildCount. A list
        // with no adapter would throw here.
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void theSampleListsShowTheirTenRows() {
        SmartMatchingActivity.openActivity(TestApp.host());
        SmartMatchingActivity matching = TestApp.open(TestApp.nextStarted());
        View root = matching.getWindow().getDecorView();
        // Both matching lists and the passing-rate list hold exactly ten rows.
        assertEquals(10, rows(root, R.id.rv_view));
        assertEquals(10, rows(root, R.id.rv_offline_view));
        PassingRateActivity.openActivity(TestApp.host());
        PassingRateActivity rate = TestApp.open(TestApp.nextStarted());
        assertEquals(10, rows(rate.getWindow().getDecorView(), R.id.rv_view));
    }

    @Test
    public void myApplicationsShowsTheEmptyState() {
        ApplyActivity.openActivity(TestApp.host());
        ApplyActivity apply = TestApp.open(TestApp.nextStarted());
        String texts = TestApp.texts(apply.getWindow().getDecorView());
        assertTrue(texts, texts.contains("我的申请") && texts.contains("暂无申请记录"));
        // Empty state: the title and 暂无申请记录 are shown and the list has no rows.
        assertEquals(0, rows(apply.getWindow().getDecorView(), R.id.rv_view));
    }

    @Test
    public void stagingTestAsksForTheNameThenTheIdAndRefusesTheirPair() {
        StagingTestActivity.openActivity(TestApp.host(), "分期测试");
        StagingTestActivity screen = TestApp.open(TestApp.nextStarted());
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("分期测试"));
        View sure = screen.findViewById(R.id.sure_tv);
        ((EditText) screen.findViewById(R.id.name_et)).setText("  ");
        sure.performClick();
        assertEquals("请输入您的真实姓名", TestApp.toast());
        ((EditText) screen.findViewById(R.id.name_et)).setText("张三");
        sure.performClick();
        assertEquals("请输入您的身份证号", TestApp.toast());
        ((EditText) screen.findViewById(R.id.iden_et)).setText("110101199003071234");
        sure.performClick();
        assertEquals("姓名或者身份证号有误", TestApp.toast());
    }
}
