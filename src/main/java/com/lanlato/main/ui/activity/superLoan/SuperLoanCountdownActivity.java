/*
 * Plays a fixed three-second evaluation animation, then asks the server for the order's status and
 * hands the product on to ProductCertificationUtils. initView reads the SpeedLoanBean and order id
 * passed by openActivity and starts the timer at once. Each tick advances the secondary progress,
 * the percentage text and the first two check boxes, and onFinish fills everything and fires the
 * status request. Every outcome of that request closes the screen, but only a successful answer
 * first updates the bean and routes onward. onDestroy cancels the timer, so a screen closed during
 * the countdown never sends the request.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.OrderStatusBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.ProductCertificationUtils;

/**
 * API 产品提交申请后的评估倒计时：进度走完后查询订单状态，按状态打开对应的审核页面
 */
public class SuperLoanCountdownActivity extends BaseActivity {

    /**
     * Total animation time and tick interval. Together they give the bar's maximum: 3000 / 100 =
     * 30 steps.
     */
    private static final long DURATION = 3000L;
    private static final long STEP = 100L;

    private SeekBar mSeekBar;
    private TextView tvSchedule;
    private CheckBox checkbox_1;
    private CheckBox checkbox_2;
    private CheckBox checkbox_3;
    private CountDownTimer downTimer;
    private SpeedLoanBean loanBean;
    /**
     * Defaults to 0 when the intent carries no orderId extra.
     */
    private long orderId;

    public static void openActivity(Context context, SpeedLoanBean loanBean, long orderId) {
        Intent intent = new Intent(context, SuperLoanCountdownActivity.class);
        intent.putExtra("loanBean", loanBean);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate2;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        orderId = getIntent().getLongExtra("orderId", 0);
        tvSchedule = findViewById(R.id.tv_schedule);
        mSeekBar = findViewById(R.id.seekBar);
        checkbox_1 = findViewById(R.id.checkbox_1);
        checkbox_2 = findViewById(R.id.checkbox_2);
        checkbox_3 = findViewById(R.id.checkbox_3);
        startCountdown();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.evaluateTitle);
        titleLine.setVisibility(View.GONE);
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

    private void startCountdown() {
        int max = (int) (DURATION / STEP);
        mSeekBar.setMax(max);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        downTimer = new CountDownTimer(DURATION, STEP) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed steps. With 2000 ms left, (3000 - 2000) / 100 = 10. That checks
                // checkbox_1 (10 >= 30 / 3) but not checkbox_2, which needs 20, and the text reads
                // 10 * 100 / 30 = 33%. Only the secondary progress moves; the primary progress
                // stays at 0.
                int passed = (int) ((DURATION - millisUntilFinished) / STEP);
                mSeekBar.setSecondaryProgress(passed);
                // 三项评估依次完成
                checkbox_1.setChecked(passed >= max / 3);
                checkbox_2.setChecked(passed >= max * 2 / 3);
                tvSchedule.setText(String.format("%1$s%2$s", passed * 100 / max, "%"));
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of the maximum, so onFinish sets the bar to 30, all
                // three boxes and 100% itself. checkbox_3 is checked only here.
                mSeekBar.setSecondaryProgress(max);
                checkbox_1.setChecked(true);
                checkbox_2.setChecked(true);
                checkbox_3.setChecked(true);
                tvSchedule.setText(String.format("%1$s%2$s", 100, "%"));
                getOrderStatus();
            }
        }.start();
    }

    /**
     * 订单状态写回产品后交给产品的统一跳转，本页关闭
     */
    private void getOrderStatus() {
        MainHttpUtils.getOrderStatus(orderId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                OrderStatusBean statusBean = JsonUtil.getJsonBean(data, OrderStatusBean.class);
                // The numeric status is stored as a string, and the order number is the long id as
                // text, so the bean handed on carries this order's current state.
                loanBean.setApiOrderStatus(String.valueOf(statusBean.getOrderStatus()));
                loanBean.setOrderNo(String.valueOf(orderId));
                // false and an empty string are passed through as they are. This screen finishes
                // right after delegating, whatever page the call opens.
                ProductCertificationUtils.isProductTypeClick(SuperLoanCountdownActivity.this, loanBean, false, "");
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            // 关闭后不再查询和跳转
            downTimer.cancel();
            downTimer = null;
        }
    }
}
