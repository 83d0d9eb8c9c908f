/*
 * Shows one loan product, fetched by the productId extra, and lets the user pick an amount and a
 * term while it updates estimates of monthly rate, monthly repayment and total interest. The
 * product response stores the rate and the amount and term limits that the amount handler, the
 * term picker and the commit checks all read. nowQuotaMin and nowDeadlineMin hold the current
 * amount and term, and each change passes both to FinanceHelpUtil.calculate, which reports back
 * through onResult. The user info request stores a bean in SaveMessage that commit reads to choose
 * between the call permission path and the info form.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.RouteUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.CallPhoneDialog;
import com.lanlato.main.ui.dialog.CycleDialog;
import com.lanlato.main.utils.FinanceHelpUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 大额资产的（点进去的）
 */
public class AdvertiseSecondLoanActivity extends BaseActivity implements FinanceInterface, View.OnClickListener {
    private String productId;
    private TextView tv_name;
    private TextView tv_probability;
    private TextView tv_Amount_desc;
    private TextView tv_Time_desc;
    private TextView tv_estimate_value;
    private TextView tv_repayment_value;
    private TextView tv_interest_value;
    private TextView tv_commit;
    private LinearLayout time_layout;
    private TextView id_time;
    private EditText id_amount;
    //数据对象
    private LargeLoanBean loanBean;
    private ImageView iv_tag;
    //标签
    private TextView rv_feature;
    private BigDecimal dailyInterestRate;
    private BigDecimal minQuota, nowQuotaMin;
    private BigDecimal maxQuota;
    private BigDecimal minDeadline, nowDeadlineMin;
    private BigDecimal maxDeadline;
    private ConstraintLayout certification_layout;
    private TextView tv_idCard_type;
    private TextView tv_base_type;
    private String phoneMsg;
    private String businessPath;

    public static void openActivity(Context context, LargeLoanBean loanBean, boolean isMine) {
        Intent intent = new Intent(context, AdvertiseSecondLoanActivity.class);
        intent.putExtra("data", loanBean);
        intent.putExtra("apply", isMine);
        context.startActivity(intent);
    }

