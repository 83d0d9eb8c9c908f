/*
 * Shows one loan product's details, lets the user type an amount and pick a term, estimates the
 * first monthly payment, and sends the apply button through a chain of certification checks to the
 * next screen or a quota request. The product arrives as a serialized SpeedLoanBean extra.
 * initView binds the views, the agreement links and the tabs, initData fills them from the
 * product, and onResume refreshes the location and the user profile. The profile is stored through
 * SaveMessage.setBean. Outside switch type "A" it drives the certification rows and can open the
 * first missing step once per firstEntry. The fields lat, lng, address and isCertification are
 * filled by asynchronous callbacks and read later when requests are built, and back presses go
 * through showDialog2 instead of finishing straight away.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.interfaces.FinanceInterface;
import com.lanlato.main.ui.activity.BandCardActivity;
import com.lanlato.main.ui.activity.ContractWebActivity;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.activity.StagingTestActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.LoanMoneyRateAdapter;
import com.lanlato.main.ui.bean.ApiProductResultsBean;
import com.lanlato.main.ui.bean.CityQuotaResp;
import com.lanlato.main.ui.bean.LoanLimitBean;
import com.lanlato.main.ui.bean.LoanMoneyRateBean;
import com.lanlato.main.ui.bean.ReceiveProcessResp;
import com.lanlato.main.ui.bean.ReceiveQuotaBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.BackDialog;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.LianDengDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.LoanLimitDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.DeviceMessageUtil;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.LocationUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RandomDateUtil2;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the FinanceInterface receiver, whose onResult fills the payment labels. It is also the
 * click listener shared by the commit button, the term picker and the two tab headers.
 */
public class SuperLoanDetailActivity extends BaseActivity implements FinanceInterface, View.OnClickListener {
    /**
     * Records the result of the last fine-location permission check made by getLocation.
     */
    private boolean getPermission = false;
    /**
     * Both coordinates stay 0 until the location callback delivers an address. onResume treats
     * both being 0 as having no fix yet and tries again.
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * Set only by the four-argument openActivity. When it is non-empty, submit records a click
     * burial point and, on success, a loan burial point under this path.
     */
    private String businessPath;
    private SpeedLoanBean loanBean;
    /**
     * Chooses the "NEGATIVE_ONE_SCREEN" or "MEMBER_PRODUCTS" source when a VIP product opens
     * RightsDetailActivity. When true, submit also records an extra popup point.
     */
    private boolean negativeOneScreen;
    /**
     * The supplementary-certification result from getApiProductCertificationResults. It stays
     * false until a response arrives, so before that isApiCertificationResult always routes
     * through supplement.
     */
    private boolean isCertification;
    /**
     * These bounds are copied from the product in setData, and onClick checks the typed amount
     * against quotaMax and quotaMin.
     */
    private BigDecimal quotaMax;
    private BigDecimal quotaMin;
    private BigDecimal deadlineMin;
    private BigDecimal deadlineMax;
    private BigDecimal nowDeadlineMin;
    private BigDecimal nowQuotaMin;
    private BigDecimal dailyInterestRate;

    /**
     * Lets startPage open the first missing certification step automatically only once. Tapping
     * the apply-info block sets it back to true so the step can be opened again.
     */
    private boolean firstEntry = true;
    private NestedScrollView scrollView;
    private ImageView iv_tag;
    private TextView tv_name;
    private TextView label_tv;
    private TextView label_year;
    private TextView year_rate_tv;
    private TextView tv_probability;
    private TextView tv_Amount_desc;
    private EditText id_amount;
    private TextView tv_return;
    private TextView tv_estimate_value;
    private TextView tv_repayment_value;
    private TextView tv_interest_value;
    private TextView tv_commit;
    private ImageView label_iv;
    private TextView tv_institutional;
    private TextView tv_product_type;
    private TextView tv_application_conditions;
    private TextView tv_choose_term;
    /**
     * One lazily created dialog is shared by getUserInfo, isApiCertificationResult, supplement and
     * the city quota request. Each path dismisses it when its response, empty result or failure
     * arrives.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout clearTxt_layout;
    private LinearLayout applyInfo_layout;
    private TextView basicWc_tv, replenishWc_tv, idCardWc_tv;
    private ImageView basicInfoArrow_iv, replenishArrow_iv, idCardArrow_iv;
    /**
     * Created in initView, where its item click finishes this activity. showDialog2 shows it with
     * a product drawn at random.
     */
    private BackDialog backDialog;
    /**
     * Holds the product drawn by RandomDateUtil2.random for the back dialog. It is overwritten by
     * the second draw in speedLoanList.
     */
    private SpeedLoanBean dialogSpeedLoan;
    private LinearLayout llProductIntroduce;
    private TextView tvApply;

    /**
     * Without a businessPath extra, businessPath reads as null, so submit skips its burial points.
     */
    public static void openActivity(Context context, SpeedLoanBean loanBean, boolean negativeOneScreen) {
        Intent intent = new Intent(context, SuperLoanDetailActivity.class);
        intent.putExtra("data", loanBean);
        intent.putExtra("negativeOneScreen", negativeOneScreen);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, plus a businessPath that submit uses for burial points.
     */
    public static void openActivity(Context context, SpeedLoanBean loanBean, boolean negativeOneScreen, String businessPath) {
        Intent intent = new Intent(context, SuperLoanDetailActivity.class);
        intent.putExtra("data", loanBean);
        intent.putExtra("negativeOneScreen", negativeOneScreen);
        intent.putExtra("businessPath", businessPath);
        context.startActivity(intent);
    }

    private TextView tvIntroduce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_superloan_detail2;
    }

