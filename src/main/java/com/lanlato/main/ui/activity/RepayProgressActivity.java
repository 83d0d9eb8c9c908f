/*
 * Loads and shows the progress of one order, whose number arrives as the "orderNo" extra from
 * openActivity. initData requests it through getLoanPro. The success callback fills in the order
 * summary and colours a three-step tracker. A step is only examined once the step before it
 * reports done, and the connector line before each later step follows that step's state.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.ProgressBean;

public class RepayProgressActivity extends BaseActivity {
    private TextView tvNo;
    private TextView tvTime;
    private TextView tvMoney;
    private TextView tvPeroid;
    private RecyclerView progressCycler;
    private TextView tvBank;
    private ImageView ivPro1;
    private ImageView ivPro2;
    private ImageView ivPro3;
    private TextView tvPro1;
    private TextView tvPro2;
    private TextView tvPro3;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvLine1;
    private TextView tvLine2;

    public static void openActivity(Context context, String orderNo) {
        Intent intent = new Intent(context, RepayProgressActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_progress;
    }

    @Override
    protected void initView() {
        super.initView();
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvPeroid = (TextView) findViewById(R.id.tv_peroid);
        progressCycler = (RecyclerView) findViewById(R.id.progress_cycler);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        ivPro1 = (ImageView) findViewById(R.id.iv_pro1);
        ivPro2 = (ImageView) findViewById(R.id.iv_pro2);
        ivPro3 = (ImageView) findViewById(R.id.iv_pro3);
        tvPro1 = (TextView) findViewById(R.id.tv_pro1);
        tvPro2 = (TextView) findViewById(R.id.tv_pro2);
        tvPro3 = (TextView) findViewById(R.id.tv_pro3);
        tvTime1 = (TextView) findViewById(R.id.tv_time1);
        tvTime2 = (TextView) findViewById(R.id.tv_time2);
        tvLine1 = (TextView) findViewById(R.id.tv_line1);
        tvLine2 = (TextView) findViewById(R.id.tv_line2);
    }

    /**
     * Only onSuccess updates the screen; an empty success leaves the layout as inflated.
     */
    private void getData(String orderNo) {
        MainHttpUtils.getLoanPro(orderNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                ProgressBean bean = JsonUtil.getJsonBean(info, ProgressBean.class);
                tvNo.setText(bean.getCreditOrder());
                tvTime.setText(bean.getCreateTime());
                // The amount gets a "元" suffix, and appending "" to the period count turns it into
                // a String before setText.
                tvMoney.setText(bean.getTotalAmount() + "元");
                tvPeroid.setText(bean.getPeriodsNumber() + "");
                tvBank.setText(bean.getBankInfo());
                // Step 1: 0 leaves it grey and unchecked; 1 checks it, shows the submit time and
                // moves on to step 2. Any other value changes nothing, and all later steps keep
                // their layout defaults.
                if (bean.getSubAppr() == 0) {
                    ivPro1.setImageResource(R.drawable.ic_checkbox_no);
                    tvPro1.setTextColor(Color.parseColor("#c1c1c1"));
                } else if (bean.getSubAppr() == 1) {
                    ivPro1.setImageResource(R.drawable.ic_checkbox_yes);
                    tvPro1.setTextColor(Color.parseColor("#0C7AFE"));
                    tvTime1.setText(bean.getSubTime());
                    // Step 2 is read only when step 1 is done. 0 greys the icon, the label and the
                    // first connector. 1 checks it, turns the connector blue, shows the result
                    // time and moves on to step 3.
                    if (bean.getActioning() == 0) {
                        ivPro2.setImageResource(R.drawable.ic_checkbox_no);
                        tvPro2.setTextColor(Color.parseColor("#c1c1c1"));
                        tvLine1.setBackgroundColor(Color.parseColor("#C9C9C9"));
                    } else if (bean.getActioning() == 1) {
                        ivPro2.setImageResource(R.drawable.ic_checkbox_yes);
                        tvPro2.setTextColor(Color.parseColor("#0C7AFE"));
                        tvLine1.setBackgroundColor(Color.parseColor("#1D84FE"));
                        tvTime2.setText(bean.getResultTime());

                        // Step 3 has three outcomes: 0 is grey, 1 is a blue check, and 2 is a
                        // close icon with a red label and red connector. For example, subAppr 1,
                        // actioning 1 and receivedAccount 2 give two blue checked steps and a red
                        // third.
                        if (bean.getReceivedAccount() == 0) {
                            ivPro3.setImageResource(R.drawable.ic_checkbox_no);
                            tvPro3.setTextColor(Color.parseColor("#c1c1c1"));
                            tvLine2.setBackgroundColor(Color.parseColor("#C9C9C9"));
                        } else if (bean.getReceivedAccount() == 1) {
                            ivPro3.setImageResource(R.drawable.ic_checkbox_yes);
                            tvPro3.setTextColor(Color.parseColor("#0C7AFE"));
                            tvLine2.setBackgroundColor(Color.parseColor("#1D84FE"));
                        } else if (bean.getReceivedAccount() == 2) {
                            ivPro3.setImageResource(R.drawable.ic_img_close);
                            tvPro3.setTextColor(Color.parseColor("#FA5144"));
                            tvLine2.setBackgroundColor(Color.parseColor("#FA5144"));
                        }
                    }
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle();
        // The order number comes from the extra set by openActivity; the title is set here, not in
        // initView.
        getData(getIntent().getStringExtra("orderNo"));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    private void initTitle() {
        View titleLayout = findViewById(R.id.title_layout);
        initTitle(titleLayout);
        titleName.setText(R.string.loan_progress);
    }

}
