/*
 * Screen for applying for one loan product: the user enters an amount, picks a number of repayment
 * periods, sees an estimated interest and monthly repayment, accepts an authorization agreement
 * and submits. The product arrives as a serialized LargeLoanBean extra. setLargeLoanData copies
 * its amount and term limits into fields, pre-fills the amount and asks FinanceHelpUtil.calculate
 * for estimates. Results come back through an onResult callback. Edits to the amount (through
 * TextChange) and picks in the term dialog (cycleDialog) run the same calculation again.
 * Submission goes through MainHttpUtils.submitLoan, and the reply decides which follow-up screen
 * opens before this one finishes.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.interfaces.CycleInterface;
import com.lanlato.main.ui.dialog.CycleDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.FinanceHelpUtil;
import com.lanlato.main.utils.SpannableStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own click events and, as a FinanceInterface, the estimate results for the
 * calculation started in setLargeLoanData.
 */
public class CommitLoanActivity extends BaseActivity implements View.OnClickListener, FinanceInterface {

    /**
     * Product id as text, set in setLargeLoanData and placed in the agreement page URL as the
     * loanId query value.
     */
    private String loanId = "";
    private String orderNo = "";
    private LargeLoanBean largeLoanBean;
    private TextView tv_name, tv_interest;
    private TextView tv_hint;
    private EditText edMoney;
    private ImageView iv_icon;
    private ConstraintLayout title_layout;
    private LinearLayout ll_protocol;
    private CheckBox cb_protocol;
    private TextView tv_protocol;
    private LargeLoanBean largeLoan;
    private TextView tvCommit;
    private ImageView iv_vip;

    private TextView tv_interest_content;
    private TextView tv_desc;
    private TextView tv_amount;
    private LinearLayout clearTxt_layout;
    /**
     * Term labels shown by the term dialog; cycleDialog clears and refills this list on every
     * opening.
     */
    List<String> list = new ArrayList<>();
    private boolean loanType = false;