    @Override
    protected void initView() {
        super.initView();
        // From here on, loanBean is dereferenced without a null check, so the "data" extra must be
        // present.
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("data");
        negativeOneScreen = getIntent().getBooleanExtra("negativeOneScreen", false);
        businessPath = getIntent().getStringExtra("businessPath");
        // Binds the title bar and routes its back button through showDialog2. setData later
        // replaces the title text with the product name.
        initTitle();
        backDialog = new BackDialog();
        backDialog.setOnItemClickListener(new BackDialog.OnItemClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        iv_tag = findViewById(R.id.iv_tag);
        tv_name = findViewById(R.id.tv_name);
        label_tv = findViewById(R.id.label_tv);
        label_year = findViewById(R.id.label_year);
        year_rate_tv = findViewById(R.id.year_rate_tv);
        label_iv = findViewById(R.id.label_iv);
        tv_probability = findViewById(R.id.tv_probability);
        tv_Amount_desc = findViewById(R.id.tv_Amount_desc);
        id_amount = findViewById(R.id.id_amount);
        tv_return = findViewById(R.id.tv_return);
        tv_estimate_value = findViewById(R.id.tv_estimate_value);
        tv_repayment_value = findViewById(R.id.tv_repayment_value);
        tv_interest_value = findViewById(R.id.tv_interest_value);
        tv_commit = findViewById(R.id.tv_commit);
        scrollView = findViewById(R.id.scrollView);
        tv_institutional = findViewById(R.id.tv_institutional);
        tv_product_type = findViewById(R.id.tv_product_type);
        tv_application_conditions = findViewById(R.id.tv_application_conditions);
        TextView tv_protocol = findViewById(R.id.tv_protocol);
        tv_choose_term = findViewById(R.id.tv_choose_term);

        // LinkMovementMethod is needed so the click spans inside the protocol text receive taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The third-party agreement link is added only when the type is 1 and both its URL and its
        // title are non-empty. Otherwise only the information-sharing agreement is linked.
        if (loanBean.getThirdAgreementType() != null && loanBean.getThirdAgreementType() == 1
                && !TextUtils.isEmpty(loanBean.getAgreementUrl()) && !TextUtils.isEmpty(loanBean.getAgreementTitle())) {
            tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                    .setForegroundColor(getResources().getColor(R.color.color_666666))
                    .append("《个人信息共享授权协议》").setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The information-sharing page is built from Action.HTML plus the
                            // product id and isApp=1. The last argument differs from the
                            // third-party link's (1 against 10).
                            WebViewActivity.openActivity(SuperLoanDetailActivity.this, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" + loanBean.getId() + "&isApp=1",1);
                        }
                    }).setForegroundColor(getResources().getColor(R.color.color_0F7CFE))
                    .append("《" + loanBean.getAgreementTitle() + "》").setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebViewActivity.openActivity(SuperLoanDetailActivity.this, loanBean.getAgreementTitle(), loanBean.getAgreementUrl(),10);
                        }
                    })
                    .setForegroundColor(getResources().getColor(R.color.color_0F7CFE)).create()
            );
        } else {
            // This branch leaves the lead-in text in its default colour. Only the single agreement
            // link is coloured.
            tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意：")
                    .append("《个人信息共享授权协议》").setClickSpan(new NoUnderlineSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            WebViewActivity.openActivity(SuperLoanDetailActivity.this, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" + loanBean.getId() + "&isApp=1",1);
                        }
                    }).setForegroundColor(getResources().getColor(R.color.color_0F7CFE)).create()
            );
        }

        clearTxt_layout = findViewById(R.id.clearTxt_layout);
        // Clearing the amount fires the text watcher, whose empty branch also clears the
        // first-payment label.
        clearTxt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_amount.setText("");
            }
        });
        basicWc_tv = findViewById(R.id.basicWc_tv);
        basicInfoArrow_iv = findViewById(R.id.basicInfoArrow_iv);
        replenishWc_tv = findViewById(R.id.replenishWc_tv);
        replenishArrow_iv = findViewById(R.id.replenishArrow_iv);
        idCardWc_tv = findViewById(R.id.idCardWc_tv);
        idCardArrow_iv = findViewById(R.id.idCardArrow_iv);
        applyInfo_layout = findViewById(R.id.applyInfo_layout);
        llProductIntroduce = findViewById(R.id.ll_product_introduce);
        tvApply = findViewById(R.id.tv_apply);
        tvIntroduce = findViewById(R.id.tv_introduce);
        // The apply tab starts bold, which matches the state the tv_apply click sets.
        tvApply.getPaint().setFakeBoldText(true);
        // Switch type "A" hides the certification rows at start, but a later tap on the apply tab
        // makes them visible again.
        if (CommonAppContext.appSwitchType.equals("A")) {
            applyInfo_layout.setVisibility(View.GONE);
        } else {
            applyInfo_layout.setVisibility(View.VISIBLE);
        }

        // Resetting firstEntry lets startPage open the next missing step for infoBean. Nothing
        // happens if infoBean is still null, which it always is under switch type "A".
        applyInfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstEntry = true;
                startPage(infoBean);
            }
        });
        // Records one detail-page view for this product id each time the view is built.
        MarkHelpUtil.getInstance().productRecord("DETAILS_PAGE_UV", String.valueOf(loanBean.getId()));
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // titleLine, titleName and titleBack are inherited fields that initTitle(View) fills in.
        titleLine.setVisibility(View.GONE);
        titleName.setText(R.string.secondLoan);

        // When canClick() returns true the tap is dropped. onClick uses the same guard.
        titleBack.setOnClickListener(v -> {
            if (canClick()) {
                return;
            }
            showDialog2();
        });
    }

    @Override
    protected void initImmersionBar() {
        // Dark status and navigation icons suit the light page, and keyboardEnable(false) leaves
        // the IME adjustment to the layout.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the page from the product passed in the intent, not from a network request.
        setData(loanBean);
    }

    private void certificationStatus(UserInfoBean bean) {
        // Basic info and ID card status come straight from the profile. The supplementary status
        // needs its own request, so startPage runs only after that returns and isCertification is
        // up to date.
        setButtonBg2(bean.isBasicApprove(), basicWc_tv, basicInfoArrow_iv);
        setButtonBg2(bean.isApiIdCardApprove(), idCardWc_tv, idCardArrow_iv);
        //获取金融产品-api认证结果
        MainHttpUtils.getApiProductCertificationResults(loanBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response replaces isCertification, which isApiCertificationResult and
                // startPage read later.
                ApiProductResultsBean jsonBean = JsonUtil.getJsonBean(data, ApiProductResultsBean.class);
                isCertification = jsonBean.isIsCertification();
                setButtonBg2(isCertification, replenishWc_tv, replenishArrow_iv);
                startPage(bean);
            }

            // An empty result leaves the supplementary row and isCertification unchanged and does
            // not call startPage.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * A passed step shows the blue "completed" text and blue arrow. A missing one shows the red
     * "to supplement" text and the plain arrow.
     */
    private void setButtonBg2(boolean isPass, TextView textView, ImageView arrowIv) {
        if (isPass) {
            textView.setTextColor(getResources().getColor(R.color.color_1781FE));
            arrowIv.setImageResource(R.mipmap.ic_jiantou_lan);
            textView.setText("已完成");
        } else {
            textView.setText("待补充");
            textView.setTextColor(getResources().getColor(R.color.color_F56054));
            arrowIv.setImageResource(R.mipmap.ic_right);
        }
    }


    @Override
    public void onResult(String moonRate, String interest, String repayment, String allInterest, String allRepayment) {
        // The monthly rate goes to the interest label and the total interest to the estimate
        // label. Each result also refreshes the location.
        tv_repayment_value.setText(repayment);
        tv_estimate_value.setText(allInterest);
        tv_interest_value.setText(moonRate);
        getLocation();
    }

    private void getLocation() {
        // Only checks the permission and never asks for it. Without the grant no listener is
        // registered and lat and lng stay 0.
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            getPermission = true;
            initLocation();
        } else {
            getPermission = false;
        }
    }

    /**
     * Does nothing for a null profile or when every step is complete.
     */
    private void startPage(UserInfoBean bean) {
        if (bean != null) {
            // Any missing step opens the chain with isApply false, so the first missing screen
            // opens but no application is made. Clearing firstEntry stops later profile refreshes
            // from reopening it.
            if (!bean.isBasicApprove() || !bean.isApiIdCardApprove() || !isCertification) {
                if (firstEntry) {
                    isApiCertificationResult(this, loanBean, false);
                    firstEntry = false;
                }
            }
        }
    }

    private void changeBg(boolean isVip) {
        // The VIP look uses a gold gradient and title colour, the normal look a blue one. Both
        // round the commit button with a 24dp radius.
        if (isVip) {
            titleBarColor = R.color.color_D6AB60;
            BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#E6CB92", "#CB9348", DensityUtil.dp2px(this, 24));
        } else {
            titleBarColor = R.color.color_2C8BFD;
            BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE", DensityUtil.dp2px(this, 24));
        }
    }

    private void setData(SpeedLoanBean loanBean) {
        // Fills the header, the rates, the bounds and the default amount, then computes the first
        // estimate.
        changeBg(loanBean.isIsVip());
        GlideUtils.getInstance().loadRoundCircleImage(this, loanBean.getLogFile(), iv_tag, DensityUtil.dp2px(this, 8));
        if (loanBean.isIsVip()) {
            // A VIP product shows its real name only to a stored VIP user. Everyone else sees the
            // generic vip string in the header and the title.
            if (SaveMessage.getBean().isIsVip()) {
                tv_name.setText(loanBean.getProductName());
                titleName.setText(loanBean.getProductName());
            } else {
                tv_name.setText(R.string.vip);
                titleName.setText(R.string.vip);
            }
        } else {
            tv_name.setText(loanBean.getProductName());
            titleName.setText(loanBean.getProductName());
        }
        // The payment rate is formatted by StringUtils.DecimalFormat with a "%" appended.
        tv_probability.setText(SpannableStringUtils.getBuilder("")
                .append(String.format("%1$s%2$s", "下款率" + StringUtils.DecimalFormat(loanBean.getPaymentRate()), "%"))
                .create());

        // The label icon shows only when the label text is non-empty.
        if (TextUtils.isEmpty(loanBean.getLabel())) {
            label_iv.setVisibility(View.GONE);
        } else {
            label_iv.setVisibility(View.VISIBLE);
        }
        label_tv.setText(loanBean.getLabel());

        // The daily rate times 36500 gives an annual percentage. For example, 0.0005 × 36500 =
        // 18.25, which is shown through FormatZeros before "%".
        label_year.setText("年化利率" + String.format("%1$s", StringUtils.FormatZeros(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%起");
        year_rate_tv.setText(String.format("%1$s", StringUtils.FormatZeros(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%");
        tv_institutional.setText(loanBean.getInstitutionsSubject() + "");
        // Types 1 to 3 get their own descriptions. A null type or any other value leaves the
        // layout's text.
        if (loanBean.getProdType() != null) {
            if (loanBean.getProdType() == 1) {
                tv_product_type.setText("持牌小额贷款产品");
            } else if (loanBean.getProdType() == 2) {
                tv_product_type.setText("消费金融贷款");
            } else if (loanBean.getProdType() == 3) {
                tv_product_type.setText("金融助贷产品");
            }

        }
        tv_application_conditions.setText(loanBean.getReqApplication() + "");

        // Copied once here, so a later change to loanBean would not update these fields without
        // another setData call.
        dailyInterestRate = loanBean.getDailyInterestRate();
        quotaMax = loanBean.getQuotaMax();
        quotaMin = loanBean.getQuotaMin();
        deadlineMin = loanBean.getDeadlineMin();
        deadlineMax = loanBean.getDeadlineMax();

        // An amount saved in SaveMessage is used once and then cleared, so the next setData falls
        // back to the product bounds.
        String loanMoney = SaveMessage.getLoanMoney();
        SaveMessage.getLoanDate();
        if (!TextUtils.isEmpty(loanMoney)) {
            id_amount.setText(loanMoney);
            SaveMessage.setLoanMoney("");
        } else {
            // Default amount rule, with quotaMax 50000 and quotaMin 5000 giving 20000, quotaMin
            // 30000 giving 30000 (intValue), and quotaMax 10000 giving quotaMax formatted.
            if (20000 < quotaMax.doubleValue()) {
                if (20000 < quotaMin.doubleValue()) {
                    id_amount.setText("" + quotaMin.intValue());
                } else {
                    id_amount.setText("20000");
                }
            } else {
                id_amount.setText(StringUtils.DecimalFormat(quotaMax));
            }
        }
        // Shows the range through getValue. For example, min 1000 and max 50000 become 1.00 in
        // thousands and 5.00 in ten-thousands before FormatZeros.
        tv_Amount_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "(", getValue(quotaMin), "~", getValue(quotaMax), ")"));

        String s1 = id_amount.getText().toString().trim();
        String s2 = tv_choose_term.getText().toString().trim().replace("个月", "");
        // Runs once on load with the prefilled amount. The term text comes from the layout until
        // the term dialog sets it, so an empty term skips the estimate. Commas are stripped before
        // parsing, and any other non-numeric text makes the BigDecimal constructor throw
        // NumberFormatException. The principal share is divided to scale 4 with HALF_UP, and both
        // rate divisions round up (ROUND_CEILING) at the dividend's scale.
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            //本息
            BigDecimal bj = new BigDecimal(s1.replace(",", "")).divide(new BigDecimal(s2), 4, BigDecimal.ROUND_HALF_UP);
            // Worked example with amount 20000, term 6 and daily rate 0.0005. Principal is 20000/6
            // = 3333.3333 (scale 4). The annual rate is 18.2500/100 = 0.1825. Interest is 3650.0000/12
            // = 304.1667, rounded up. The label shows 3637.50.
            BigDecimal bx = new BigDecimal(s1.replace(",", "")).multiply(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
            // The sum is rounded to two decimals only for display. The rounded parts above stay at
            // their own scales.
            tv_return.setText("每月等额,首期" + bj.add(bx).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * compareTo > -1 means "greater than or equal". Amounts from 10000 up are divided by 10000 and
     * take the ten-thousand unit, amounts from 1000 up are divided by 1000 and take the thousand
     * unit, and smaller ones stay whole, all to two decimals HALF_UP. For example, 15500 gives
     * 1.55 and 2500 gives 2.50. Null gives an empty string.
     */
    private String getValue(BigDecimal quota) {
        if (quota == null) {
            return "";
        } else if (quota.compareTo(new BigDecimal(10000)) > -1) {
            return StringUtils.FormatZeros(quota.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)) + "万";
        } else if (quota.compareTo(new BigDecimal(1000)) > -1) {
            return StringUtils.FormatZeros(quota.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP)) + "千";
        } else {
            return StringUtils.FormatZeros(quota.divide(new BigDecimal(1), 2, BigDecimal.ROUND_HALF_UP));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Commit, the term picker and both tab headers share onClick, which tells them apart by
        // view id.
        tv_commit.setOnClickListener(this);
        tv_choose_term.setOnClickListener(this);
        findViewById(R.id.tv_introduce).setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        // Recomputes the first-payment estimate on every edit with the same formula as setData and
        // the term dialog.
        id_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears the estimate instead of parsing.
                if (s != null && !s.toString().isEmpty()) {
                    String s1 = id_amount.getText().toString().trim();
                    String s2 = tv_choose_term.getText().toString().trim().replace("个月", "");
                    // A lone "." is skipped because new BigDecimal(".") throws. Input such as
                    // "12." parses. The term stays empty until the term dialog sets it, so no
                    // estimate appears before a term is chosen.
                    if (!TextUtils.isEmpty(s1) && !".".equals(s1) && !TextUtils.isEmpty(s2)) {
                        BigDecimal bj = new BigDecimal(s1.replace(",", "")).divide(new BigDecimal(s2), 4, BigDecimal.ROUND_HALF_UP);
                        BigDecimal bx = new BigDecimal(s1.replace(",", "")).multiply(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                        tv_return.setText("每月等额,首期" + bj.add(bx).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                } else {
                    // Empty input leaves no stale estimate behind.
                    tv_return.setText("");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tries the location again only while no fix has been stored.
        if (lat == 0 && lng == 0) {
            getLocation();
        }
        // Runs on every resume, so the certification rows update after the user returns from a
        // certification screen.
        getUserInfo();
    }

    /**
     * Assigned only outside switch type "A", so it stays null under "A".
     */
    private UserInfoBean infoBean;

    public void getUserInfo() {
        // The dialog is created once and reused, and show is skipped if another call has it open
        // already.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The "userInfo" tag lets onDestroy cancel this request.
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // Under "A" both approval flags are forced true before storing, and the
                // certification rows are not updated.
                if (CommonAppContext.appSwitchType.equals("A")) {
                    UserInfoBean jsonBean = JSON.parseObject(JsonUtil.objectToJson(data), UserInfoBean.class);
                    jsonBean.setBasicApprove(true);
                    jsonBean.setApiIdCardApprove(true);
                    SaveMessage.setBean(jsonBean);
                } else {
                    // The stored bean is what isApiCertificationResult reads later, so this must
                    // succeed before the apply chain runs.
                    infoBean = JSON.parseObject(JsonUtil.objectToJson(data), UserInfoBean.class);
                    SaveMessage.setBean(infoBean);
                    certificationStatus(infoBean);
                }
            }

            // An empty result only hides the loading dialog, and SaveMessage keeps whatever bean
            // it held before.
            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The id is read before the guard, but nothing happens when canClick() reports true.
        int id = v.getId();
        if (canClick()) {
            return;
        }
        if (id == R.id.tv_commit) {//申请
            // Empty or "." input is rejected here, before the BigDecimal parse below.
            if (id_amount.getText().toString().isEmpty() || ".".equals(id_amount.getText().toString())) {
                ToastUtil.showToast("请输入借款金额");
                return;
            }
            // Commas are stripped before parsing. Both bounds are inclusive, so with quotaMax
            // 50000 an amount of 50000 passes and 50001 is rejected.
            BigDecimal bigDecimal = new BigDecimal(id_amount.getText().toString().replaceAll(",", ""));
            if (bigDecimal.compareTo(quotaMax) > 0) {
                ToastUtil.showToast("不可超过最大额度");
                return;
            }
            if (bigDecimal.compareTo(quotaMin) < 0) {
                ToastUtil.showToast("不可小于最小额度");
                return;
            }
            // Under "A", a result of 1 or 3 goes to receiveQuota, which opens the staging test
            // page under "A". A result of 2 opens the rights page. Any other value does nothing.
            if (CommonAppContext.appSwitchType.equals("A")) {
                switch (ProductCertificationUtils.isLoadVip(loanBean)) {
                    case 1:
                    case 3:
                        receiveQuota(lat, lng);
                        break;
                    case 2:
                        // The rights page gets the source that matches how this screen was opened.
                        if (negativeOneScreen) {
                            RightsDetailActivity.openActivity(this, "NEGATIVE_ONE_SCREEN", loanBean);
                        } else {
                            RightsDetailActivity.openActivity(this, "MEMBER_PRODUCTS", loanBean);
                        }

                        break;
                }

            } else {
                // Runs the full check chain with isApply true, so a fully certified user goes on
                // to apply.
                isApiCertificationResult(this,loanBean,true);
            }

        } else if (id == R.id.tv_choose_term) {//选择期数
            // Opens the term picker. The term label changes only when the dialog is confirmed.
            showLoanLimitDoalig();
        } else if (id == R.id.tv_introduce) {
            // Shows the introduction tab bold at 16sp and hides the certification rows.
            tvIntroduce.getPaint().setFakeBoldText(true);
            tvApply.getPaint().setFakeBoldText(false);
            tvIntroduce.setTextSize(16);
            tvApply.setTextSize(14);
            tvIntroduce.setTextColor(getResources().getColor(R.color.color_333333));
            tvApply.setTextColor(getResources().getColor(R.color.color_666666));
            llProductIntroduce.setVisibility(View.VISIBLE);
            applyInfo_layout.setVisibility(View.GONE);

        } else if (id == R.id.tv_apply) {
            // Shows the apply tab bold at 16sp and the certification rows, even under switch type
            // "A".
            tvIntroduce.getPaint().setFakeBoldText(false);
            tvApply.getPaint().setFakeBoldText(true);
            tvIntroduce.setTextSize(14);
            tvApply.setTextSize(16);
            tvIntroduce.setTextColor(getResources().getColor(R.color.color_666666));
            tvApply.setTextColor(getResources().getColor(R.color.color_333333));
            llProductIntroduce.setVisibility(View.GONE);
            applyInfo_layout.setVisibility(View.VISIBLE);
        }  else {
            // Any other view registered with this listener opens the check chain without applying.
            isApiCertificationResult(this, loanBean, false);
        }
    }

    private void isApiCertificationResult(Context context, SpeedLoanBean loanBean, boolean isApply) {
        // The shared loading dialog stays up through the supplement and pre-process requests and
        // is dismissed by their callbacks.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Relies on getUserInfo having stored a bean. The ID card step is checked first, then
        // basic info, then supplementary info, then the server pre-process.
        UserInfoBean bean = SaveMessage.getBean();
        if (!bean.isApiIdCardApprove()) {//api
            loadingDialog.dismiss();
            SuperLoanAuthenticationActivity.openActivity(context, loanBean, true);
        } else if (!bean.isBasicApprove()) {//基础信息
            // Basic info opens only once the ID card step is done, because the first branch takes
            // precedence.
            loadingDialog.dismiss();
            BaseMessageNewActivity.forwardActivity(context, true, "");
        } else if (!isCertification) {//补充信息
            // The supplementary status is fetched again before deciding, since isCertification may
            // be stale.
            supplement(isApply);
        } else {
            // The server decides whether a contract page must come first. Both its name and its
            // URL are required to open it.
            MainHttpUtils.receiveQuotaPreProcess(loanBean.getId(), "", new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    // The loading dialog is not dismissed on this path. onDestroy dismisses it
                    // when this activity finishes.
                    ReceiveProcessResp jsonBean = JsonUtil.getJsonBean(data, ReceiveProcessResp.class);
                    String name = jsonBean.getName();
                    String url = jsonBean.getUrl();

                    // Missing contract data falls back to supplement, which checks certification
                    // again and may apply.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                        supplement(isApply);
                    } else {
                        // The address text joins the admin area, locality, sub-locality and first
                        // address line. It stays empty when there is no fix yet.
                        String address = "";
                        if (SuperLoanDetailActivity.this.address != null) {
                            address = SuperLoanDetailActivity.this.address.getAdminArea() + SuperLoanDetailActivity.this.address.getLocality()
                                    + SuperLoanDetailActivity.this.address.getSubLocality() + SuperLoanDetailActivity.this.address.getAddressLine(0);
                        }

                        // The amount is passed as typed and trimmed, and the term with its "个月"
                        // suffix removed, for example "12个月" becomes "12".
                        ContractWebActivity.openActivity(SuperLoanDetailActivity.this,
                                name, url, isApply, negativeOneScreen, loanBean, lat, lng, address,
                                id_amount.getText().toString().trim(),
                                tv_choose_term.getText().toString().replace("个月", ""));
                        // Finishing hands the flow to the contract page. onDestroy then cancels
                        // the profile request and dismisses the dialogs.
                        SuperLoanDetailActivity.this.finish();
                    }
                }

                @Override
                public void onAbnormal() {
                    super.onAbnormal();
                    loadingDialog.dismiss();
                }

                @Override
                public void onEmptySuccess(int code, String msg) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    private void supplement(boolean isApply) {
        // Re-fetches the supplementary status, then opens the replenish screen if it is missing.
        // If it is complete, it stops when isApply is false and otherwise applies.
        MainHttpUtils.getApiProductCertificationResults(loanBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Dismissed before branching, so the replenish screen and the quota paths start
                // with no loading dialog showing.
                loadingDialog.dismiss();
                ApiProductResultsBean jsonBean = JsonUtil.getJsonBean(data, ApiProductResultsBean.class);
                isCertification = jsonBean.isIsCertification();
                // The replenish screen is opened without finishing, so the user returns here and
                // onResume refreshes the status.
                if (!isCertification) {
                    SuperLoanReplenishMsgActivity.openActivity(SuperLoanDetailActivity.this, loanBean, true);
                } else {
                    // Calls from startPage and from the generic click path stop here once
                    // everything is complete.
                    if (!isApply) {
                        return;
                    }
                    //直接立即申请
                    switch (ProductCertificationUtils.isLoadVip(loanBean)) {
                        case 1:
                        case 3:
                            // An institution code of "tongcheng" uses the city quota request. Any
                            // other code uses receiveQuota, which shows the agreement dialog
                            // before submitting.
                            if (SpUtil.getInstance().getStringValue("institutionCode").equals("tongcheng")) {
                                MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(loanBean.getId()));
                                Map<String, Object> map = new HashMap<>();
                                map.put("productId", loanBean.getId());
                                map.put("marketId", loanBean.getMarketId());
                                map.put("applyAmount", id_amount.getText().toString().trim());
                                map.put("applyPeriodNum", tv_choose_term.getText().toString().replace("个月", ""));
                                // The amount and term are read from the views at request time,
                                // with the "个月" suffix removed from the term.
                                map.put("applyPeriodNumUnit", 2);
                                // The shared loading dialog was already dismissed above, so it is
                                // not showing during this request.
                                MainHttpUtils.city_receiveQuota(JsonUtil.getRequestBody(map), new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, Object data) {
                                        loadingDialog.dismiss();
                                        CityQuotaResp jsonBean = JsonUtil.getJsonBean(data, CityQuotaResp.class);
                                        // Only whetherToRegister 1 moves on to the bank card page
                                        // and finishes. Any other value shows the server message.
                                        if (jsonBean.getWhetherToRegister() == 1) {
                                            String address = "";
                                            if (SuperLoanDetailActivity.this.address != null) {
                                                address = SuperLoanDetailActivity.this.address.getAdminArea() + SuperLoanDetailActivity.this.address.getLocality()
                                                        + SuperLoanDetailActivity.this.address.getSubLocality() + SuperLoanDetailActivity.this.address.getAddressLine(0);
                                            }
                                            BandCardActivity.openActivity(SuperLoanDetailActivity.this, loanBean, lat, lng, address,
                                                    id_amount.getText().toString().trim(), tv_choose_term.getText().toString().replace("个月", ""));
                                            finish();
                                        } else {
                                            // The server's message is shown as-is.
                                            ToastUtil.showToast(msg);
                                        }
                                    }

                                    @Override
                                    public void onEmptySuccess(int code, String msg) {
                                        loadingDialog.dismiss();
                                        ToastUtil.showToast(msg);
                                    }
                                });
                            } else {
                                receiveQuota(lat, lng);
                            }
                            break;
                        case 2:
                            // Same source choice as the switch type "A" path in onClick.
                            if (negativeOneScreen) {
                                RightsDetailActivity.openActivity(SuperLoanDetailActivity.this, "NEGATIVE_ONE_SCREEN", loanBean);
                            } else {
                                RightsDetailActivity.openActivity(SuperLoanDetailActivity.this, "MEMBER_PRODUCTS", loanBean);
                            }

                            break;
                    }
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Set by the location callback and read by the three request builders. It is null until the
     * first fix.
     */
    private Address address;

    private void initLocation() {
        // Each registration takes one address. The callback stores it and then unregisters itself,
        // so onResume registers again only while lat and lng are both 0.
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(double latitude, double longitude, Address address) {
                //address.getAdminArea() 省
                //address.getLocality() 市
                //address.getSubLocality() 区
                //address.getAddressLine(0) 详细地址
                String src = address.getCountryName();
                String province = address.getAdminArea();
                String city = address.getLocality();
                String district = address.getSubLocality();
                String name = address.getFeatureName();
                // Both coordinates are stored together, so the (0, 0) test in onResume clears on
                // the first address.
                lat = latitude;
                lng = longitude;
                SuperLoanDetailActivity.this.address = address;
                // Unregistering here stops further address updates from overwriting the stored
                // fix.
                LocationUtils.getInstance(SuperLoanDetailActivity.this).cleareAddressCallback();
                // Logs the full place only when a city is known. This logging does not affect the
                // stored values.
                if (city != null && !city.isEmpty()) {
                    Log.e("定位地址", src + province + city + district + name);
                }
            }

            @Override
            public void onGetLocation(double latitude, double longitude) {
                // Coordinates without an address are only logged, and lat and lng stay unchanged.
                Log.e("定位经纬度", latitude + "======" + longitude);
            }
        });
    }

    private void receiveQuota(double lat, double lng) {
        // Under "A", the staging test page opens with the product name and the coordinates are
        // ignored. Otherwise they are passed on to submit.
        if (CommonAppContext.appSwitchType.equals("A")) {
            StagingTestActivity.openActivity(this, loanBean.getProductName());
        } else {
            showTips(lat, lng);
        }
    }

    private void showTips(double lat, double lng) {
        // Built fresh on each call. The quota request is sent only after the user confirms with
        // tvSubmit.
        DetailsAgreeMentDialog agreeMentDialog = new DetailsAgreeMentDialog(SuperLoanDetailActivity.this);
        // Dismisses before submitting so the agreement dialog is gone before the loading dialog
        // appears.
        agreeMentDialog.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeMentDialog.dismiss();
                submit(lat, lng);
            }
        });
        // Passes the institution text already shown on the page along with the agreement data, so
        // the dialog can show the same third-party agreement.
        agreeMentDialog.setData("适合您的贷款机构", tv_institutional.getText().toString(),
                loanBean.getId() + "", loanBean.getThirdAgreementType(), loanBean.getAgreementUrl(), loanBean.getAgreementTitle());
        agreeMentDialog.show();
    }

    private void submit(double lat, double lng) {
        // A local dialog that is separate from the field, so only this request's callbacks dismiss
        // it.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        // With the permission but no address yet, no location keys are sent. Without the
        // permission, the three keys are sent as empty strings.
        if (XXPermissions.isGranted(SuperLoanDetailActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
            if (address != null) {
                map.put("applyY", lat);
                map.put("applyX", lng);
                map.put("applypos", address.getAdminArea() + address.getLocality()
                        + address.getSubLocality() + address.getAddressLine(0));
            }
        } else {
            map.put("applyY", "");
            map.put("applyX", "");
            map.put("applypos", "");
        }
        // The amount is taken as typed, commas included, and the term with its "个月" suffix
        // removed.
        map.put("productId", loanBean.getId());
        map.put("marketId", loanBean.getMarketId());
        map.put("applyAmount", id_amount.getText().toString().trim());
        map.put("applyPeriodNum", tv_choose_term.getText().toString().replace("个月", ""));
        map.put("applyPeriodNumUnit", 2);
        // The device IP comes from DeviceMessageUtil and goes into the request map with the other
        // application fields.
        map.put("ipAddress", DeviceMessageUtil.getIPAddress(this));
        // The application is recorded before the request is sent, so it is counted even if the
        // request fails.
        MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(loanBean.getId()));
        // The click burial point is recorded only when a businessPath was passed in.
        if (!TextUtils.isEmpty(businessPath)) {
            MarkHelpUtil.getInstance().burialPoint(businessPath, "NUMBER_OF_CLICK_USERS");
        }
        // The popup burial point is recorded only for screens opened from the negative one screen.
        if (negativeOneScreen) {
            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_PRODUCT_APPLICATION_UV", loanBean.getId() + "");
        }

        // "apply_api_Wind" is passed through to MainHttpUtils.receiveQuota along with the request
        // body.
        MainHttpUtils.receiveQuota(JsonUtil.getRequestBody(map), "apply_api_Wind", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // Posts event 4101 on the event bus before opening the countdown page with the
                // returned order id. This screen then finishes.
                EventBusUtils.post(EventBusMessage.getInstance("", 4101));
                ReceiveQuotaBean jsonBean = JsonUtil.getJsonBean(data, ReceiveQuotaBean.class);
                // The countdown page needs the order id from the response. A null bean here would
                // throw before the page opens.
                SuperLoanCountdownActivity.openActivity(SuperLoanDetailActivity.this, loanBean, jsonBean.getOrderId());
                if (!TextUtils.isEmpty(businessPath)) {
                    MarkHelpUtil.getInstance().burialPoint(businessPath, "NUMBER_OF_ONLINE_LOANS");
                }
                finish();
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    private String[] monthAry = {"3月", "6月", "9月", "12月", "24月", "36月"};
    private List<LoanMoneyRateBean> rateBeanList = new ArrayList<>();
    private LoanMoneyRateAdapter loanMoneyRateAdapter;
    private int selectedPos = 3;
    /**
     * changeBg sets this from the VIP flag.
     */
    private int titleBarColor = R.color.color_2C8BFD;

    /**
     * Stays -1 until the term dialog first opens, then indexes into loanDateAry.
     */
    private int indexPostion = -1;//记录点击位置
    /**
     * Rebuilt from loanDateAry each time the dialog opens, with exactly one entry marked as
     * selected.
     */
    private List<LoanLimitBean> list;
    private LoanLimitDialog loanLimitDialog;
    /**
     * The label of the tapped term. It is filled with "12个月" the first time the dialog opens.
     */
    private String select = "";
    /**
     * Five terms in months. The default index 3 points at "12".
     */
    private String[] loanDateAry = {"3", "6", "9", "12", "24"};

    private void showLoanLimitDoalig() {
        // The first opening preselects 12 months without changing tv_choose_term until the user
        // confirms.
        if (indexPostion == -1) {
            indexPostion = 3;
            select = "12个月";
        }
        // The old dialog reference is dropped, and a new dialog is built below on every call.
        if (loanLimitDialog != null)
            loanLimitDialog = null;
        if (list != null)
            list.clear();
        if (list == null)
            list = new ArrayList<>();
        // Marks the entry at indexPostion as selected and the rest as not.
        for (int i = 0; i < loanDateAry.length; i++) {
            if (indexPostion == i) {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), true));
            } else {
                list.add(new LoanLimitBean(String.format("%1$s%2$s", loanDateAry[i], "个月"), false));
            }
        }
        // The dialog's adapter and open button are wired before setData and show.
        loanLimitDialog = new LoanLimitDialog(this);
        // A tap updates indexPostion and select straight away. Closing without confirming still
        // leaves that term highlighted the next time the dialog opens.
        loanLimitDialog.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears every flag first so only the tapped entry stays selected.
                indexPostion = position;
                for (LoanLimitBean loanLimitBean : list) {
                    loanLimitBean.setSelect(false);
                }
                list.get(position).setSelect(true);
                loanLimitDialog.adapter.notifyDataSetChanged();
                select = list.get(position).getPeriods();
            }
        });
        // Confirming writes the term, recomputes the estimate with the current amount, and closes
        // the dialog.
        loanLimitDialog.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!select.isEmpty()) {
                    tv_choose_term.setText(select);
                    String s1 = id_amount.getText().toString().trim();
                    String s2 = tv_choose_term.getText().toString().trim().replace("个月", "");
                    if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        // Same formula as setData and the text watcher. Amount 20000 with term 12
                        // gives a principal part of 1666.6667.
                        BigDecimal bj = new BigDecimal(s1.replace(",", "")).divide(new BigDecimal(s2), 4, BigDecimal.ROUND_HALF_UP);
                        BigDecimal bx = new BigDecimal(s1.replace(",", "")).multiply(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500")).divide(new BigDecimal("100"), BigDecimal.ROUND_CEILING)).divide(new BigDecimal("12"), BigDecimal.ROUND_CEILING);
                        tv_return.setText("每月等额,首期" + bj.add(bx).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    loanLimitDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择借款期数");
                }
            }
        });
        // The list is handed over only after every listener is set.
        loanLimitDialog.setData(list);
        if (!loanLimitDialog.isShowing()) {
            loanLimitDialog.show();
        }
    }

    /**
     * Consumes only the back key; other keys go to the default handling. Back never finishes
     * directly; it goes through showDialog2, like the title back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog2() {
        // Under "A", back leaves straight away with no retention dialog.
        if (CommonAppContext.appSwitchType.equals("A")) {
            finish();
            return;
        }
        // Otherwise back leads to a random product. The back dialog or a null draw ends the
        // screen.
        speedLoanList();
    }

    private void speedLoanList() {
        // First draw. If it returns the product on this page, the loops below change that
        // product's entries in both cached lists before drawing again.
        dialogSpeedLoan = RandomDateUtil2.random();
        if (dialogSpeedLoan != null && dialogSpeedLoan.getId() == loanBean.getId()) {
            // Forms 3 and 4 get order status "0" and order number "000". Other forms get
            // whetherToApply true. Only entries whose id matches the drawn product change.
            for (SpeedLoanBean bean : SaveSpeedLoanData.getSpringFrameListBean()) {
                int productForm = bean.getProductForm();
                if (productForm == 3 || productForm == 4) {
                    if (bean.getId() == dialogSpeedLoan.getId()) {
                        bean.setApiOrderStatus("0");
                        bean.setOrderNo("000");
                    }
                } else {
                    if (bean.getId() == dialogSpeedLoan.getId())
                        bean.setWhetherToApply(true);
                }
            }
            // The same marking is repeated for the difference list.
            for (SpeedLoanBean bean : SaveSpeedLoanData.getDifferenceList()) {
                int productForm = bean.getProductForm();
                if (productForm == 3 || productForm == 4) {
                    if (bean.getId() == dialogSpeedLoan.getId()) {
                        bean.setApiOrderStatus("0");
                        bean.setOrderNo("000");
                    }
                } else {
                    if (bean.getId() == dialogSpeedLoan.getId())
                        bean.setWhetherToApply(true);
                }
            }
        }

        // The second draw is the product the back dialog shows.
        dialogSpeedLoan = RandomDateUtil2.random();
        // The back dialog shows the drawn product anchored to tv_name with type 4. Its item click
        // finishes, as set in initView.
        if (dialogSpeedLoan != null) {
            //调弹框
            backDialog.show("PRODUCT_DETAILS_WINDOW",this,tv_name,dialogSpeedLoan,4);

            // After showing, the drawn product's entries in both lists are reset to an empty order
            // status and number, or to whetherToApply false.
            for (SpeedLoanBean bean : SaveSpeedLoanData.getSpringFrameListBean()) {
                int productForm = bean.getProductForm();
                if (productForm == 3 || productForm == 4) {
                    if (bean.getId() == dialogSpeedLoan.getId()) {
                        bean.setApiOrderStatus("");
                        bean.setOrderNo("");
                    }
                } else {
                    if (bean.getId() == dialogSpeedLoan.getId())
                        bean.setWhetherToApply(false);
                }
            }
            for (SpeedLoanBean bean : SaveSpeedLoanData.getDifferenceList()) {
                int productForm = bean.getProductForm();
                if (productForm == 3 || productForm == 4) {
                    if (bean.getId() == dialogSpeedLoan.getId()) {
                        bean.setApiOrderStatus("");
                        bean.setOrderNo("");
                    }
                } else {
                    if (bean.getId() == dialogSpeedLoan.getId())
                        bean.setWhetherToApply(false);
                }
            }
        } else {
            // With no product to offer, back simply finishes.
            finish();
        }
    }

    /**
     * Stays null in the shown code unless assigned elsewhere. closeDengDialog only dismisses it.
     */
    private LianDengDialog dengDialog = null;

    /**
     * Dismisses the dialog and drops the reference only when it is showing.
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
        // Cancels a profile request still pending, so its callback does not touch this finished
        // screen.
        MainHttpUtils.cancel("userInfo");
        // Clears any location callback still registered so it no longer points at this activity.
        LocationUtils.getInstance(this).cleareAddressCallback();
        closeDengDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
