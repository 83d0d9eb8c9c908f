/*
 * Covers the order records and the refund request. buy places an order through MainHttpUtils,
 * takes the trade number out of the payment string and has the backend mark the order paid. orders
 * then opens the records screen and waits for its rows. From a row the refund screen is reached,
 * and its description, amount, reason check and result are read back.
 */
package com.lanlato.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanlato.TestApp;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import backend.Backend;

/** Order records and refund: the paid orders and a refund request for one of them. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackingActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    /** Places an order through the app's request code and has the payment platform pay it. */
    private String buy(Consumer<HttpCallback> order) {
        String pay = (String) JSON.parse(TestApp.call(order));
        // The payment string must begin with out_trade_no=, and the number runs up to the first
        // '&', so "out_trade_no=123&x=1" gives "123".
        String no = pay.substring("out_trade_no=".length(), pay.indexOf('&'));
        // payOrder reports whether the backend found and paid that order.
        assertTrue(backend.payOrder(no));
        return no;
    }

    /** Opens the order records as the mine page does; returns their rows once they came back. */
    private static RecyclerView orders() {
        OrderTrackingActivity.openActivity(Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView rows = TestApp.open(TestApp.nextStarted()).findViewById(R.id.rv_view);
        // This waits for at least one row, so it is only called after an order has been paid.
        TestApp.await(() -> rows.getChildCount() > 0);
        return rows;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPaidMembershipIsRefunded() {
        TestApp.login("13900320001");
        String no = buy(cb -> MainHttpUtils.aliPay(1, false, cb));
        RecyclerView rows = orders();
        assertTrue(TestApp.texts(rows).contains("订单号：" + no));
        // Here the order-type label inside the row is clicked; the other test clicks the row
        // itself.
        TestApp.click(rows.getChildAt(0).findViewById(R.id.order_type));
        Activity refund = TestApp.open(TestApp.nextStarted());
        assertEquals("VIP月卡", text(refund, R.id.report_desc));
        assertEquals("￥29.9", text(refund, R.id.tv_amount));
        ((EditText) refund.findViewById(R.id.tv_edit)).setText("不需要了");
        TestApp.click(refund.findViewById(R.id.tv_commit));
        TestApp.await(refund::isFinishing);
        assertEquals("退款申请已提交", TestApp.toast());
        // After the request the order is listed again with the refunding status.
        assertTrue(TestApp.texts(orders()).contains("退款中"));
    }

    @Test
    public void aReasonIsRequiredAndACreditReportIsRefundedOnce() {
        TestApp.login("13900320002");
        Map<String, Object> map = new HashMap<>();
        map.put("name", "张三");
        map.put("idCard", "1101**********4477");
        // A credit query is bought with a name and a masked ID number as its request body.
        buy(cb -> MainHttpUtils.queryCredit(JsonUtil.getRequestBody(map), cb));
        RecyclerView rows = orders();
        TestApp.click(rows.getChildAt(0));
        Activity refund = TestApp.open(TestApp.nextStarted());
        assertEquals("信用查询报告", text(refund, R.id.report_desc));
        TestApp.click(refund.findViewById(R.id.tv_commit));
        // An empty reason keeps the screen open with a prompt.
        assertEquals("请输入退款理由", TestApp.toast());
        assertFalse(refund.isFinishing());

        ((EditText) refund.findViewById(R.id.tv_edit)).setText("重复购买");
        TestApp.click(refund.findViewById(R.id.tv_commit));
        TestApp.await(refund::isFinishing);
        // Refunding now: the row no longer opens a refund.
        rows = orders();
        TestApp.click(rows.getChildAt(0));
        // A refunding order's row starts no screen, so a second refund cannot be requested.
        assertNull(TestApp.nextStarted());
    }
}
