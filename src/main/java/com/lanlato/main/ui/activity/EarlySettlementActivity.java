/*
 * Shows the early-settlement screen: a list of PaymentHistoryBean rows built locally, and a button
 * that opens PaymentRepayActivity. initView looks up the views that initData and initListener then
 * use, so it must run before both.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.EarlySettementListAdapter;
import com.lanlato.main.ui.bean.PaymentHistoryBean;

import java.util.ArrayList;

public class EarlySettlementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four text views are looked up in initView, but no text is set on them in this class.
     */
    private TextView tvData;
    private TextView tvMoney;
    private TextView tvService;
    private TextView tvTotal;

    private RecyclerView earlyRecycler;
    private EarlySettementListAdapter adapter;
    private TextView btnAllEarlySettlement;


    public static void openActivity(Context context) {
        Intent intent = new Intent(context, EarlySettlementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_early_settlement;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        tvData = findViewById(R.id.tv_data);
        tvMoney = findViewById(R.id.tv_money);
        earlyRecycler = findViewById(R.id.early_recycler);
        tvService = findViewById(R.id.tv_service_charge);
        tvTotal = findViewById(R.id.tv_total_amount);
        btnAllEarlySettlement = findViewById(R.id.btn_all_early_settlement);

    }

    @Override
    protected void initData() {
        super.initData();
        // The two rows are built here with fixed arguments and are not fetched from the server.
        ArrayList<PaymentHistoryBean> list = new ArrayList<>();
        list.add(new PaymentHistoryBean("1","1"));
        list.add(new PaymentHistoryBean("2","2"));
        adapter = new EarlySettementListAdapter(list);
        // A LinearLayoutManager lays the rows out in a single vertical list.
        earlyRecycler.setLayoutManager(new LinearLayoutManager(this));
        earlyRecycler.setAdapter(adapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    private void initTitle() {

        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.early_settlement);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself handles the click, and onClick checks the view id.
        btnAllEarlySettlement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the all-settlement button is registered, so this is the only id handled.
        if (v.getId() == R.id.btn_all_early_settlement) {
            PaymentRepayActivity.openActivity(this);
        }
    }
}
