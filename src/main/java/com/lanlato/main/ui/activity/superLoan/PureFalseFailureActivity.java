/*
 * Shows a review-result screen with a fixed list of five credit-check entries in a grey rounded
 * RecyclerView. Tapping any entry or the tv_commit button calls RequestHelpUtils.whetherQuery with
 * a new, empty SpeedLoanBean, so no loan data reaches or leaves this screen. initData relies on
 * creditAdapter having been created in initView before it fills the list and attaches the row
 * listener.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.UserCreditAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.RequestHelpUtils;

import java.util.Arrays;
import java.util.List;

public class PureFalseFailureActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_view;
    private UserCreditAdapter creditAdapter;

    /**
     * Starts the screen with no extras; nothing here reads the intent.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PureFalseFailureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pure_false_failure;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rv_view = findViewById(R.id.rv_view);

        // The list background is #F7F7F7 on both sides, with 4dp converted to pixels for the
        // device's screen density.
        BackgroundHelperUtils.getInstance().setLeftRight(rv_view, "#F7F7F7", "#F7F7F7",
                DensityUtil.dp2px(this, 4));
        creditAdapter = new UserCreditAdapter();
        rv_view.setAdapter(creditAdapter);
    }


    @Override
    protected void initData() {
        super.initData();

        // The entries are fixed strings, and the click listener ignores the position, so every row
        // leads to the same query.
        List<String> asList = Arrays.asList("2021年最新网贷资质评分", "6重黑名单命中查询", "个人申请频率查询"
                , "信用风险评估", "逾期情况查询");
        creditAdapter.setList(asList);
        creditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A fresh SpeedLoanBean is passed, so whetherQuery receives no product data from
                // this screen.
                RequestHelpUtils.whetherQuery(PureFalseFailureActivity.this, new SpeedLoanBean());
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The view is looked up only to attach the listener; onClick then matches it by id.
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("审核结果");
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_commit) {
            RequestHelpUtils.whetherQuery(this, new SpeedLoanBean());
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // fitsSystemWindows keeps the content below the status bar. The bar is drawn white with
        // dark icons so they stay visible.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