    /**
     * The bean is sent as a Serializable extra under "largeLoan", the key initView reads it back
     * with.
     */
    public static void openActivity(Context context, LargeLoanBean largeLoan) {
        Intent intent = new Intent(context, CommitLoanActivity.class);
        intent.putExtra("largeLoan", largeLoan);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes an order number under the "orderNo" key.
     */
    public static void openActivity(Context context, LargeLoanBean largeLoan, String orderNo) {
        Intent intent = new Intent(context, CommitLoanActivity.class);
        intent.putExtra("largeLoan", largeLoan);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    private SpeedLoanBean speedLoanBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_loan;
    }

    @Override
    protected void initView() {
        super.initView();
        largeLoan = ((LargeLoanBean) getIntent().getSerializableExtra("largeLoan"));
        orderNo = getIntent().getStringExtra("orderNo") + "";
        tvCommit = findViewById(R.id.tv_commit);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        ll_protocol = findViewById(R.id.ll_protocol);
        tv_protocol = findViewById(R.id.tv_protocol);
        cb_protocol = findViewById(R.id.cb_protocol);
        tvName = findViewById(R.id.productName_tv);
        tvRate = findViewById(R.id.monthRate_tv);
        tvInterest = findViewById(R.id.accrual_tv);
        edMoney = findViewById(R.id.money_et);
        // Once this watcher is attached, every later setText on the amount field also runs a
        // recalculation through TextChange, including the pre-fill in setLargeLoanData.
        edMoney.addTextChangedListener(new TextChange());
        clearTxt_layout = findViewById(R.id.clearTxt_layout);
        clearTxt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edMoney.setText("");
            }
        });

        loan_date_tv = findViewById(R.id.loan_date_tv);

        tvQuota = findViewById(R.id.quota_tv);
        // Styles the submit button with the two colors and a 24dp size converted to pixels for
        // this screen's density.
        BackgroundHelperUtils.getInstance().setLeftRight(tvCommit, "#4399FF",
                "#0074FE", DensityUtil.dp2px(this,
                24));

    }

    private void initTitle() {
        ((TextView) title_layout.findViewById(R.id.titleView)).setText("预审通过");
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
    }

    private TextView tvName, tvRate, tvInterest, tvTime, tvQuota;
    /**
     * Term and amount limits copied from the bean; onClick uses them to validate the amount and to
     * filter the term choices.
     */
    private BigDecimal deadlineMin, deadlineMax, quotaMin, quotaMax, nowDeadlineMin;//期限限制
    private String institutionName;
    private BigDecimal rate;
    private TextView loan_date_tv;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fullScreen(true)
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCommit.setOnClickListener(this);
        findViewById(R.id.re_back).setOnClickListener(this);
        findViewById(R.id.loanDate_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        setLargeLoanData(largeLoan);
    }

    /**
     * With a null bean this returns early and leaves the limits, rate and loanId unset.
     */
    private void setLargeLoanData(LargeLoanBean largeLoanBean) {
        if (largeLoanBean == null) {
            return;
        }
        loanType = true;
        loanId = String.valueOf(largeLoanBean.getId());
        deadlineMin = largeLoanBean.getMinDeadline();
        deadlineMax = largeLoanBean.getMaxDeadline();
        institutionName = largeLoanBean.getInstitutionName();
        rate = largeLoanBean.getDailyInterestRate();
        quotaMax = largeLoanBean.getMaxQuota();
        quotaMin = largeLoanBean.getMinQuota();
        nowDeadlineMin = deadlineMin;
        // Without LinkMovementMethod the click span on the agreement title would not receive taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .append("《个人信息授权协议》")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.openActivity(CommitLoanActivity.this,
                                "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" + loanId + "&isApp=1", 1);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                .create());
        tvName.setText(largeLoanBean.getInstitutionName());
        tvQuota.setText("可借额度：" + quotaMin + "-" + quotaMax + ", 实际放款额度由机构综合评估确定");
        // Pre-fills the smaller of 50000 and the maximum quota: a maximum of 80000 gives 50000, a
        // maximum of 30000 gives 30000.
        if (50000 <= quotaMax.doubleValue()) {
            edMoney.setText(StringUtils.SimgleFormat(new BigDecimal(50000)));
        } else {
            edMoney.setText(StringUtils.SimgleFormat(quotaMax));
        }
        // Commas are removed so the text parses as a BigDecimal.
        String money = edMoney.getText().toString().trim().replace(",", "");

        if (!TextUtils.isEmpty(money)) {
            BigDecimal bMoney = new BigDecimal(money);
            // The term label's text with 期 removed must parse as a number; for example, "12期"
            // gives 12.
            String date = loan_date_tv.getText().toString().trim().replace("期", "");
            BigDecimal bLoanDate = new BigDecimal(date);
            FinanceHelpUtil.calculate(largeLoanBean.getDailyInterestRate(), bMoney, bLoanDate, this);
        }


    }

    /**
     * The request carries only the product id and false. A reply of 2 opens the loan record screen
     * and 3 opens the failure screen; any other value just closes this screen.
     */
    public void submitLoan(LargeLoanBean largeLoanBean) {
        MainHttpUtils.submitLoan(largeLoanBean.getId() + "", false, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                int type = Integer.parseInt(info.toString());
                switch (type) {
                    case 2:
                        LargeLoanRecordActivity.openActivity(CommitLoanActivity.this, largeLoanBean);
                        break;
                    case 3:
                        LargeLoanFailedActivity.openActivity(CommitLoanActivity.this, largeLoanBean.getInstitutionName());
                        break;
                }
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                LargeLoanFailedActivity.openActivity(CommitLoanActivity.this, largeLoanBean.getInstitutionName());
                finish();
            }

        });
    }

    /**
     * Candidate term counts; cycleDialog offers only those between the product's minimum and
     * maximum deadline.
     */
    private String[] loanDateAry = {"3", "6", "9", "12", "24", "36"};

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When canClick() returns true, the click is ignored before any branch runs.
        if (canClick()) {
            return;
        } else if (i == R.id.tv_commit) {
            // The amount must be non-empty once commas are removed and must not be a lone ".",
            // which Double.parseDouble would reject.
            if (!TextUtils.isEmpty(edMoney.getText().toString().trim().replace(",", "")) && !".".equals(edMoney.getText().toString().trim())) {
                if (cb_protocol.isChecked()) {
                    // Both limits are inclusive. With a range of 1000 to 50000, 500 or 60000 shows
                    // the out-of-range toast, while 1000 submits.
                    if (quotaMin.doubleValue() > Double.parseDouble(edMoney.getText().toString().trim().replace(",", "")) || Double.parseDouble(edMoney.getText().toString().trim().replace(",", "")) > quotaMax.doubleValue()) {
                        ToastUtil.showToast("申请金额不在范围内");
                    } else {
                        submitLoan(largeLoan);
                    }
                } else {
                    ToastUtil.showToast("请阅读并同意《个人信息授权协议》及《机构授权协议》");
                    // Shakes the agreement row to draw attention to the unchecked box.
                    AnimationUtil.getInstance().setShockAnimation(ll_protocol);
                }
            } else {
                ToastUtil.showToast("输入金额不能为空");
            }
        } else if (i == R.id.loanDate_layout) { //选择日期
            if (!TextUtils.isEmpty(edMoney.getText().toString().trim().replace(",", "")) && !".".equals(edMoney.getText().toString().trim())) {
                // Opens the term dialog limited to the product's term range, starting from the
                // term currently shown.
                cycleDialog(deadlineMin.intValue(), deadlineMax.intValue(), Integer.parseInt(loan_date_tv.getText().toString().trim().replace("期", "")));
            } else {
                ToastUtil.showToast("输入金额不能为空");
            }
        } else if (i == R.id.re_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(String monthly, String bear, String paytomonth, String borrow_benifit, String payToMonthtale) {
        tvInterest.setText(monthly);
        tvInterest.setText(SpannableStringUtils.getBuilder("预估利息")
                .append(StringUtils.isEmpty(borrow_benifit))
                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                .append("元，月均还款")
                .append(StringUtils.isEmpty(paytomonth))
                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                .append("元")
                .create());
    }

    private CycleDialog dialog;
    private String select = "";

    /**
     * Example: with min 6 and max 24, the dialog lists 6期, 9期, 12期 and 24期; 3, 36 and any value
     * outside the range are skipped.
     */
    private void cycleDialog(int min, int max, int start) {
        if (dialog != null) {
            dialog = null;
        }
        if (list != null) {
            list.clear();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < loanDateAry.length; i++) {
            int period = Integer.parseInt(loanDateAry[i]);
            if (period < min || period > max) {
                continue;
            }
            list.add(String.format("%1$s%2$s", loanDateAry[i], "期"));
        }
        // select is updated through onClick as the user taps a choice. It is only applied when the
        // open button is pressed.
        dialog = new CycleDialog(this, start, new CycleInterface() {
            @Override
            public void onClick(String data) {
                select = data;
            }
        });
        // Tapping the open button with nothing picked does nothing and keeps the dialog up.
        // Otherwise the dialog closes, the label is rebuilt from select with 期, and the estimate
        // is recalculated with the stored rate.
        dialog.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!select.isEmpty()) {
                    dialog.dismiss();
                    loan_date_tv.setText(StringUtils.splite4(select, 0, select.length() - 1) + "期");
                    // The amount is parsed without a try block here; the term field only opens the
                    // dialog after onClick has checked that the amount is not empty and not a lone
                    // ".".
                    BigDecimal bMoney = new BigDecimal(edMoney.getText().toString().trim().replace(",", ""));
                    String date = loan_date_tv.getText().toString().trim().replace("期", "");
                    BigDecimal bLoanDate = new BigDecimal(date);
                    FinanceHelpUtil.calculate(rate, bMoney, bLoanDate, CommitLoanActivity.this);
                }
            }
        });
        dialog.setData(list);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Recalculates the estimates after each edit of the amount. Its own onResult also writes the
     * monthly value into the rate view, which the activity's onResult does not do.
     */
    class TextChange implements TextWatcher, FinanceInterface {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String money = edMoney.getText().toString().trim().replace(",", "");
            if (!TextUtils.isEmpty(money)) {
                BigDecimal bMoney;
                // Partial input such as a lone "." throws NumberFormatException, so the method
                // returns without recalculating until the text parses.
                try {
                    bMoney = new BigDecimal(money);
                } catch (NumberFormatException e) {
                    return;
                }
                String date = loan_date_tv.getText().toString().trim().replace("期", "");
                BigDecimal bLoanDate = new BigDecimal(date);
                // Uses the daily rate read directly from the intent's bean, which is the same
                // value setLargeLoanData stored in rate.
                FinanceHelpUtil.calculate(largeLoan.getDailyInterestRate(), bMoney, bLoanDate, this);
            }
        }

        @Override
        public void onResult(String monthly, String bear, String paytomonth, String borrow_benifit, String payToMonthtale) {
            tvInterest.setText(SpannableStringUtils.getBuilder("预估利息")
                    .append(StringUtils.isEmpty(borrow_benifit))
                    .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                    .append("元，月均还款")
                    .append(StringUtils.isEmpty(paytomonth))
                    .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                    .append("元")
                    .create());
            tvRate.setText(monthly);
        }
    }

}
