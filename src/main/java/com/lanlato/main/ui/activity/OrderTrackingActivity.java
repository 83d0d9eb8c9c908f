/*
 * Lists the user's orders and opens refunds from them. initView builds the views and adapter, and
 * initData sets the empty-view image and text once. getOrder reloads the list on every onResume
 * and on pull-to-refresh, so the list is fetched again after coming back from RefundActivity.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.OrderTrackingAdapter;
import com.lanlato.main.ui.bean.OrderBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.DialogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪
 */
public class OrderTrackingActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private OrderTrackingAdapter adapter;
    //数据为空页面
    private LinearLayout rlEmpty;
    private ImageView ivBg;
    private TextView tvText;
    private LoadingDialog loadDialog;

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, OrderTrackingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_tracking;
    }


    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Built here with its text, ready to be shown later.
        loadDialog = DialogUtil.getInstance().loadDialog(this, "退款中...");
        refreshLayout = findViewById(R.id.refreshLayout);
        rvView = findViewById(R.id.rv_view);
        rlEmpty = findViewById(R.id.rl_empty);
        // The empty view stays hidden until a response shows an empty list.
        rlEmpty.setVisibility(View.GONE);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvText = (TextView) findViewById(R.id.tv_text);
        adapter = new OrderTrackingAdapter(this);
        rvView.setAdapter(adapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.mine_order);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        ivBg.setBackgroundResource(R.drawable.bg_meidingdan);
        tvText.setText(R.string.empty_order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initData, so returning from another
        // screen refreshes the list.
        getOrder();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.orderTypeClick(new OrderTrackingAdapter.OnClickListenerOrderType() {
            @Override
            public void refundType(OrderBean orderBean, int position) {
                // Only refund status 0 opens RefundActivity; taps on orders with any other status
                // are ignored.
                if (orderBean.getRefundStatus() == 0) {
                    RefundActivity.openActivity(OrderTrackingActivity.this, orderBean);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrder();
                // Closes the refresh indicator after a fixed 2000 ms delay, independent of when
                // getOrder's response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });

    }

    /**
     * 获取订单
     */
    public void getOrder() {
        MainHttpUtils.getOrder(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // JsonUtil converts the response data into OrderBean items before the emptiness
                // check.
                List<OrderBean> orderBeanList = JsonUtil.getJsonArray(data, OrderBean.class);
                // A null or empty list clears the adapter and shows the empty view. An empty-success response
                // changes nothing.
                if (orderBeanList == null || orderBeanList.isEmpty()) {
                    adapter.refreshData(new ArrayList<OrderBean>());
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    adapter.refreshData(orderBeanList);
                    rlEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
