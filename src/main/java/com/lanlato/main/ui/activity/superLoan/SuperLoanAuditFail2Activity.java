/*
 * Shows a failed-review screen for one SpeedLoanBean taken from the "loanBean" extra: its logo and
 * name, then a list of other loanable products fetched from the server by that bean's id. initData
 * fills the header, builds loanPlanAdapter from the empty list field and starts the request.
 * getLoanAbleProduct then clears and refills that same field and notifies the adapter. Choosing a
 * row stores the row's institution code in SpUtil under "institutionCode", hands the product to
 * ProductCertificationUtils.isProductType and closes the screen.
 */
package com.lanlato.main.ui.activity.superLoan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.LoanPlanAdapter;
import com.lanlato.main.ui.bean.LoanPlanResBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.ProductCertificationUtils;

import java.util.ArrayList;

public class SuperLoanAuditFail2Activity extends BaseActivity {

    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPredictQuota;
    private RecyclerView rvPlan;
    private LoanPlanAdapter loanPlanAdapter;
    private TextView tvDemend;
    private LinearLayout ll_chushen;
    private SpeedLoanBean loanBean;
    /**
     * Raw list backing loanPlanAdapter. The click handler casts its elements to SpeedLoanBean.
     */
    private ArrayList list;

    public static void openActivity(Context context, boolean processType, SpeedLoanBean loanBean) {
        Intent intent = new Intent(context, SuperLoanAuditFail2Activity.class);
        intent.putExtra("processType", processType);
        intent.putExtra("loanBean", loanBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_loan_audit_fail2;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        // initData dereferences loanBean right away for the logo, name and id, so the extra must
        // be present.
        loanBean = (SpeedLoanBean) getIntent().getSerializableExtra("loanBean");

        ivLogo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        tvPredictQuota = findViewById(R.id.tv_predict_quota);
        rvPlan = findViewById(R.id.loanPlan_rv);
        tvDemend = findViewById(R.id.tv_demend);
        ll_chushen = findViewById(R.id.ll_chushen);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList();
        GlideUtils.getInstance()
                .loadRoundCircleImage(this, loanBean.getLogFile(), ivLogo, DensityUtil.dp2px(mContext, 5));
        tvName.setText(loanBean.getProductName());
        // getLoanAbleProduct later refills this list field in place and then calls
        // notifyDataSetChanged on the adapter built here.
        loanPlanAdapter = new LoanPlanAdapter(list);
        rvPlan.setAdapter(loanPlanAdapter);

        getLoanAbleProduct(loanBean.getId());
    }

    private void getLoanAbleProduct(int productId) {
        try {
            // The dialog is shown before the request and dismissed in both onSuccess and
            // onEmptySuccess.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            MainHttpUtils.getLoanAbleProduct(productId, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, Object info) {
                    loadingDialog.dismiss();
                    LoanPlanResBean jsonBean = JsonUtil.getJsonBean(info, LoanPlanResBean.class);
                    // If info cannot be turned into a LoanPlanResBean, the handler stops after
                    // dismissing the dialog. The header text and list stay as they were.
                    if (jsonBean == null) {
                        return;
                    }
                    // When compoundLoan is null, tvDemend keeps whatever text the layout gives it.
                    if (jsonBean.compoundLoan != null) {
                        tvDemend.setText("如仍有资金需求,请于" + jsonBean.compoundLoan + "后再申请");
                    }
                    // For example, a totalAmount of 5000 produces "预估可贷额度5000元".
                    tvPredictQuota.setText("预估可贷额度" + jsonBean.totalAmount + "元");
                    list.clear();
                    list.addAll(jsonBean.loanableProductRespList);

                    // An empty product list hides ll_chushen entirely.
                    if (list != null && list.size() == 0) {
                        ll_chushen.setVisibility(View.GONE);
                    }
                    loanPlanAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptySuccess(int code, String msg) {
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Failures while showing the dialog or starting the request are only printed, so the
            // list stays empty.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        loanPlanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (canClick()) {
                    return;
                }
                String institutionCode = ((SpeedLoanBean) loanPlanAdapter.getData().get(position))
                        .getInstitutionCode();
                // The code is saved before isProductType runs, so anything that reads
                // "institutionCode" from SpUtil during that call sees this row's value.
                SpUtil.getInstance().setStringValue("institutionCode", institutionCode);

                ProductCertificationUtils.isProductType(SuperLoanAuditFail2Activity.this,
                        (SpeedLoanBean) list.get(position), false);
                // The screen closes after the product has been handed on, so pressing back does
                // not return to this failed-review page.
                finish();
            }
        });
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("审核失败");
        titleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The status bar is transparent with dark icons, and fitsSystemWindows keeps the content
        // below it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }
}
