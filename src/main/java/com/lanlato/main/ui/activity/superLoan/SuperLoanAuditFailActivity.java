/*
 * Shows a loan-audit failure page that names the failed product, lists fixed credit-check items
 * and offers one recommended product. openActivity puts a SpeedLoanBean and a flag in the intent,
 * and initView reads them back, binds the views and attaches the list adapter, which initData
 * depends on. initData fills the list and starts the exposure request. Its callback stores the
 * response data and the product picked by HomeSpeedLoanUtils in dataBean and speedLoanBean, which
 * the apply button requires. The list items and the commit button both hand the originally passed
 * loanBean to RequestHelpUtils.whetherQuery.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.UserCreditAdapter;
import com.lanlato.main.ui.bean.HomeExposureBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.HomeSpeedLoanUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RequestHelpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class SuperLoanAuditFailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_commit;
    private TextView tv_amount;
    private TextView tv_interest;
    private TextView tv_the_term;
    private TextView tv_product;
    private TextView tv_apply;
    private boolean processType;
    /**
     * Product passed in by the caller, shown in the failure sentence and forwarded to the credit
     * query.
     */
    private SpeedLoanBean loanBean;
    private TextView file_desc;
    private ConstraintLayout cl_recommend;
    private ConstraintLayout cl_file;
    private ConstraintLayout cl_credit;
    private RecyclerView rv_view;
    private UserCreditAdapter creditAdapter;
    /**
     * Both stay null until a successful exposure response arrives, and onClick treats null as
     * having no recommendation.
     */
    private HomeExposureBean.DataBean dataBean;
    private SpeedLoanBean speedLoanBean;

    /**
     * Both extras are read back in initView under the same keys. Reading with getSerializableExtra
     * means the bean travels as a Serializable.
     */
    public static void openActivity(Context context, boolean processType, SpeedLoanBean loanBean) {
        Intent mIntent = new Intent(context, SuperLoanAuditFailActivity.class);
        mIntent.putExtra("processType", processType);
        mIntent.putExtra("loanBean", loanBean);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_loan_audit_fail;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        processType = getIntent().getBooleanExtra("processType", false);
        tv_amount = findViewById(R.id.tv_amount);
        tv_interest = findViewById(R.id.tv_interest);
        tv_the_term = findViewById(R.id.tv_the_term);
        tv_product = findViewById(R.id.tv_product);
        tv_apply = findViewById(R.id.tv_apply);
        BackgroundHelperUtils.getInstance().setLeftRight(tv_apply, "#4399FF", "#0074FE", DensityUtil.dp2px(this, 20));
        file_desc = findViewById(R.id.file_desc);
        // A null or empty product name falls back to the generic sentence. Otherwise the name is
        // placed between the two fixed fragments by positional format arguments.
        if (loanBean.getProductName() == null || loanBean.getProductName().isEmpty()) {
            file_desc.setText(String.format("%1$s","您申请的产品审核失败"));
        } else {
            file_desc.setText(String.format("%1$s%2$s%3$s", "您申请的", loanBean.getProductName(), "审核失败"));
        }
        cl_recommend = findViewById(R.id.cl_recommend);
        cl_file = findViewById(R.id.cl_file);
        cl_credit = findViewById(R.id.cl_credit);
        // The three cards get white fills with 8dp corners, with the same colour passed for both
        // ends.
        BackgroundHelperUtils.getInstance().setLeftRight(cl_recommend, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 8));
        BackgroundHelperUtils.getInstance().setLeftRight(cl_file, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 8));
        BackgroundHelperUtils.getInstance().setLeftRight(cl_credit, "#FFFFFF", "#FFFFFF", DensityUtil.dp2px(this, 8));
        rv_view = findViewById(R.id.rv_view);
        BackgroundHelperUtils.getInstance().setLeftRight(rv_view, "#F7F7F7", "#F7F7F7", DensityUtil.dp2px(this, 4));
        tv_commit = findViewById(R.id.tv_commit);
        // The adapter is attached with no items, and initData supplies them later.
        creditAdapter = new UserCreditAdapter();
        rv_view.setAdapter(creditAdapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("审核失败");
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

    @Override
    protected void initListener() {
        super.initListener();
        tv_commit.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Five fixed labels. Every item click runs the same query, so the clicked position is
        // ignored.
        List<String> stringList = Arrays.asList("2021年最新网贷资质评分", "6重黑名单命中查询",
                "个人申请频率查询", "信用风险评估", "逾期情况查询");
        creditAdapter.setList(stringList);
        creditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RequestHelpUtils.whetherQuery(SuperLoanAuditFailActivity.this, loanBean);
            }
        });
        // Started after the list is set up, so the recommendation fields stay empty until the
        // response is handled.
        indexExposure();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            RequestHelpUtils.whetherQuery(SuperLoanAuditFailActivity.this, loanBean);
        } else if (id == R.id.tv_apply) {
            // Both fields are still null before the exposure request succeeds, and then the click
            // only shows a toast.
            if (dataBean != null && speedLoanBean != null) {
                if (loanBean == null) {
                    ToastUtil.showToast("暂未匹配到产品");
                    return;
                }
                // The online check reads the recommended product from the exposure response, which
                // is also the product opened below.
                if (!speedLoanBean.isIsOnlineOffline()) {
                    ToastUtil.showToast("当前产品未上线");
                    return;
                }
                // Opens the recommended product from the response rather than the failed one, then
                // closes this page.
                ProductCertificationUtils.isProductType(SuperLoanAuditFailActivity.this, speedLoanBean, false);
                finish();
            } else {
                ToastUtil.showToast("没有匹配到推荐数据");
            }
        }
    }

    /**
     * 首页曝光
     */
    private void indexExposure() {
        // Sends the token stored under "token" as Authorization, fixed onlyKey and DeviceCode
        // values, and the system and app version strings.
        OkGo.<HomeExposureBean>get(HttpClient.getInstance().mUrl + "/app/product/indexExposure").headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .execute(new AbsCallback<HomeExposureBean>() {
                    @Override
                    public void onSuccess(Response<HomeExposureBean> response) {
                        HomeExposureBean bean = response.body();
                        // Only code 200 with non-null data updates state. If the product list is
                        // null, dataBean is set but speedLoanBean stays null, so the apply button
                        // still reports no recommendation.
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            dataBean = response.body().getData();
                            if (dataBean != null && dataBean.getOpenProductDTOList() != null) {
                                speedLoanBean = HomeSpeedLoanUtils.setData(dataBean.getOpenProductDTOList());
                                tv_amount.setText(StringUtils.BigFormat(speedLoanBean.getQuotaMax()));
                                tv_product.setText(speedLoanBean.getProductName());
                                tv_the_term.setText("最长可借" + speedLoanBean.getDeadlineMax() + "期");
                                // The annual percentage is the daily rate times 36500, that is 365
                                // days times 100. A daily rate of 0.0005 gives 18.25, which
                                // FormatZeros formats before the prefix and suffix are added.
                                tv_interest.setText("年化利率" + String.format("%1$s", StringUtils.FormatZeros(speedLoanBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) + "%起");
                            }
                        }
                    }

                    @Override
                    public HomeExposureBean convertResponse(okhttp3.Response response) throws Throwable {
                        // Parses the raw body with fastjson into HomeExposureBean, and onSuccess
                        // then receives that object.
                        return JSON.parseObject(response.body().string(), HomeExposureBean.class);
                    }
                });
    }

}
