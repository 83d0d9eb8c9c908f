/*
 * Shows one loan product passed in through the intent, lets the user enter an amount and pick a
 * term, and estimates the first monthly installment from the product's daily rate. initView reads
 * the extras and wires the title, the agreement links and the scroll-driven header colours.
 * initListener hooks up the buttons and the amount watcher, and initData fills the views from the
 * bean. Submitting checks the amount against the product's bounds and shows an agreement dialog,
 * then either applies through MainHttpUtils or, in the VIP case, opens RightsDetailActivity.
 * Leaving by back may instead offer another randomly drawn product, updating applied flags in the
 * lists kept by SaveSpeedLoanData.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.bean.LoanApplyBean;
import com.lanlato.main.ui.bean.LoanLimitBean;
import com.lanlato.main.ui.bean.LoanMoneyRateBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.BackDialog;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.LianDengDialog;
import com.lanlato.main.ui.dialog.LoanLimitDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RandomDateUtil2;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LianDengDetailActivity extends BaseActivity implements FinanceInterface, View.OnClickListener {

    /**
     * Tapping this layout empties the amount field, which also clears the installment text through
     * the watcher.
     */
    private LinearLayout clearTxt_layout;

    /**
     * Starts the page without businessPath or center. The missing center extra becomes the text
     * "null" in initView, so the center-only tracking is skipped.
     */
    public static void openActivity(Context mContext, SpeedLoanBean bean, boolean negativeOneScreen) {
        Intent intent = new Intent(mContext, LianDengDetailActivity.class);
        intent.putExtra("loanBean", bean);
        intent.putExtra("negativeOneScreen", negativeOneScreen);
        mContext.startActivity(intent);
    }

    /**
     * Same as the overload above, plus businessPath, which turns on the click and online-loan
     * tracking in applyImmediately.
     */
    public static void openActivity(Context mContext, SpeedLoanBean bean, boolean negativeOneScreen, String businessPath) {
        Intent intent = new Intent(mContext, LianDengDetailActivity.class);
        intent.putExtra("loanBean", bean);
        intent.putExtra("negativeOneScreen", negativeOneScreen);
        intent.putExtra("businessPath", businessPath);
        mContext.startActivity(intent);
    }

    /**
     * negativeOneScreen is not passed here, so it reads as false. Passing "center" as center
     * enables the personal-centre popup tracking and skips the common application record in goOn.
     */
    public static void openActivity(String center, Context mContext, SpeedLoanBean bean) {
        Intent intent = new Intent(mContext, LianDengDetailActivity.class);
        intent.putExtra("loanBean", bean);
        intent.putExtra("center", center);
        mContext.startActivity(intent);
    }

    private ImageView iv_tag;
    private TextView tv_name;
    private TextView label_tv;
    private TextView label_year;
    private TextView year_rate_tv;
    private ImageView label_iv;
    private TextView tv_return;
    private TextView tv_probability;
    private TextView tv_Amount_desc;
    private EditText id_amount;
    /**
     * The product on screen. Almost every method reads it, and initView dereferences it at once,
     * so the intent must carry it.
     */
    private SpeedLoanBean loanBean;
    private NestedScrollView scrollView;
    private LinearLayout title_layout;
    /**
     * Both bounds are copied from the bean in setData. They drive the default amount, the range
     * label and the submit checks.
     */
    private BigDecimal quotaMax;//最大额度
    private BigDecimal quotaMin;
    private TextView tv_commit;
    private TextView tv_institutional;
    private TextView tv_product_type;
    private TextView tv_application_conditions;
    private BigDecimal deadlineMin;
    private TextView tv_choose_term;
    /**
     * Picks the source tag passed to RightsDetailActivity in the VIP branch of goOn.
     */
    private boolean negativeOneScreen;
    /**
     * Built in initView before anything else can reach it; its item click finishes the page.
     */
    private BackDialog backDialog;

    /**
     * Compared with "center" to gate the popup tracking and to suppress the common application
     * record.
     */
    private String center = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liandeng_layout2;
    }

    /**
     * Null unless the four-argument opener was used; every tracking call that uses it checks for
     * emptiness first.
     */
    private String businessPath;

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // Created first, so speedLoanList can always call show on it.
        backDialog = new BackDialog();
        backDialog.setOnItemClickListener(new BackDialog.OnItemClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        negativeOneScreen = getIntent().getBooleanExtra("negativeOneScreen", false);
        // Appending "" turns a missing extra into the text "null", so center is never null and
        // center.equals can be called anywhere.
        center = getIntent().getStringExtra("center") + "";
        businessPath = getIntent().getStringExtra("businessPath");
        iv_tag = findViewById(R.id.iv_tag);
        tv_name = findViewById(R.id.tv_name);
        label_tv = findViewById(R.id.label_tv);
        label_year = findViewById(R.id.label_year);
        year_rate_tv = findViewById(R.id.year_rate_tv);
        label_iv = findViewById(R.id.label_iv);
        tv_return = findViewById(R.id.tv_return);
        tv_probability = findViewById(R.id.tv_probability);
        tv_Amount_desc = findViewById(R.id.tv_Amount_desc);
        id_amount = findViewById(R.id.id_amount);
        clearTxt_layout = findViewById(R.id.clearTxt_layout);

        scrollView = findViewById(R.id.scrollView);
        title_layout = findViewById(R.id.title_layout);
        tv_commit = findViewById(R.id.tv_commit);

        tv_institutional = findViewById(R.id.tv_institutional);
        tv_product_type = findViewById(R.id.tv_product_type);
        tv_application_conditions = findViewById(R.id.tv_application_conditions);
        TextView tv_protocol = findViewById(R.id.tv_protocol);
        tv_choose_term = findViewById(R.id.tv_choose_term);
        // LinkMovementMethod lets the clickable spans appended below react to taps inside the
        // TextView.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The product's own agreement link is added only when the type is 1 and both its URL and
        // title are non-empty. Otherwise only the information-sharing agreement link appears.
        if (loanBean.getThirdAgreementType() != null && loanBean.getThirdAgreementType() == 1 &&
                !TextUtils.isEmpty(loanBean.getAgreementUrl()) &&
                !TextUtils.isEmpty(loanBean.getAgreementTitle())) {
            tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                    .setForegroundColor(getResources().getColor(R.color.color_666666))
                    .append("《个人信息共享授权协议》").setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebViewActivity.openActivity(LianDengDetailActivity.this, "个人信息授权协议",
                                    Action.HTML + "inforSharing.html?loanId=" + loanBean.getId() + "&isApp=1", 1);
                        }
                    }).setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                    .append("《" + loanBean.getAgreementTitle() + "》")
                    .setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebViewActivity.openActivity(LianDengDetailActivity.this, loanBean.getAgreementTitle(),
                                    loanBean.getAgreementUrl(), 10);
                        }
                    }).setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                    .create());
        } else {
            tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                    .setForegroundColor(getResources().getColor(R.color.color_666666))
                    .append("《个人信息共享授权协议》").setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebViewActivity.openActivity(LianDengDetailActivity.this, "个人信息授权协议",
                                    Action.HTML + "inforSharing.html?loanId=" + loanBean.getId() + "&isApp=1", 1);
                        }
                    }).setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                    .create());
        }

        // A details-page record with the product id is sent each time initView runs.
        MarkHelpUtil.getInstance().productRecord("DETAILS_PAGE_UV", loanBean.getId() + "");

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll of the content turns the header white. The image returns
                // only when scrollY is exactly 0, so scrolling partway back up leaves it white.
                if (scrollY > oldScrollY) {
                    upScroll();
                }
                if (scrollY == 0) {
                    // do down
                    downScroll();

                }
                int scrollViewMeasuredrHeight = v.getMeasuredHeight();
                int contentViewMeasuredHeight = v.getChildAt(0).getMeasuredHeight();
            }
        });

    }

    /**
     * Paints the header and the status bar white with dark status-bar text.
     */
    private void upScroll() {
        title_layout.setBackgroundColor(getResources().getColor(R.color.white));
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Restores the header image (VIP or ordinary, from the bean) and makes the status bar
     * transparent and full screen with light text, so the image shows beneath it.
     */
    private void downScroll() {
        if (loanBean.isIsVip()) {
            title_layout.setBackgroundResource(R.mipmap.bg_chanpin_vip);
        } else {
            title_layout.setBackgroundResource(R.mipmap.bg_chanpin_1);
        }

        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // The title back button takes the same path as the hardware back key in onKeyDown. When
        // canClick() reports true, the tap is dropped.
        titleLine.setVisibility(View.GONE);
        titleBack.setOnClickListener(view -> {
                    //防止重复点击
                    if (canClick()) {
                        return;
                    }

                    showDialog2();
                }
        );
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Base status-bar setup with dark icons; ImmersionBar's keyboard handling is switched off
        // for this page.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_commit.setOnClickListener(this);
        clearTxt_layout.setOnClickListener(this);
        tv_choose_term.setOnClickListener(this);
        // The installment is recomputed on every edit from the current term text. Nothing is
        // computed while the term text is empty.
        id_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, or a lone decimal point, clears the first-installment text;
                // it is only recomputed for other input.
                if (s == null || s.toString().isEmpty() || ".".equals(s.toString())) {
                    tv_return.setText("");
                    return;
                }

                // The field is read again and trimmed rather than using s, so surrounding spaces
                // don't reach the BigDecimal constructor.
                String sqe = id_amount.getText().toString().trim();
                String sqes = tv_choose_term.getText().toString().trim();
                // Stripping the months suffix turns "12个月" into the divisor "12".
                String ds = sqes.replace("个月", "");
                if (!TextUtils.isEmpty(sqe) && !TextUtils.isEmpty(ds)) {
                    // The principal share is kept to four places, rounded half up: 20000 over
                    // 12 months gives 1666.6667. Text that isn't a number after commas are removed
                    // makes the constructor throw, and a term of "0" makes the division throw.
                    BigDecimal principal = new BigDecimal(sqe.replace(",", "")).divide(new BigDecimal(ds), 4, BigDecimal.ROUND_HALF_UP);
                    // Monthly interest: daily rate × 36500 is the annual percent. It is divided by
                    // 100 and then by 12, rounding up (ROUND_CEILING) at the product's
                    // scale. With rate 0.0005 and amount 20000 the steps are 18.2500 → 0.1825 →
                    // 3650.0000 → 304.1667.
                    BigDecimal monthlyInterest = new BigDecimal(sqe.replace(",", "")).multiply(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                    // Only the sum is rounded to two places: 1666.6667 + 304.1667 shows as 1970.83.
                    tv_return.setText("每月等额,首期" + principal.add(monthlyInterest).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            }
        });
    }


    /**
     * 回调结果
     *
     * @param moonRate  月利率
     * @param interest  月利息
     * @param repayment 月还款
     */
    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInterest, String appRepayment) {
        // Only logs the monthly rate, interest and repayment under fixed tags; nothing on screen
        // changes.
        Log.e("月利率", moonRate);
        Log.e("月利息", interest);
        Log.e("月还款", repayment);
    }

    @Override
    protected void initData() {
        super.initData();
        // loanBean was read from the intent in initView, so setData sees the same bean.
        setData(loanBean);
    }

    private void setData(SpeedLoanBean bean) {
        // Case 2 shows the fixed VIP string instead of the product name, with a gold button. Case
        // 1 uses a blue button and case 3 a gold one, both with the name. Any other value leaves
        // the name, the title and the button untouched.
        switch (ProductCertificationUtils.isLoadVip(bean)) {
            case 1:
                tv_name.setText(bean.getProductName());
                titleName.setText(bean.getProductName());
                BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE", DensityUtil.dp2px(this, 24));
                break;
            case 2:
                tv_name.setText(R.string.vip);
                titleName.setText(R.string.vip);
                BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#E6CB92", "#CB9348", DensityUtil.dp2px(this, 24));
                break;

            case 3:
                tv_name.setText(bean.getProductName());
                titleName.setText(bean.getProductName());
                BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#E6CB92", "#CB9348", DensityUtil.dp2px(this, 24));
                break;
        }
        // The logo is loaded with 8dp rounded corners.
        GlideUtils.getInstance().loadRoundCircleImage(this, bean.getLogFile(), iv_tag, DensityUtil.dp2px(this, 8));

        // The payment rate goes through DecimalFormat and gets a percent sign appended.
        tv_probability.setText(SpannableStringUtils.getBuilder("")
                .append(("下款率" + String.format("%1$s%2$s", StringUtils.DecimalFormat(bean.getPaymentRate()), "%"))).create());
        // The label icon shows only when there is label text to sit beside.
        if (TextUtils.isEmpty(bean.getLabel())) {
            label_iv.setVisibility(View.GONE);
        } else {
            label_iv.setVisibility(View.VISIBLE);
        }
        label_tv.setText(bean.getLabel());
        // Daily rate × 36500 gives the annual percentage: 0.0005 becomes 18.2500, which is passed
        // to FormatZeros before the percent sign is added.
        label_year.setText("年化利率" + String.format("%1$s", StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%起");
        year_rate_tv.setText(String.format("%1$s", StringUtils.FormatZeros(bean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%");
        tv_institutional.setText(bean.getInstitutionsSubject() + "");

        // Types 1 to 3 map to product-category texts. A null or any other value leaves the
        // layout's text in place.
        if (bean.getProdType() != null) {
            if (bean.getProdType() == 1) {
                tv_product_type.setText("持牌小额贷款产品");
            } else if (bean.getProdType() == 2) {
                tv_product_type.setText("消费金融贷款");
            } else if (bean.getProdType() == 3) {
                tv_product_type.setText("金融助贷产品");
            }
        }
        tv_application_conditions.setText(bean.getReqApplication() + "");
        quotaMax = bean.getQuotaMax();
        quotaMin = bean.getQuotaMin();
        deadlineMin = bean.getDeadlineMin();
        // An amount saved through SaveMessage takes priority and is cleared once applied, so it
        // prefills only the next detail page opened.
        String sqe = SaveMessage.getLoanMoney();
        String sql = SaveMessage.getLoanDate();
        if (!TextUtils.isEmpty(sqe)) {
            id_amount.setText(sqe);
            SaveMessage.setLoanMoney("");
        } else {
            // Default amount when nothing was saved. With a max of 50000 and a min of 30000 the
            // field shows "30000". With a max of 50000 and a min of 1000 it shows "20000". With a
            // max of 8000 it shows DecimalFormat of 8000.
            if (20000 < quotaMax.doubleValue()) {
                if (20000 < quotaMin.doubleValue()) {
                    id_amount.setText(quotaMin.intValue() + "");
                } else {
                    id_amount.setText("20000");
                }
            } else {
                id_amount.setText(StringUtils.DecimalFormat(quotaMax));
            }
        }
        // A saved term is only reset to empty here; the term shown comes from tv_choose_term.
        if (!TextUtils.isEmpty(sql)) {
            SaveMessage.setLoanDate("");
        }

        // Builds the range label from getValue. A min of 5000 and a max of 50000 are passed as
        // 5.00 with 千 and 5.00 with 万 inside parentheses.
        tv_Amount_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "(", getValue(quotaMin), "~", getValue(quotaMax), ")"));

        // Initial estimate with the same formula as afterTextChanged, using the amount just set
        // and whatever term text the view already holds.
        String sqes = id_amount.getText().toString().trim();
        String sqe_day = tv_choose_term.getText().toString().trim();
        String sqe_days = sqe_day.replace("个月", "");
        if (!TextUtils.isEmpty(sqes) && !TextUtils.isEmpty(sqe_days)) {
            BigDecimal principal = new BigDecimal(sqes.replace(",", "")).divide(new BigDecimal(sqe_days), 4, BigDecimal.ROUND_HALF_UP);
            BigDecimal monthlyInterest = new BigDecimal(sqes.replace(",", "")).multiply(bean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
            tv_return.setText("每月等额,首期" + principal.add(monthlyInterest).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * Scales a quota to ten-thousands or thousands at two places, rounded half up; the compareTo
     * results above -1 mean "at least". For example, 15000 becomes 1.50 with 万, 2500 becomes 2.50
     * with 千, and 800 only gets scale 2.
     */
    private String getValue(BigDecimal quota) {
        if (quota.compareTo(new BigDecimal(10000)) > -1) {
            return StringUtils.FormatZeros(quota.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)) + "万";
        }
        if (quota.compareTo(new BigDecimal(1000)) > -1) {
            return StringUtils.FormatZeros(quota.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP)) + "千";
        }
        return StringUtils.FormatZeros(quota.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Applies for the product and, on any success, finishes the page. loadId must be a decimal
     * integer, because it is parsed back for the web page.
     */
    public void applyImmediately(String loadId, String logFile) {
        if (!TextUtils.isEmpty(businessPath)) {
            // A click is recorded before the request is sent, so it counts even if the request
            // fails.
            MarkHelpUtil.getInstance().burialPoint(businessPath, "NUMBER_OF_CLICK_USERS");
        }
        MainHttpUtils.applyImmediately(loadId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Success with data: tracking first, then the result page, then the cached list
                // update, then finish.
                if (center.equals("center")) {
                    MarkHelpUtil.getInstance().popupBuriedPoint("PERSONAL_CENTER_WINDOW", "POP_UP_PRODUCT_APPLICATION_UV", String.valueOf(loanBean.getId()));
                }
                if (!TextUtils.isEmpty(businessPath)) {
                    MarkHelpUtil.getInstance().burialPoint(businessPath, "NUMBER_OF_ONLINE_LOANS");
                }

                // Broadcasts an EventBus message with code 4101 before leaving.
                EventBusUtils.post(EventBusMessage.getInstance("", 4101));
                // The response data is parsed into LoanApplyBean, whose name and url open the web
                // page with type 5 and the product's logo.
                LoanApplyBean bean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                WebViewActivity.openActivity(LianDengDetailActivity.this, bean.getName(), bean.getUrl(), 5, Integer.parseInt(loadId), logFile);

                // mark this product as applied in the cached list
                List<SpeedLoanBean> list = SaveSpeedLoanData.getBean();
                // Entries in the cached list whose id matches the product get whetherToApply set
                // to true, and the list is saved back. A null or empty cache is left alone.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == loanBean.getId()) {
                            list.get(i).setWhetherToApply(true);
                        }
                    }
                    SaveSpeedLoanData.setBean(list);
                }
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // Success without data does the same tracking, shows the server's message and
                // finishes without opening a web page.
                if (center.equals("center")) {
                    MarkHelpUtil.getInstance().popupBuriedPoint("PERSONAL_CENTER_WINDOW", "POP_UP_PRODUCT_APPLICATION_UV", String.valueOf(loanBean.getId()));
                }

                if (!TextUtils.isEmpty(businessPath)) {
                    MarkHelpUtil.getInstance().burialPoint(businessPath, "NUMBER_OF_ONLINE_LOANS");
                }
                ToastUtil.showToast(msg);
                finish();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // Errors go to HttpCallback's default handling and the page stays open for another
                // try.
                super.onError(response);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        //防止重复点击
        if (canClick()) {
            return;
        }
        if (i == R.id.tv_commit) {
            // An empty field or a lone decimal point is rejected before any BigDecimal is built.
            if (id_amount.getText().toString().isEmpty() || ".".equals(id_amount.getText().toString())) {
                ToastUtil.showToast("请输入借款金额");
                return;
            }
            // Commas are stripped before parsing. Both bounds are inclusive: with a max of 50000,
            // 50000 passes and 50000.01 is rejected.
            BigDecimal money = new BigDecimal(id_amount.getText().toString().replaceAll(",", ""));
            if (money.compareTo(quotaMax) > 0) {
                ToastUtil.showToast("不可超过最大额度");
                return;
            }
            if (money.compareTo(quotaMin) < 0) {
                ToastUtil.showToast("不可小于最小额度");
                return;
            }

            // The agreement dialog comes before the actual application; goOn runs only from its
            // submit button.
            showTips();

        } else if (i == R.id.clearTxt_layout) {
            // Setting empty text fires afterTextChanged, which clears the installment line.
            id_amount.setText("");
        } else if (i == R.id.tv_choose_term) {
            showLoanLimitDoalig();
        }
    }

    private void showTips() {
        // A new dialog is built for each submit; its submit button runs goOn and then dismisses
        // it.
        DetailsAgreeMentDialog dialog = new DetailsAgreeMentDialog(this);
        dialog.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOn();
                dialog.dismiss();
            }
        });
        // The dialog gets the institution text now on screen, plus the product id and agreement
        // fields, for its own links.
        dialog.setData("适合您的贷款机构", tv_institutional.getText().toString(), loanBean.getId() + "", loanBean.getThirdAgreementType(), loanBean.getAgreementUrl(), loanBean.getAgreementTitle());
        dialog.show();
    }

    private void goOn() {
        // The cases match the values used in setData; any other value does nothing on submit.
        switch (ProductCertificationUtils.isLoadVip(loanBean)) {
            case 1://自营普通
            case 3://普通
                // Entries opened with center "center" skip this record; they were tracked through
                // the popup point instead.
                if (!center.equals("center")) {
                    MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(loanBean.getId()));
                }
                applyImmediately(String.valueOf(loanBean.getId()), loanBean.getLogFile());
                break;
            case 2:// VIP
                // VIP products go to the rights page, and the tag tells it whether the page came
                // from the negative-one screen.
                if (negativeOneScreen) {
                    RightsDetailActivity.openActivity(this, "NEGATIVE_ONE_SCREEN", loanBean);
                } else {
                    RightsDetailActivity.openActivity(this, "MEMBER_PRODUCTS", loanBean);
                }

                break;

        }
    }

    private void showLoanLimitDoalig() {
        // On first open, index 3 is preselected, which is "12" in loanDateAry, to match select
        // "12个月".
        if (indexPostion == -1) {
            indexPostion = 3;
            select = "12个月";
        }
        if (loanLimitDialog != null) {
            loanLimitDialog = null;
        }
        // The same list object is cleared and refilled from loanDateAry each time, with only
        // indexPostion marked as selected.
        if (list != null) {
            list.clear();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < loanDateAry.length; i++) {
            if (indexPostion == i) {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), true));
            } else {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), false));
            }
        }

        // A fresh dialog is built on each open, so the listeners below always refer to the current
        // list.
        loanLimitDialog = new LoanLimitDialog(LianDengDetailActivity.this);
        loanLimitDialog.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every item is cleared, then the tapped one is set. The
                // position is kept so reopening shows it, and select takes its text, such as
                // "24个月".
                indexPostion = position;
                for (LoanLimitBean loanLimitBean : list) {
                    loanLimitBean.setSelect(false);
                }
                list.get(position).setSelect(true);
                loanLimitDialog.adapter.notifyDataSetChanged();
                select = list.get(position).getPeriods();
            }
        });


        loanLimitDialog.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm writes the term and recomputes with the afterTextChanged formula,
                // because changing the term does not fire the amount watcher.
                if (!select.isEmpty()) {
                    tv_choose_term.setText(select);

                    String sqe = id_amount.getText().toString().trim();
                    String sqe_day = tv_choose_term.getText().toString().trim();
                    String sqe_days = sqe_day.replace("个月", "");
                    if (!TextUtils.isEmpty(sqe) && !TextUtils.isEmpty(sqe_days)) {
                        BigDecimal principal = new BigDecimal(sqe.replace(",", "")).divide(new BigDecimal(sqe_days), 4, BigDecimal.ROUND_HALF_UP);
                        BigDecimal monthlyInterest = new BigDecimal(sqe.replace(",", "")).multiply(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                        tv_return.setText("每月等额,首期" + principal.add(monthlyInterest).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    loanLimitDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择借款期数");
                }

            }
        });
        loanLimitDialog.setData(list);
        // Shown only if it is not already visible.
        if (!loanLimitDialog.isShowing()) {
            loanLimitDialog.show();
        }
    }

    private LoanLimitDialog loanLimitDialog;
    private List<LoanLimitBean> list;
    private String[] monthAry = new String[]{"3月", "6月", "9月", "12月", "24月", "36月"};
    private List<LoanMoneyRateBean> rateBeanList = new ArrayList<>();
    /**
     * Stays -1 only until the dialog first opens.
     */
    private int indexPostion = -1;//-1是默认 0开始是索引
    /**
     * Term text chosen in the dialog; empty until the first open sets the default.
     */
    private String select = "";
    /**
     * Term choices in months, shown with the 个月 suffix; the default is index 3.
     */
    private String[] loanDateAry = new String[]{"3", "6", "9", "12", "24"};

    /**
     * Dismissed in onDestroy when present; closeDengDialog also releases it.
     */
    private LianDengDialog dengDialog = null;

    /**
     * 监听back按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it never finishes the page directly; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same path as the title back button, so both ways out go through showDialog2.
            showDialog2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showDialog2() {
        // With app switch type "A" the page closes at once; otherwise another product may be
        // offered first.
        if (CommonAppContext.appSwitchType.equals("A")) {
            finish();
        } else {
            speedLoanList();
        }
    }

    private SpeedLoanBean dialogSpeedLoan;

    private void speedLoanList() {
        // First draw from RandomDateUtil2; ids are compared with ==.
        dialogSpeedLoan = RandomDateUtil2.random();

        // If the first draw is the product on screen, its entries in both cached lists are marked
        // applied before the second draw.
        if (dialogSpeedLoan != null && dialogSpeedLoan.getId() == loanBean.getId()) {
            List<SpeedLoanBean> springFrameListBeans = SaveSpeedLoanData.getSpringFrameListBean();
            for (SpeedLoanBean springFrameListBean : springFrameListBeans) {
                if (springFrameListBean.getId() == dialogSpeedLoan.getId()) {
                    springFrameListBean.setWhetherToApply(true);
                }
            }
            List<SpeedLoanBean> differenceListt = SaveSpeedLoanData.getDifferenceList();
            for (SpeedLoanBean springFrameListBean : differenceListt) {
                if (springFrameListBean.getId() == dialogSpeedLoan.getId()) {
                    springFrameListBean.setWhetherToApply(true);
                }
            }
        }

        // The second draw decides what happens: a product shows the back dialog, and null closes
        // the page.
        dialogSpeedLoan = RandomDateUtil2.random();
        if (dialogSpeedLoan != null) {
            // The back dialog shows the drawn product. The current product's entries in both lists
            // are then set back to not applied.
            backDialog.show("PRODUCT_DETAILS_WINDOW", this, tv_name, dialogSpeedLoan, 3);
            List<SpeedLoanBean> springFrameListBeans = SaveSpeedLoanData.getSpringFrameListBean();
            for (SpeedLoanBean springFrameListBean : springFrameListBeans) {
                if (springFrameListBean.getId() == loanBean.getId()) {
                    springFrameListBean.setWhetherToApply(false);
                }
            }
            List<SpeedLoanBean> differenceListt = SaveSpeedLoanData.getDifferenceList();
            for (SpeedLoanBean springFrameListBean : differenceListt) {
                if (springFrameListBean.getId() == loanBean.getId()) {
                    springFrameListBean.setWhetherToApply(false);
                }
            }
        } else {
            // With nothing drawn there is nothing to offer, so the page closes. Any flags set
            // above stay true.
            finish();
        }

    }

    /**
     * Dismisses only a visible dialog, then drops the reference so a later call does nothing.
     */
    private void closeDengDialog() {
        if (dengDialog != null && dengDialog.isShowing()) {
            dengDialog.dismiss();
            dengDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog after the base teardown if one was ever assigned.
        if (dengDialog != null) {
            dengDialog.dismiss();
        }
    }
}
