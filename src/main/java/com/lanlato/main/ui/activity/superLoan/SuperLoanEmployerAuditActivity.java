/*
 * Shows the credit result for one loan order and lets the user start signing it. openActivity
 * packs an audit flag, an order id and a product bean into the intent, and initView reads them,
 * styles the cards and button with gradient backgrounds and picks the headline label from the
 * flag. initData then loads the order status, whose response fills the amount, term and date lines
 * and stores the bean the submit button depends on. Clicking submit sends a sign request for that
 * bean's credit order number; on success the screen may open a web page and always closes itself.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.OrderStatusBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.WaitPayBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请雇主授信页
 */
public class SuperLoanEmployerAuditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_bg;
    private TextView tv_amount, tv_evaluation, tv_date;
    private TextView tv_the_term;
    private TextView hint_desc, tv_commit, tv_title_audit;
    private ConstraintLayout ll_message;
    private ConstraintLayout ll_repayment;
    /**
     * Chooses between the two headline labels and the two date lines, and decides whether the
     * withdrawal-page visit mark is recorded after signing succeeds.
     */
    private boolean isAudit = false;
    private SpeedLoanBean loanBean;
    /**
     * Read from the intent with a default of 0 when the extra is absent, then sent unchanged in
     * the order status request.
     */
    private long orderId;
    /**
     * Null until the order status response arrives; onClick checks it before submitting, and
     * initiateSign reads its id afterwards.
     */
    private OrderStatusBean statusBean;
    private WaitPayBean waitPayBean;


    public static void openActivity(Context context, boolean isAudit, long orderId, SpeedLoanBean loanBean) {
        Intent intent = new Intent(context, SuperLoanEmployerAuditActivity.class);
        intent.putExtra("isAudit", isAudit);
        intent.putExtra("orderId", orderId);
        intent.putExtra("loanBean", loanBean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_loan_employer_audit;
    }

    @Override
    protected void initView() {
        super.initView();

        // Extras are read before initTitle because the title text comes from loanBean's product
        // name.
        isAudit = getIntent().getBooleanExtra("isAudit", false);
        orderId = getIntent().getLongExtra("orderId", 0);
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");
        initTitle();
        iv_bg = findViewById(R.id.iv_bg);
        tv_amount = findViewById(R.id.tv_amount);
        tv_evaluation = findViewById(R.id.tv_evaluation);
        tv_the_term = findViewById(R.id.tv_the_term);
        tv_date = findViewById(R.id.tv_date);
        tv_title_audit = findViewById(R.id.tv_title_audit);

        // Each setLeftRight call gives a view a left-to-right gradient between the two colors,
        // with the last argument as the corner value; the button and the two cards convert their
        // dp radius to pixels first.
        BackgroundHelperUtils.getInstance().setLeftRight(iv_bg, "#4399FF",
                "#0074FE", 0);
        hint_desc = findViewById(R.id.hint_desc);
        BackgroundHelperUtils.getInstance().setLeftRight(hint_desc, "#F3F8FF",
                "#F3F8FF", 5);
        tv_commit = findViewById(R.id.tv_commit);
        BackgroundHelperUtils.getInstance().setLeftRight(tv_commit, "#4399FF",
                "#0074FE", DensityUtil.dp2px(this, 24));

        ll_message = findViewById(R.id.ll_message);
        BackgroundHelperUtils.getInstance().setLeftRight(ll_message, "#FFFFFF",
                "#FFFFFF", DensityUtil.dp2px(this, 8));

        ll_repayment = findViewById(R.id.ll_repayment);
        BackgroundHelperUtils.getInstance().setLeftRight(ll_repayment, "#FFFFFF",
                "#FFFFFF", DensityUtil.dp2px(this, 8));
        if (isAudit) {
            tv_title_audit.setText("授信总额度");
        } else {
            tv_title_audit.setText("预估额度");
        }
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // The back icon and title text are tinted white and the title bar's background and divider
        // are removed, so the bar sits over the full-screen content set up in initImmersionBar.
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleName.setText(loanBean.getProductName());
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("SuperLoanAuditSuccessActivity")
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderStatus();
    }

    private void getOrderStatus() {
        // The dialog is dismissed in every outcome of the request (success, empty success,
        // abnormal and error), so it does not stay on screen after a response.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MainHttpUtils.getOrderStatus(orderId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                statusBean = JsonUtil.getJsonBean(data, OrderStatusBean.class);
                // One credit amount feeds two views: a credit amount of 5000 with 12 periods shows
                // "5000", "￥5000" and "12期".
                tv_amount.setText(String.valueOf(statusBean.getCreditAmount()));
                tv_evaluation.setText(String.format("%1$s%2$s", "￥", statusBean.getCreditAmount()));
                tv_the_term.setText(String.format("%1$s%2$s", statusBean.getPeriodsNumber(), "期"));
                // In audit mode the date line shows the validity date built from the approval
                // time; otherwise it shows a fixed message.
                if (isAudit) {
                    tv_date.setText(String.format("%1$s%2$s", "额度有效期至：", statusBean.getApprTime()));
                } else {
                    tv_date.setText("24小时提现成功率最高");

                }


            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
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
        });
    }

    /**
     * Posts the order number as a JSON body of the form {"orderNo": ...}; unlike the status
     * request it shows no loading dialog, and an empty success leaves the screen open.
     */
    private void initiateSign(String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        MainHttpUtils.initiateSign(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                waitPayBean = JsonUtil.getJsonBean(data, WaitPayBean.class);

                if (isAudit) {
                    // statusBean is non-null here because onClick calls initiateSign only after
                    // checking it.
                    MarkHelpUtil.getInstance().productRecord("WITHDRAWAL_PAGE_VISIT_UV", String.valueOf(statusBean.getId()));
                }
                // A web page opens only for a non-empty URL, but the activity finishes either way
                // once the request succeeds.
                if (waitPayBean.url != null && !waitPayBean.url.isEmpty()) {
                    WebViewActivity.openActivity(SuperLoanEmployerAuditActivity.this, loanBean.getProductName(), waitPayBean.url, 9, statusBean.getId(), loanBean.getLogFile());
                }
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered; a click before the status has loaded, or while the
        // credit order number is empty, does nothing.
        if (v.getId() == R.id.tv_commit) {
            if (statusBean != null && statusBean.getCreditOrder() != null && !statusBean.getCreditOrder().isEmpty()) {
                initiateSign(statusBean.getCreditOrder());
            }
        }
    }
}
