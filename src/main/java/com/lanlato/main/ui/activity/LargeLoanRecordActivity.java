/*
 * Shows one lender's large-loan plan, which arrives as the "data" extra set by openActivity, and
 * fills the header fields from it. Data loading makes two requests. One asks for a
 * customer-service phone, which decides whether the call button shows. The other fetches a
 * fast-loan product list: it fills the on-screen list and is split into two shared
 * SaveSpeedLoanData lists. Phone taps open the dialer, the reason icon routes by whether a credit
 * report was already queried, and list taps hand the product to ProductCertificationUtils.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.FindingsOfAuditAdapter;
import com.lanlato.main.ui.adapter.LargeLoanAdapter;
import com.lanlato.main.ui.bean.HomeSpeedLoanBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.DiscountDialog;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import okhttp3.Response;

public class LargeLoanRecordActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_view;
    private LargeLoanAdapter largeLoanAdapter;
    private DiscountDialog dialog;
    /**
     * Plan passed in through the intent; initView reads its id and institution name into planId
     * and institutionName for later calls.
     */
    private LargeLoanBean loanBean;
    private View ivImg;
    private ImageView iv_phone;
    /**
     * Customer-service number set by getCustomerServicePhone; stays null until that request
     * succeeds with a value.
     */
    private String phone;
    private int planId;
    private TextView tv_institutionName;
    private String institutionName;
    private FindingsOfAuditAdapter findingsOfAuditAdapter;
    /**
     * Backing list shared with findingsOfAuditAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SpeedLoanBean> speedLoanBeans;
    private TextView tvPreQualificationQuota,tvMatchingMechanism,tvLoanTerm,tvMonthRate;
    private ImageView iv_reason;
    private TextView tvCall;

    /**
     * Callers must start the screen this way, because initView casts the "data" extra and calls
     * methods on it straight away.
     */
    public static void openActivity(Context context, LargeLoanBean data) {
        Intent intent = new Intent(context, LargeLoanRecordActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_loan_record;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Lays the content under the status bar, with top_view standing in for the bar's height.
        ImmersionBar.with(this).statusBarView(R.id.top_view).fullScreen(true).init();
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or wrong-typed extra makes this cast or the next line fail, so the screen
        // cannot open without a LargeLoanBean.
        loanBean = (LargeLoanBean) getIntent().getSerializableExtra("data");
        planId = loanBean.getId();
        institutionName = loanBean.getInstitutionName();
        initTitle();
        ivImg = findViewById(R.id.iv_img);
        iv_phone = findViewById(R.id.iv_phone);
        tv_institutionName = findViewById(R.id.tv_institutionName);
        // Prefixes the institution name with a fixed Chinese label in the form "label" + name.
        tv_institutionName.setText(String.format("%1$s%2$s","当前资方机构：",institutionName));
        // Paints the same left-to-right blue gradient on the image, the second background and the
        // frame so they match.
        BackgroundHelperUtils.getInstance().setLeftRight(ivImg, "#4299FF", "#0074FE", 0);

        ImageView viewById2 = findViewById(R.id.iv_bg2);
        BackgroundHelperUtils.getInstance().setLeftRight(viewById2, "#4299FF", "#0074FE", 0);
        FrameLayout frame = findViewById(R.id.frame);
        BackgroundHelperUtils.getInstance().setLeftRight(frame, "#4299FF", "#0074FE", 0);

        rv_view = findViewById(R.id.rv_view);

        tvCall = findViewById(R.id.tv_call);

        tvPreQualificationQuota = findViewById(R.id.tv_pre_qualification_quota);
        tvMatchingMechanism = findViewById(R.id.tv_matching_mechanism);
        tvLoanTerm = findViewById(R.id.tv_loan_term);
        tvMonthRate = findViewById(R.id.tv_month_rate);

        // Quota range text is built as min "~" max, with each end passed through
        // StringUtils.SimgleFormat.
        String s = StringUtils.SimgleFormat(loanBean.getMinQuota()) + "~" + StringUtils.SimgleFormat(loanBean.getMaxQuota());
        tvPreQualificationQuota.setText(s);
        tvMatchingMechanism.setText(loanBean.getInstitutionName());
        // Daily rate times 36500 equals times 365 days times 100, giving an annual percentage; for
        // example 0.0005 becomes 18.25 before FormatZeros and the appended "%".
        tvMonthRate.setText(String.format("%1$s", StringUtils.FormatZeros(loanBean.getDailyInterestRate().multiply(new BigDecimal("36500"))))+"%");


        speedLoanBeans = new ArrayList<>();
        // The adapter starts empty and is filled when largeLoanList succeeds.
        findingsOfAuditAdapter = new FindingsOfAuditAdapter(speedLoanBeans);
        rv_view.setAdapter(findingsOfAuditAdapter);

        iv_reason = findViewById(R.id.iv_reason);
    }

    private void initTitle() {
        // The base class binds titleBg, titleName, titleBack and titleLine from this layout, so
        // this call must come before those fields are used.
        initTitle(findViewById(R.id.title_layout));
        titleBg.setBackgroundResource(R.color.transparent);
        titleName.setText(institutionName);
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleLine.setVisibility(View.GONE);
    }


    @Override
    protected void initListener() {
        super.initListener();
        iv_phone.setOnClickListener(this);
        iv_reason.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        findingsOfAuditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops rapid repeat taps so one product is not opened twice.
                if (ClickUtil.isFastDoubleClick()) return;
                ProductCertificationUtils.isProductType(LargeLoanRecordActivity.this, speedLoanBeans.get(position), false);
            }
        });
    }

    /**
     * Returns true as soon as any item in largeLoanAdapter has status 2, otherwise false.
     */
    private boolean traverseDate() {
        for (int i = 0; i < largeLoanAdapter.getList().size(); i++) {
            if (largeLoanAdapter.getList().get(i).getStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    /*大额贷弹框*/
    private void largeLoanDialog(LargeLoanBean bean) {
        // The dialog is reused if it already exists; both buttons null it after dismissing, so the
        // next call builds a fresh one.
        if (dialog == null) {
            dialog = new DiscountDialog(this);
        }
        dialog.setData(R.string.largeloan);
        dialog.tvDetermine.setText("确认");
        dialog.tvCancel.setText("我再看看");
        dialog.tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            dialog = null;
        });
        dialog.tvDetermine.setOnClickListener(view -> {
            // Confirming opens SecondLoanActivity with the plan and closes this screen.
            SecondLoanActivity.openActivity(LargeLoanRecordActivity.this, bean, true);
            dialog.dismiss();
            dialog = null;
            finish();
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // planId was set in initView from the intent bean.
        getCustomerServicePhone(String.valueOf(planId));
        largeLoanList();
    }

    /*获取客服电话*/
    private void getCustomerServicePhone(String planId) {
        MainHttpUtils.getCustomerServicePhone(planId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The callback's info is cast to String; an empty or null number hides the call
                // button, and an empty success hides it too.
                phone = (String) info;

                if(TextUtils.isEmpty(phone)){
                    tvCall.setVisibility(View.GONE);
                }else {
                    tvCall.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                tvCall.setVisibility(View.GONE);
            }
        });
    }

    // 速贷产品列表
    private void largeLoanList() {
        // The current time in milliseconds is sent as the timestamp header alongside the token and
        // device details.
        long date = System.currentTimeMillis();
        OkGo.<HomeSpeedLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/getFastLoanList")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", date + "")
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .params("membership", 0)
                .execute(new AbsCallback<HomeSpeedLoanBean>() {
                    @Override
                    public HomeSpeedLoanBean convertResponse(Response response) throws Throwable {
                        // Reads the raw body and maps it with fastjson; a null body fails here
                        // instead of reaching onSuccess.
                        return JSON.parseObject(Objects.requireNonNull(response.body()).string(), HomeSpeedLoanBean.class);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        HomeSpeedLoanBean body = response.body();

                        // Only code 200 is handled; any other code leaves both the list and the
                        // shared data as they were.
                        if (body.getCode() == 200) {
                            List<SpeedLoanBean> data = body.getData();

                            if (data != null && data.size() > 0) {
                                // The displayed list is copied before sorting, so the screen keeps
                                // the server's order while the saved data is sorted by sort
                                // ascending.
                                speedLoanBeans.clear();
                                speedLoanBeans.addAll(data);
                                findingsOfAuditAdapter.notifyDataSetChanged();
                                if (data.size() > 0) {
                                    Collections.sort(data, new Comparator<SpeedLoanBean>() {
                                        @Override
                                        public int compare(SpeedLoanBean o1, SpeedLoanBean o2) {
                                            return o1.getSort() - o2.getSort();
                                        }
                                    });
                                }

                                // The sorted list is stored, and the two shared lists are rebuilt
                                // from scratch on each success.
                                SaveSpeedLoanData.setBean(data);

                                if (data != null) {
                                    SaveSpeedLoanData.getSpringFrameListBean().clear();
                                    SaveSpeedLoanData.getDifferenceList().clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        // Items whose sort is at most the response limit go to the
                                        // spring-frame list, and the rest go to the difference
                                        // list; with limit 3 and sorts 1, 2 and 5, the first two
                                        // land in the spring-frame list.
                                        if (data.get(i).getSort() <= body.getLimit()) {
                                            SaveSpeedLoanData.getSpringFrameListBean().add(data.get(i));
                                        } else {
                                            SaveSpeedLoanData.getDifferenceList().add(data.get(i));
                                        }
                                    }
                                }

                            } else {
                                // An empty or null product list clears both shared lists but
                                // leaves the on-screen list untouched.
                                SaveSpeedLoanData.getSpringFrameListBean().clear();
                                SaveSpeedLoanData.getDifferenceList().clear();
                            }

                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        super.onError(response);
                    }
                });
    }


    /*判断用户是否查过报告*/

    public void whetherQuery() {
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // info is unboxed as a boolean: true opens the credit report web page, false opens
                // the credit inquiry screen.
                if ((boolean) info) {
                    WebViewActivity.openActivity(LargeLoanRecordActivity.this, "信用报告", Action.REPORT, 2);
                } else {
                    CreditInquiryActivity.openActivity(LargeLoanRecordActivity.this);
                }
            }

            // An empty success does nothing, so the tap has no visible effect.
            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_phone) {

            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            // A null phone dials an empty "tel:" number, so the dialer opens with no digits.
            intent.setData(Uri.parse("tel:" + (phone == null ? "" : phone)));
            startActivity(intent);

        } else if (id == R.id.iv_reason) {
            whetherQuery();
        }else if(id == R.id.tv_call){
            // The text button behaves exactly like the phone icon.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + (phone == null ? "" : phone)));
            startActivity(intent);
        }
    }

}
