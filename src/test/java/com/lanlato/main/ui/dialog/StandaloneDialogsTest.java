/*
 * Builds each dialog or popup straight from its constructor on the host activity from TestApp, and
 * drives it as a user would. Covered are the birthday wheel, a failed and a successful app
 * download, the amount and agreement checks of HomeTopDialog and BackPop, the member plan list,
 * and three layout dialogs with their buttons. Callback results go into one-element arrays,
 * because a lambda or anonymous class can only capture effectively final locals but can change the
 * contents of an array.
 */
package com.lanlato.main.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.DownLoadCallback;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.MemberRightsBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.FinanceHelpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.List;

/** The dialogs no screen of the tree opens: each from its own constructor. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneDialogsTest {

    private Activity host;

    @Before
    public void setUp() {
        TestApp.backend();
        TestApp.login("13948000001");
        TestApp.profile();
        host = TestApp.host();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void birthdayDialogReportsThePickedDate() {
        String[] picked = new String[1];
        BirthdayDialog dialog = new BirthdayDialog(host, day -> picked[0] = day);
        dialog.show();
        View wheel = dialog.findViewById(R.id.wp_year);
        // One wheel row is 40dp in pixels; the drag below moves the year wheel down by exactly one
        // row.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, host.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // Down, move and up at the same x with times 0, 50 and 100 ms after t make a single
        // vertical drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + row, 0));
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("1990-11-11", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appDownLoadDialogDownloadsTheAppOrOffersToRetry() {
        boolean[] finished = new boolean[1];
        DownLoadCallback callback = new DownLoadCallback() {
            @Override
            public void downLoadFail() {
            }

            @Override
            public void downLoadFinish() {
                finished[0] = true;
            }
        };
        AppDownLoadDialog failing = new AppDownLoadDialog(host, callback);
        failing.show();
        // Nothing is expected to listen on port 1 of the loopback address, so the download fails
        // and the label changes to the retry text.
        failing.setData("橙意贷", "", "http://127.0.0.1:1/app.apk");
        TestApp.await(() -> "下载失败,点击重新下载".equals(text(failing.contentView, R.id.tv_download)));
        AppDownLoadDialog dialog = new AppDownLoadDialog(host, callback);
        dialog.show();
        // The second dialog downloads a file from the test backend. When it finishes, the callback
        // sets the flag, the dialog closes itself and the progress label reads 100%.
        dialog.setData("橙意贷", "", TestApp.backend().baseUrl() + "/files/app/latest.apk");
        TestApp.await(() -> finished[0]);
        assertFalse(dialog.isShowing());
        assertEquals("下载进度100%", text(dialog.contentView, R.id.tv_dl_pro));
    }

    @Test
    public void homeTopDialogChecksTheAmountAndAgreementThenAppliesToTheAgency() {
        LargeLoanBean agency = JSON.parseArray(TestApp.call(MainHttpUtils::largeLoanList), LargeLoanBean.class).get(0);
        HomeTopDialog dialog = new HomeTopDialog(host);
        dialog.show();
        // The minimum is 50000 and the maximum 300000, so the amount field starts at the minimum,
        // shown with a thousands separator.
        dialog.setData(agency.getInstitutionName(), new BigDecimal("0.0002"), new BigDecimal(50000), new BigDecimal(300000), null, agency, 2, 1);
        EditText money = dialog.findViewById(R.id.money_et);
        assertEquals("50,000", money.getText().toString());
        // 400000 is over the maximum; the toast prints the limit as a double, which is why it
        // reads 300000.0.
        money.setText("400000");
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("借款金额不能大于300000.0", TestApp.toast());
        // 60000 is within range, so the unchecked agreement box is the next check to fail.
        money.setText("60000");
        dialog.findViewById(R.id.submit_tv).performClick();
        assertEquals("请阅读并同意《个人信息授权协议》及《机构授权协议》", TestApp.toast());
        ((CheckBox) dialog.findViewById(R.id.cb_protocol)).setChecked(true);
        dialog.findViewById(R.id.submit_tv).performClick();
        // The amount is saved as typed, with no separator, before the record screen opens.
        assertEquals("60000", SaveMessage.getLoanMoney());
        assertEquals(LargeLoanRecordActivity.class.getName(), TestApp.started().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backPopKeepsTheAmountWithinTheProductsBounds() {
        SpeedLoanBean product = JSON.parseArray(TestApp.call(cb -> MainHttpUtils.speedLoanList(0, cb)), SpeedLoanBean.class).get(0);
        BackPop pop = new BackPop();
        boolean[] told = new boolean[1];
        pop.setOnItemClickListener(() -> told[0] = true);
        pop.show("HOME", host, host.getWindow().getDecorView(), product, 2);
        // popupWindow is a private field and is read by reflection to reach the popup's views.
        PopupWindow window = ReflectionHelpers.getField(pop, "popupWindow");
        View view = window.getContentView();
        EditText money = view.findViewById(R.id.money_et);
        assertEquals("20,000", money.getText().toString());
        // One above the product's maximum; the toast shows the limit through doubleValue, so a
        // maximum of 200000 reads 200000.0.
        money.setText(product.getQuotaMax().add(BigDecimal.ONE).toPlainString());
        view.findViewById(R.id.submit_tv).performClick();
        assertEquals("借款金额不能大于" + product.getQuotaMax().doubleValue(), TestApp.toast());
        money.setText("1");
        view.findViewById(R.id.submit_tv).performClick();
        assertEquals("借款金额不能小于" + product.getQuotaMin().doubleValue(), TestApp.toast());
        // A rejected amount leaves the popup open.
        assertTrue(window.isShowing());
        // A term tapped while the field is empty is the one the next amount is figured over.
        view.findViewById(R.id.clearTxt_layout).performClick();
        RecyclerView terms = view.findViewById(R.id.backPopDate_rv);
        // Waits for the term list to lay out its three rows before tapping the first one.
        TestApp.await(() -> terms.getChildCount() == 3);
        terms.getChildAt(0).findViewById(R.id.backPopDate_tv).performClick();
        money.setText("12000");
        // The expected text comes from the same calculate2 helper, with the amount 12000 over the
        // term "3月" tapped above.
        TestApp.await(() -> FinanceHelpUtil.calculate2(product.getDailyInterestRate(), new BigDecimal("12000"), "3月").equals(text(view, R.id.monthBackMoney_tv)));
        // Cancel calls the listener and closes the popup.
        view.findViewById(R.id.cancelLoan_tv).performClick();
        assertTrue(told[0]);
        assertFalse(window.isShowing());
    }

    @Test
    public void openMemberDialogShowsTheSecondPlanAndReportsTheTappedOne() {
        List<MemberRightsBean> plans = JSON.parseArray(TestApp.call(MainHttpUtils::getMember), MemberRightsBean.class);
        int[] tapped = {-1};
        OpenMemberDialog dialog = new OpenMemberDialog(host, position -> tapped[0] = position);
        dialog.show();
        dialog.setData(plans);
        // The second plan's price is shown before any tap.
        assertEquals("69.9元/季", text(dialog.contentView, R.id.bottom_price));
        RecyclerView list = dialog.findViewById(R.id.rv_amount);
        // Waits until the row at position 2 is bound before tapping it.
        TestApp.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, tapped[0]);
        // After the tap, the bottom price follows the tapped plan.
        assertEquals("199.0元/年", text(dialog.contentView, R.id.bottom_price));
    }

    @Test
    public void layoutDialogsShowTheirTextsAndReportTheirButtons() {
        ApplyFailDialog fail = new ApplyFailDialog(host);
        String[] said = new String[1];
        fail.addDialogClick(new ApplyFailDialog.OnDialogClickListener() {
            @Override
            public void onClickSure() {
                said[0] = "sure";
            }

            @Override
            public void onClickCancel() {
                said[0] = "cancel";
            }
        });
        fail.show();
        // The text comes from a string resource id, and the assertion compares it with that
        // resource resolved on the host.
        fail.setData(R.string.empty_apply);
        assertEquals(host.getString(R.string.empty_apply), text(fail.contentView, R.id.tv_content));
        fail.findViewById(R.id.tv_determine).performClick();
        assertEquals("sure", said[0]);
        fail.findViewById(R.id.tv_cancel).performClick();
        assertEquals("cancel", said[0]);
        RefundDialog refund = new RefundDialog(host);
        refund.show();
        // The refund dialog is only checked for showing some text and both of its buttons.
        assertFalse(TestApp.texts(refund.contentView).isEmpty());
        assertTrue(refund.tv_determine.isShown() && refund.tv_cancel.isShown());
        AuthenticationDialog auth = new AuthenticationDialog(host);
        auth.show();
        // The authentication dialog is only checked for its name and card fields and its two
        // buttons being on screen.
        assertTrue(auth.edName.isShown() && auth.edCard.isShown() && auth.btnSubmit.isShown() && auth.tvGiveUp.isShown());
    }
}
