/*
 * Shows an order details screen with an early-settlement button and a payment history list. The
 * list is filled from two PaymentHistoryBean entries built in initData, and no request is made.
 * Tapping the button opens EarlySettlementActivity, and the back button closes the screen. A
 * child-click listener is registered on the list but does nothing.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.PaymentHistoryAdapter;
import com.lanlato.main.ui.bean.PaymentHistoryBean;
import com.lanlato.main.utils.BackgroundHelperUtils;

import java.util.ArrayList;

public class YQHOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvEarly;
    private TextView tvQuota;
    private RecyclerView paymentHistoryList;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, YQHOrderDetailsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yqhorder_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The back icon is tinted white to show over the screen's header.
        ImageView btnBack = findViewById(R.id.btn_back);
        btnBack.setColorFilter(getResources().getColor(R.color.white));
        tvEarly = findViewById(R.id.tv_early);
        // The button gets its background from BackgroundHelperUtils in a single colour at both
        // ends. The 14 dp value is converted to pixels for the current screen density.
        BackgroundHelperUtils.getInstance().setLeftRight(tvEarly, "#0c7afe", "#0c7afe", DensityUtil.dp2px(this, 14));
        tvQuota = findViewById(R.id.tv_estimated_amount);
        paymentHistoryList = findViewById(R.id.payment_history_list);


    }

    @Override
    protected void initData() {
        super.initData();
        // The history rows come only from these two entries built in code.
        ArrayList<PaymentHistoryBean> paymentHistoryBeans = new ArrayList<>();
        paymentHistoryBeans.add(new PaymentHistoryBean("dad", "2020"));
        paymentHistoryBeans.add(new PaymentHistoryBean("adad", "2021"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        paymentHistoryList.setLayoutManager(linearLayoutManager);
        PaymentHistoryAdapter paymentHistoryAdapter = new PaymentHistoryAdapter(paymentHistoryBeans);
        paymentHistoryList.setAdapter(paymentHistoryAdapter);
        // Child views of each row are wired to this listener, but its empty body means taps on
        // them have no effect.
        paymentHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(true)        //有导航栏的情况下,activity全屏显示,也就是activity最下面被导航栏覆盖
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvEarly.setOnClickListener(this);
        // The back button is looked up again by id because initView keeps no field for it.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both registered views share this handler, and the view id picks the action.
        int id = v.getId();
        if (id == R.id.tv_early) {
            EarlySettlementActivity.openActivity(this);
        } else if (id == R.id.btn_back) {
            finish();
        }
    }
}
