/*
 * Confirmation screen shown after a repayment code is entered. Its title is set in initView, and
 * tapping the progress link opens RepayProgressActivity.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;

public class RepaySubmitActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLookProgress;
    private TextView tvBorrowAnotherSum;
    private RelativeLayout rLbottom;
    private ImageView imgIcon;
    private TextView tvIconName;
    private TextView tvQuota;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, RepaySubmitActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_submit;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tvLookProgress = (TextView) findViewById(R.id.tv_look_progress);
        tvBorrowAnotherSum = (TextView) findViewById(R.id.tv_borrow_another_sum);
        rLbottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        tvIconName = (TextView) findViewById(R.id.tv_icon_name);
        tvQuota = (TextView) findViewById(R.id.tv_quota);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvLookProgress.setOnClickListener(this);
        // Both views send their taps to onClick, which only acts on the progress link.
        rLbottom.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this) .fitsSystemWindows(true) .statusBarColor(R.color.white).statusBarDarkFont(true) .init();
    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.title_layout);
        initTitle(titleLayout);
        titleName.setText(R.string.repay_submit);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_look_progress) {
            // Starts the progress screen with a plain Intent that carries no extras, so
            // getStringExtra("orderNo") there returns null.
            startActivity(new Intent(RepaySubmitActivity.this,RepayProgressActivity.class));
        }
    }
}