    /**
     * productId drives all three requests in initData. businessPath is only stored by initView.
     */
    public static void openActivity(Context context, String id,String businessPath) {
        Intent intent = new Intent(context, AdvertiseSecondLoanActivity.class);
        intent.putExtra("productId", id);
        intent.putExtra("businessPath", businessPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_loan;
    }

    @Override
    protected void initView() {
        super.initView();
        productId = getIntent().getStringExtra("productId");
        businessPath = getIntent().getStringExtra("businessPath");
        initTitle();
        //矩形的图片
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        //机构名称
        tv_name = (TextView) findViewById(R.id.tv_name);
        //标签
        rv_feature = findViewById(R.id.rv_feature);
        //下款率
        tv_probability = (TextView) findViewById(R.id.tv_probability);
        //借款金额范围
        tv_Amount_desc = (TextView) findViewById(R.id.tv_Amount_desc);
        //用户输入的金额
        id_amount = (EditText) findViewById(R.id.id_amount);
        //分期期数
        id_time = (TextView) findViewById(R.id.id_time);
        //期数范围
        tv_Time_desc = (TextView) findViewById(R.id.tv_Time_desc);
        //预估利息
        tv_estimate_value = (TextView) findViewById(R.id.tv_estimate_value);
        //月还款额
        tv_repayment_value = (TextView) findViewById(R.id.tv_repayment_value);
        //月利率
        tv_interest_value = (TextView) findViewById(R.id.tv_interest_value);
        //提交按钮
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        //期数选择布局
        time_layout = (LinearLayout) findViewById(R.id.time_layout);

        certification_layout = (ConstraintLayout) findViewById(R.id.certification_layout);
        tv_idCard_type = (TextView) findViewById(R.id.tv_idCard_type);
        tv_base_type = (TextView) findViewById(R.id.tv_base_type);
    }

    /**
     * A done item reads 已完善 and is disabled, so it ignores taps. An open item reads 未完善 and stays
     * enabled, so onClick can start the certification flow. The whole block is hidden only when
     * both are done.
     */
    private void certificationStatus(UserInfoBean bean) {
        if (bean.isIdCardApprove()) {
            tv_idCard_type.setText("已完善");
            tv_idCard_type.setEnabled(false);
        } else {
            tv_idCard_type.setText("未完善");
            tv_idCard_type.setEnabled(true);
        }

        if (bean.isDetailsApprove()) {
            tv_base_type.setText("已完善");
            tv_base_type.setEnabled(false);
        } else {
            tv_base_type.setText("未完善");
            tv_base_type.setEnabled(true);
        }

        if (bean.isIdCardApprove() && bean.isDetailsApprove()) {
            certification_layout.setVisibility(View.GONE);
        } else {
            certification_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.secondLoan);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token leads to login and any other leads to the main screen. The
                // activity finishes either way.
                if (SpUtil.getInstance().getStringValue("token").isEmpty()) {
                    RouteUtil.forwardLogin();
                } else {
                    RouteUtil.forwardMain();
                }
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }


    @Override
    protected void initData() {
        super.initData();
        //获取详情信息
        largeInfo();
        // The three requests are independent and may answer in any order. Each writes only its own
        // fields and views.
        getUserInfo();
        getMobileByProductId();
    }

    /**
     * 获取商品详情
     */
    private void largeInfo() {
        MainHttpUtils.largeInfo(productId, new HttpCallback() {
            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The rate and limits set here stay null until this response arrives. The amount
                // handler checks for that, and the term picker waits for id_time to be filled
                // below.
                LargeLoanBean jsonBean = JsonUtil.getJsonBean(data, LargeLoanBean.class);
                GlideUtils.getInstance().loadRoundCircleImage(AdvertiseSecondLoanActivity.this, jsonBean.getLog(), iv_tag, DensityUtil.dp2px(AdvertiseSecondLoanActivity.this, 8));
                tv_name.setText(jsonBean.getInstitutionName());
                titleName.setText(jsonBean.getInstitutionName());
                // The label view is shown only when the label text is non-empty.
                rv_feature.setVisibility(!jsonBean.getLabel().isEmpty() ? View.VISIBLE : View.GONE);
                rv_feature.setText(jsonBean.getLabel());
                tv_probability.setText(SpannableStringUtils.getBuilder("").
                        append("下款率").append(StringUtils.SimgleFormat(jsonBean.getPaymentRate()) + "%")
                        .setForegroundColor(getResources().getColor(R.color.color_1781FE)).create());
                dailyInterestRate = jsonBean.getDailyInterestRate();
                minQuota = jsonBean.getMinQuota();
                maxQuota = jsonBean.getMaxQuota();
                minDeadline = jsonBean.getMinDeadline();
                maxDeadline = jsonBean.getMaxDeadline();
                // Once the amount watcher from initListener is attached, this setText also fires
                // it, which schedules one more calculation a second later with the same minimum
                // amount.
                id_amount.setText(StringUtils.DecimalFormat(minQuota));
                id_time.setText(StringUtils.FormatZeros(minDeadline));
                // Example: minQuota 5000 and maxQuota 200000 give 5.00千 and 20.00万 from getValue,
                // before FormatZeros. The five parts are joined as 借多少(…-…).
                tv_Amount_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "借多少(", getValue(minQuota), "-", getValue(maxQuota), ")"));
                tv_Time_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "借多久 （", StringUtils.FormatZeros(minDeadline), "-", StringUtils.FormatZeros(maxDeadline), "个月)"));
                // The current amount and term start at the product minimums, and the first
                // estimate is computed from them right away.
                nowQuotaMin = minQuota;
                nowDeadlineMin = minDeadline;
                // The activity passes itself as the FinanceInterface, so the result comes back
                // through onResult.
                FinanceHelpUtil.calculate(dailyInterestRate, minQuota, minDeadline, AdvertiseSecondLoanActivity.this);
            }

        });
    }

    private void getMobileByProductId() {
        // The phone number arrives as the message of an empty-data success. phoneMsg stays null
        // until then, and the call dialog needs it non-empty.
        MainHttpUtils.getMobileByProductId(productId, new HttpCallback() {

            @Override
            public void onEmptySuccess(int code, String msg) {
                phoneMsg = msg;
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }
        });
    }


    /**
     * Amounts of at least 10000 are shown in 万 and smaller ones in 千. Both are divided to 2
     * decimals, rounded half up, e.g. 15000 gives 1.50 and 800 gives 0.80 before
     * FormatZeros. A null amount gives an empty string.
     */
    private String getValue(BigDecimal minQuota) {
        if (minQuota == null) return "";
        // A compareTo result above -1 means at least 10000, so exactly 10000 gives 1.00万 and 9999
        // gives 10.00千 before FormatZeros.
        return minQuota.compareTo(new BigDecimal(10000)) > -1 ?
                StringUtils.FormatZeros(minQuota.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)) + "万" :
                StringUtils.FormatZeros(minQuota.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP)) + "千";
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_commit.setOnClickListener(this);
        time_layout.setOnClickListener(this);
        tv_idCard_type.setOnClickListener(this);
        tv_base_type.setOnClickListener(this);
        id_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and a lone decimal point are skipped because new BigDecimal throws on
                // them. Any other non-numeric text would throw here as well.
                if (s != null && !s.toString().isEmpty() && !".".equals(s.toString())) {
                    BigDecimal decimal = new BigDecimal(s.toString());
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = decimal;
                    // Each edit drops the pending message and posts a new one a second later, so
                    // only the value left after a one-second pause reaches mHandler. Typing 5, 50,
                    // 500 quickly yields one calculation, for 500.
                    mHandler.removeMessages(100);
                    mHandler.sendMessageDelayed(message, 1000);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here lets the status texts and the SaveMessage bean reflect certification
        // done in screens opened from this one.
        getUserInfo();
    }

    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The bean stored here is what the commit branch of onClick reads.
                UserInfoBean bean = JSON.parseObject(JsonUtil.objectToJson(data), UserInfoBean.class);
                SaveMessage.setBean(bean);
                certificationStatus(bean);
            }
        });
    }

    /**
     * Handles only the debounced amount. A value outside minQuota to maxQuota, or one that arrives
     * before the product limits are set, leaves nowQuotaMin and the shown estimates unchanged.
     * Example: with limits 5000 and 200000, 300000 is ignored and 8000 recalculates with the
     * current term.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                BigDecimal obj = (BigDecimal) msg.obj;
                if (obj != null && maxQuota != null && minQuota != null) {
                    if (obj.compareTo(maxQuota) > 0) {
                        return;
                    }

                    if (obj.compareTo(minQuota) < 0) {
                        return;
                    }
                    nowQuotaMin = obj;
                    FinanceHelpUtil.calculate(dailyInterestRate, nowQuotaMin, nowDeadlineMin, AdvertiseSecondLoanActivity.this);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When canClick() returns true the click is ignored.
        if (canClick()) {
            return;
        }
        if (id == R.id.tv_commit) {
            // Empty text and a lone decimal point are rejected here, before the text is parsed.
            if (id_amount.getText().toString().isEmpty() || ".".equals(id_amount.getText().toString())) {
                ToastUtil.showToast("请输入借款金额");
                return;
            }
            BigDecimal decimal = new BigDecimal(id_amount.getText().toString().replaceAll("", ""));
            // The handler skips out-of-range amounts without telling the user, so commit is where
            // they get a toast. With minQuota 5000, an amount of 4000 shows 不可小于最小额度.
            if (decimal.compareTo(maxQuota) > 0) {
                ToastUtil.showToast("不可超过最大额度");
                return;
            }

            if (decimal.compareTo(minQuota) < 0) {
                ToastUtil.showToast("不可小于最小额度");
                return;
            }
            // With both certifications done, commit leads to the call permission and phone dialog.
            // Otherwise nextStep decides.
            if (SaveMessage.getBean().isIdCardApprove() && SaveMessage.getBean().isDetailsApprove()) {
                getPermission();
            } else {
                nextStep(SaveMessage.getBean());
            }
        } else if (id == R.id.time_layout) {
            // The current term is parsed as the picker's starting entry. The limits are cut to
            // int, so a fractional bound loses its fraction.
            if (!id_time.getText().toString().isEmpty()) {
                cycleDialog(minDeadline.intValue(), maxDeadline.intValue(), Integer.parseInt(id_time.getText().toString()));
            }

        } else if (id == R.id.tv_idCard_type) {
            // Both status entries start the same certification flow with the same page tag.
            ProductCertificationUtils.largeAmount(this, "ADVERTISING_PAGE");
        } else if (id == R.id.tv_base_type) {
            ProductCertificationUtils.largeAmount(this, "ADVERTISING_PAGE");
        }
    }

    //判断是否有填过个人信息
    public void nextStep(UserInfoBean bean) {
        //已实名 && 未完善基本信息
        if (bean.isIdCardApprove() && !bean.isDetailsApprove()) {
            // Only a user with a verified ID and incomplete details is sent to the info form.
            // Without a verified ID this method does nothing.
            BaseMessageNewActivity.forwardActivity(this, false, "");
        }
    }

    //获取拨打电话的权限
    private void getPermission() {
        // The dialog opens only when every requested permission is granted and a phone number has
        // arrived. A denial does nothing.
        XXPermissions.with(this).permission("android.permission.CALL_PHONE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (phoneMsg != null && !phoneMsg.isEmpty()) {
                                showPhoneDialog();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
    }

    /**
     * Of the five calculated values, only the monthly rate, the monthly repayment and the total
     * interest are shown.
     */
    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInterest, String allRepayment) {
        tv_repayment_value.setText(repayment);
        tv_estimate_value.setText(allInterest);
        tv_interest_value.setText(moonRate);
    }

    /**
     * Tapping the dial text closes the dialog and starts ACTION_CALL with a tel: URI. That action
     * requires CALL_PHONE, which is why getPermission runs first. The dialog is not shown while
     * the activity is finishing.
     */
    private void showPhoneDialog() {
        CallPhoneDialog dialog = new CallPhoneDialog(this);
        dialog.tv_dial.setText("拨打电话：" + phoneMsg);
        dialog.tv_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneMsg);
                intent.setData(data);
                startActivity(intent);
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 提交借款申请
     */
    public void submitLoan(LargeLoanBean loanBean) {
        // The id is turned into a string by appending an empty string.
        MainHttpUtils.submitLoan(loanBean.getId() + "", false, new HttpCallback() {

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The data is parsed as an int status. 3 opens the failure screen and 2 opens the
                // record screen, while any other value opens nothing. The activity finishes in
                // every case.
                switch (Integer.parseInt(data.toString())) {
                    //申请失败
                    case 3:
                        LargeLoanFailedActivity.openActivity(AdvertiseSecondLoanActivity.this, loanBean.getInstitutionName());
                        break;
                    //审核中
                    case 2:
                        LargeLoanRecordActivity.openActivity(AdvertiseSecondLoanActivity.this, loanBean);
                        break;
                    default:
                        break;
                }
                finish();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                // A request that ends abnormally is handled like status 3, with the failure screen
                // then finish.
                LargeLoanFailedActivity.openActivity(AdvertiseSecondLoanActivity.this, loanBean.getInstitutionName());
                finish();
            }
        });
    }

    /**
     * Builds one entry per term from min to max inclusive, with 期 appended. Example: min 3 and max
     * 12 give ten entries, 3期 to 12期.
     */
    private void cycleDialog(int min, int max, int value) {
        List<String> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(String.format("%1$s%2$s", i, "期"));
        }
        // A one-element array lets the lambdas change the pick. It starts at the current term, so
        // confirming without choosing keeps that term.
        final BigDecimal[] picked = {nowDeadlineMin};
        CycleDialog dialog = new CycleDialog(this, value, s -> {
            if (s != null) {
                // Selecting an entry only records the pick until confirm. Ending at s.length() - 1
                // leaves out the trailing 期 added when the list was built.
                picked[0] = new BigDecimal(StringUtils.splite4(s, 0, s.length() - 1));
            }
        });
        // Confirm commits the pick to nowDeadlineMin, shows it and recalculates with the current
        // amount, so dismissing the dialog another way leaves the term unchanged.
        dialog.open.setOnClickListener(view -> {
            if (picked[0] != null) {
                nowDeadlineMin = picked[0];
                dialog.dismiss();
                id_time.setText(StringUtils.bigDecimalToString(nowDeadlineMin));
                FinanceHelpUtil.calculate(dailyInterestRate, nowQuotaMin, nowDeadlineMin, AdvertiseSecondLoanActivity.this);
            }
        });
        dialog.setData(list);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
