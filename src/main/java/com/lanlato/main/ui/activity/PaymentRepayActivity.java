/*
 * Shows the repayment-code screen under a white status bar with dark text and a title, and wires
 * two clickable areas: the bank row and the repay button, which opens RepayCodeActivity. The
 * amount and bank views are found in initView.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;

/**
 * @dec: 还款码
 */
public class PaymentRepayActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvRepayMoney,tvBank;
    private ImageView imgBank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_repay;
    }
    /**
     * Starts the screen with a plain Intent, so no amount or bank is passed in.
     */
    public static void openActivity(Context context){
        context.startActivity(new Intent(context, PaymentRepayActivity.class));
    }
    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tvRepayMoney = findViewById(R.id.tv_repay_money);
        imgBank = findViewById(R.id.img_bank);
        tvBank = findViewById(R.id.tv_bank_name);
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

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.repay_code);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both clickable areas use this activity as their listener, and onClick tells them apart
        // by view id.
        findViewById(R.id.rl_bank).setOnClickListener(this);
        findViewById(R.id.btn_repay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_bank) {

        } else if (id == R.id.btn_repay) {
            // The repay button moves on to RepayCodeActivity without finishing this screen, so it
            // stays on the back stack.
            RepayCodeActivity.openActivity(this);
        }
    }
}
