/*
 * Shown after a large-loan application fails, titled with the `name` extra passed to
 * `openActivity`. On data init it fetches the fast-loan product list with OkGo and shows the
 * products in a list. Tapping a product hands it to `ProductCertificationUtils`. The same response
 * is also sorted and split into the static lists kept by `SaveSpeedLoanData`, which other code
 * reads. The reason icon asks the server whether a credit report is available and opens either the
 * report page or the credit inquiry page. The commit button opens `BaseMessageNewActivity`, and
 * the check button closes this screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import okhttp3.Response;

public class LargeLoanFailedActivity extends BaseActivity implements View.OnClickListener {
    public static void openActivity(Context context, String name) {
        Intent intent = new Intent(context, LargeLoanFailedActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private ImageView iv_reason;
    private TextView tv_commit, tv_check;
    private String name;
    private DiscountDialog dialog;
    private FindingsOfAuditAdapter findingsOfAuditAdapter;
    private RecyclerView rv_view;
    private LargeLoanAdapter largeLoanAdapter;
    private List<SpeedLoanBean> speedLoanBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_loan_failed;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be read before `initTitle`, which puts it in the title bar.
        name = getIntent().getStringExtra("name");
        initTitle();
        tv_commit = findViewById(R.id.tv_commit);
        BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF", "#0074FE", 80);
        tv_check = findViewById(R.id.tv_check);
        BackgroundHelperUtils.getInstance().setCircleBg(tv_check, "#0074FE", 80, 4);
        rv_view = findViewById(R.id.rv_view);
        iv_reason = findViewById(R.id.iv_reason);

        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(name);
        titleName.setTextColor(getResources().getColor(R.color.black));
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

    @Override
    protected void initListener() {
        super.initListener();
        iv_reason.setOnClickListener(this);

        // `position` indexes `speedLoanBeans`, the same list instance the adapter was built on in
        // `initData`. `ClickUtil.isFastDoubleClick` drops rapid repeat taps.
        findingsOfAuditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (ClickUtil.isFastDoubleClick()) return;
                ProductCertificationUtils.isProductType(LargeLoanFailedActivity.this, speedLoanBeans.get(position), false);
            }
        });
    }

    /**
     * 二次申请额度弹窗
     */
    private void largeLoanDialog(LargeLoanBean bean) {
        // An existing dialog is reused. Both buttons dismiss it and null the field, so the next
        // call builds a fresh one. Confirming opens `SecondLoanActivity` with the bean and `true`,
        // then finishes this screen.
        if (dialog == null) {
            dialog = new DiscountDialog(LargeLoanFailedActivity.this);
        }
        dialog.setData(R.string.largeloan);
        dialog.tvDetermine.setText("确认");
        dialog.tvCancel.setText("我再看看");
        dialog.tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            dialog = null;
        });
        dialog.tvDetermine.setOnClickListener(view -> {
            SecondLoanActivity.openActivity(LargeLoanFailedActivity.this, bean, true);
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
        // The adapter receives this list. Later loads refill the same instance with clear and
        // addAll, then call `notifyDataSetChanged`.
        speedLoanBeans = new ArrayList<>();
        findingsOfAuditAdapter = new FindingsOfAuditAdapter(speedLoanBeans);
        rv_view.setAdapter(findingsOfAuditAdapter);
        largeLoanList();
    }

    private void largeLoanList() {
        // Current time in milliseconds, sent as the `timestamp` header together with the saved
        // token and the device and version headers.
        long t = System.currentTimeMillis();
        OkGo.<HomeSpeedLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/getFastLoanList")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", t + "")
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .params("membership", 0)
                .execute(new AbsCallback<HomeSpeedLoanBean>() {
                    @Override
                    public HomeSpeedLoanBean convertResponse(Response response) throws Throwable {
                        // The raw response body is parsed with fastjson into `HomeSpeedLoanBean`.
                        // `requireNonNull` throws if the body is null.
                        return JSON.parseObject(Objects.requireNonNull(response.body()).string(), HomeSpeedLoanBean.class);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        HomeSpeedLoanBean bean = response.body();
                        // Responses with any code other than 200 are ignored, leaving both the
                        // displayed list and the shared lists untouched.
                        if (bean.getCode() == 200) {
                            List<SpeedLoanBean> list = bean.getData();
                            if (list != null && list.size() > 0) {
                                speedLoanBeans.clear();
                                speedLoanBeans.addAll(list);
                                findingsOfAuditAdapter.notifyDataSetChanged();
                                if (list.size() > 0) {
                                    // Sorts ascending by `getSort` using subtraction; for example,
                                    // sorts 3, 1, 2 become 1, 2, 3.
                                    Collections.sort(list, new Comparator<SpeedLoanBean>() {
                                        @Override
                                        public int compare(SpeedLoanBean o1, SpeedLoanBean o2) {
                                            return o1.getSort() - o2.getSort();
                                        }
                                    });
                                }
                                SaveSpeedLoanData.setBean(list);
                                if (list != null) {
                                    // Both shared lists are cleared first so repeated loads do not
                                    // accumulate entries. Each product then goes to the
                                    // spring-frame list when its sort is at most
                                    // `bean.getLimit()`, and to the difference list otherwise.
                                    // With a limit of 3, sorts 1–3 land in the first list and 4, 5
                                    // in the second.
                                    SaveSpeedLoanData.getSpringFrameListBean().clear();
                                    SaveSpeedLoanData.getDifferenceList().clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getSort() <= bean.getLimit()) {
                                            SaveSpeedLoanData.getSpringFrameListBean().add(list.get(i));
                                        } else {
                                            SaveSpeedLoanData.getDifferenceList().add(list.get(i));
                                        }
                                    }
                                }
                            } else {
                                // A null or empty product list clears both shared lists. The
                                // on-screen list keeps its previous rows.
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

    /**
     * 是否可查询征信
     */
    public void whetherQuery() {
        // The server's `info` is cast to `boolean`. `true` opens the credit report web page, and
        // `false` opens the credit inquiry screen. An empty success does nothing.
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                boolean flag = (boolean) info;
                if (flag) {// 报告
                    WebViewActivity.openActivity(LargeLoanFailedActivity.this, "信用报告", Action.REPORT, 2);
                } else {// 获取征信
                    CreditInquiryActivity.openActivity(LargeLoanFailedActivity.this);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 是否可修改
     */
    public void whetherRevise() {
        // The server's `info` is cast to `boolean`. `true` opens the detail edit screen in editing
        // mode and closes this one. `false` shows a toast saying edits are limited to once per 24
        // hours.
        MainHttpUtils.whetherRevise(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                boolean whether = (boolean) info;
                if (whether) {
                    NewDetailMessageActivity.openActivity(LargeLoanFailedActivity.this, true);
                    finish();
                } else {
                    ToastUtil.showToast("24小时内只允许修改一次，请您保持良好的信用，以免信用降低");
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The check button closes the screen, the commit button opens `BaseMessageNewActivity`
        // with an empty string, and the reason icon starts the credit-report check.
        int id = view.getId();
        if (id == R.id.tv_check) {
            finish();
        } else if (id == R.id.tv_commit) {
            BaseMessageNewActivity.openActivity("", this);
        } else if (id == R.id.iv_reason) {
            whetherQuery();
        }
    }
}
