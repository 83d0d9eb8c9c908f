/*
 * Shows the loan plan for a user: a list of loan products, an estimated total quota, and, when a
 * large-loan agency was matched, an authorisation checkbox and a submit button. The match result
 * comes either from the PureMatchIngBean passed in the launching Intent or, when none was passed
 * or both of its lists are null, from MainHttpUtils.pureMatching in getData. initData and getData
 * fill the shared list in place, add up quota, then switch between the have-data and no-data
 * layouts and refresh the adapter. Tapping submit needs the checkbox ticked and then goes to
 * submitLoan or submitLoan2. Tapping a row opens product certification. initData and initListener
 * use the views and adapter made in initView, so initView has to run before them.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.FalseFaceLoanPlanAdapter;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.PureMatchIngBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.AnimationUtil;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款方案页
 */
public class LoanPlanActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView loanPlan_rv;
    private FalseFaceLoanPlanAdapter loanPlanAdapter;
    private TextView submit_tv;
    private LinearLayout ll_protocol;
    private CheckBox cb_protocol;
    private TextView tv_protocol;
    private LinearLayout llHaveDate;
    private LinearLayout llNoDate;
    /**
     * Backing data handed to loanPlanAdapter in initView; the code clears and refills this same
     * instance and then calls notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<SpeedLoanBean> list;
    /**
     * Match result from the Intent extra; getData overwrites it with the server response, and the
     * click handlers read it later.
     */
    private PureMatchIngBean matchIngBean;
    /**
     * Loading dialog shared by getData and submitLoan2; each call creates a new one, and onDestroy
     * dismisses whichever was created last.
     */
    private LoadingDialog dialog;
    private TextView tvQuota;
    private String businessPath;
    /**
     * Running total of estimated quota, built by adding values as products are put into list; it
     * is not cleared when list is cleared, only set to 0.00 before getData is called from
     * initData.
     */
    private double quota = 0.0;

    /**
     * Launches without a match result, so initData finds matchIngBean null and fetches one with
     * getData.
     */
    public static void openActivity(Context context, String businessPath) {
        Intent intent = new Intent(context, LoanPlanActivity.class);
        intent.putExtra("businessPath", businessPath);
        context.startActivity(intent);
    }

    /**
     * Passes the match result as a Serializable extra under "matchIngBean"; initView reads it back
     * with getSerializableExtra.
     */
    public static void openActivity(Context context, String businessPath, PureMatchIngBean matchIngBean) {
        Intent intent = new Intent(context, LoanPlanActivity.class);
        intent.putExtra("businessPath", businessPath);
        intent.putExtra("matchIngBean", matchIngBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_plan;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        businessPath = getIntent().getStringExtra("businessPath");
        // A null result here means the no-bean overload was used, and initData then falls back to
        // getData.
        matchIngBean = (PureMatchIngBean) getIntent().getSerializableExtra("matchIngBean");

        list = new ArrayList<SpeedLoanBean>();
        loanPlan_rv = findViewById(R.id.loanPlan_rv);
        // The adapter is bound to the still empty list; rows appear only after initData or getData
        // fills it and notifies.
        loanPlanAdapter = new FalseFaceLoanPlanAdapter(list);
        loanPlan_rv.setAdapter(loanPlanAdapter);

        submit_tv = findViewById(R.id.submit_tv);
        ll_protocol = findViewById(R.id.ll_protocol);
        cb_protocol = findViewById(R.id.cb_protocol);
        tv_protocol = findViewById(R.id.tv_protocol);
        llHaveDate = findViewById(R.id.ll_have_date);
        llNoDate = findViewById(R.id.ll_no_data);

        // A LinkMovementMethod is required for the click span set later on tv_protocol to receive
        // taps; without it the agreement link would not open.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        tvQuota = findViewById(R.id.estimate_quota);

    }

    /**
     * 头部
     */
    private void initTitle() {
        ConstraintLayout layout = findViewById(R.id.title_layout);
        layout.setBackgroundColor(getResources().getColor(R.color.transparent));
        initTitle(layout);
        // Takes the shared title views from the base class and makes their backgrounds transparent
        // so the page background shows through.
        titleName.setText("贷款方案");
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();

        // When the app switch type is "A", only the no-data layout is shown: no list is built and
        // no request is made.
        if(CommonAppContext.appSwitchType.equals("A")){
            llHaveDate.setVisibility(View.GONE);
            llNoDate.setVisibility(View.VISIBLE);
        }else {
            list.clear();
            if (matchIngBean != null) {
                // A bean with both lists null counts as having no match, so quota is reset and the
                // data is fetched again, just as when no bean was passed.
                if (matchIngBean.appLoanAidAgencyDTOList == null && matchIngBean.loanableProductRespList == null) {
                    quota = 0.00;
                    getData();
                } else {
                    // Agency branch: a non-empty agency list shows the protocol row and submit
                    // button, and the list gets at most two rows, the first agency and the first
                    // loanable product.
                    if (matchIngBean.appLoanAidAgencyDTOList != null && !matchIngBean.appLoanAidAgencyDTOList.isEmpty()) {
                        ll_protocol.setVisibility(View.VISIBLE);
                        submit_tv.setVisibility(View.VISIBLE);
                        tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                                .setForegroundColor(getResources().getColor(R.color.color_666666))
                                .append("《个人信息共享授权协议》")
                                .setClickSpan(new NoUnderlineSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (matchIngBean.appLoanAidAgencyDTOList.get(0) != null && !TextUtils.isEmpty("" + matchIngBean.appLoanAidAgencyDTOList.get(0).getId())) {
                                            // 个人信息共享授权协议
                                            WebViewActivity.openActivity(LoanPlanActivity.this, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" +
                                                    matchIngBean.appLoanAidAgencyDTOList.get(0).getId() + "&isApp=1", 1);
                                        }
                                    }
                                })
                                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                                .create());

                        LargeLoanBean largeLoanBean = matchIngBean.appLoanAidAgencyDTOList.get(0);
                        if (largeLoanBean != null) {
                            // Turns the first agency into a SpeedLoanBean so it can be shown
                            // through the same adapter as loanable products; its minimum quota is
                            // passed as a string.
                            list.add(new SpeedLoanBean(largeLoanBean.getId(), largeLoanBean.getInstitutionName(), largeLoanBean.getLog(), largeLoanBean.getMinQuota() + "", true));
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "MATCHING_CREDIT_PRODUCTS");

                            // The quota is concatenated with "" and then parsed, so a value that
                            // is not numeric throws NumberFormatException here.
                            quota = quota + Double.parseDouble(largeLoanBean.getMinQuota() + "");
                        }

                        if (matchIngBean != null && matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 0) {
                            SpeedLoanBean speedLoanBean = matchIngBean.loanableProductRespList.get(0);
                            // Marking the product as a loan makes the row click listener ignore
                            // it, so in this branch neither row opens certification when tapped.
                            speedLoanBean.setLoan(true);
                            list.add(speedLoanBean);

                            // Example: an agency minQuota of 5000 plus a product averageQuota of
                            // "3000" gives quota 8000.0, shown as 预估可贷额度8000.0元.
                            quota = quota + Double.parseDouble(speedLoanBean.averageQuota);
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                        }

                    } else {
                        ll_protocol.setVisibility(View.GONE);
                        submit_tv.setVisibility(View.GONE);
                        // Without an agency, more than three products are cut down to the first
                        // three; three or fewer are all added. For example, five products show
                        // three rows and two show two.
                        if (matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                list.add(matchIngBean.loanableProductRespList.get(i));
                                // list was cleared and starts empty in this branch, so list.get(i)
                                // is the product just added at index i.
                                quota = quota + Double.parseDouble(list.get(i).averageQuota);
                            }
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                        } else {
                            // Handles a list of zero to three products; a null or empty list
                            // leaves list empty, and the no-data layout is shown below.
                            List<SpeedLoanBean> listZu = matchIngBean.loanableProductRespList;
                            if (list != null && listZu != null && listZu.size() > 0) {
                                list.addAll(listZu);

                                for (SpeedLoanBean bean : listZu) {
                                    quota = quota + Double.parseDouble(bean.averageQuota);
                                }
                                MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                            }
                        }
                    }
                    // The layout is picked from the rows actually added, not from whether a bean
                    // exists, so a bean whose lists are both empty still shows the no-data view.
                    if (list.size() > 0) {
                        llHaveDate.setVisibility(View.VISIBLE);
                        llNoDate.setVisibility(View.GONE);
                    } else {
                        llHaveDate.setVisibility(View.GONE);
                        llNoDate.setVisibility(View.VISIBLE);
                    }
                    loanPlanAdapter.notifyDataSetChanged();
                    // quota is a double, so concatenation always prints a decimal part, for
                    // example 0.0 when nothing was added.
                    tvQuota.setText("预估可贷额度" + quota + "元");
                }
            } else {
                quota = 0.00;
                getData();
            }
        }

    }

    /**
     * Used by onClick when both an agency and a loanable product exist. It sends the agency id,
     * posts event 4103 on success, logs a push-success point when the response data parses to 2,
     * and closes the page on success, empty success or error alike.
     */
    private void submitLoan(LargeLoanBean largeLoanBean) {
        String loanId = largeLoanBean.getId()+"";
        MarkHelpUtil.getInstance().burialPoint(businessPath, "CLICK_TO_APPLY");
        MarkHelpUtil.getInstance().popupBuriedPoint(businessPath, "CLICK_TO_APPLY", "");

        MainHttpUtils.submitLoan(loanId, true, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // 提交申请成功回调
                EventBusUtils.post(EventBusMessage.getInstance("", 4103));

                // The response data must be an integer in text form; anything else makes
                // Integer.parseInt throw inside the callback.
                if (Integer.parseInt(data.toString()) == 2) {
                    MarkHelpUtil.getInstance().burialPoint(businessPath, "PUSH_SUCCESSFULLY");
                    MarkHelpUtil.getInstance().popupBuriedPoint(businessPath, "PUSH_SUCCESSFULLY", "");
                }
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
    protected void initListener() {
        super.initListener();
        findViewById(R.id.submit_tv).setOnClickListener(this);

        loanPlanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes list, and loanable products are then looked up at the same
                // position in loanableProductRespList. This matches because, in the agency branch,
                // both rows are marked as loans and skipped, and otherwise list holds the first
                // products in their original order.
                final SpeedLoanBean loanBean = list.get(position);
                if (!loanBean.isLoan()) {
                    // Clears the stored loan amount and saves the product's institution code
                    // before certification starts, then closes this page.
                    SaveMessage.setLoanMoney("");
                    String institutionCode = matchIngBean.loanableProductRespList.get(position).getInstitutionCode();
                    SpUtil.getInstance().setStringValue("institutionCode", institutionCode);
                    ProductCertificationUtils.isProductType(LoanPlanActivity.this, matchIngBean.loanableProductRespList.get(position), false);
                    finish();
                }
            }
        });
    }

    /**
     * Agency-only submit used when there are no loanable products. It shows a loading dialog, then
     * opens the record page for result 2 or the failed page for result 3 and finishes. Any other
     * result just finishes.
     */
    private void submitLoan2(LargeLoanBean largeLoanBean) {
        dialog = new LoadingDialog(this);
        dialog.show();

        String loanId = largeLoanBean.getId() + "";
        MarkHelpUtil.getInstance().burialPoint(businessPath, "CLICK_TO_APPLY");
        MarkHelpUtil.getInstance().popupBuriedPoint(businessPath, "CLICK_TO_APPLY", "");

        MainHttpUtils.submitLoan(loanId, true, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                dialog.dismiss();
                EventBusUtils.post(EventBusMessage.getInstance("", 4103));

                int resCode = Integer.parseInt(data.toString());
                switch (resCode) {
                    case 2:
                        LargeLoanRecordActivity.openActivity(LoanPlanActivity.this, largeLoanBean);

                        MarkHelpUtil.getInstance().burialPoint(businessPath, "PUSH_SUCCESSFULLY");
                        MarkHelpUtil.getInstance().popupBuriedPoint(businessPath, "PUSH_SUCCESSFULLY", "");

                        break;
                    case 3:
                        LargeLoanFailedActivity.openActivity(LoanPlanActivity.this, largeLoanBean.getInstitutionName());
                        break;
                }
                finish();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty success only closes the dialog and leaves the user on this page, unlike
                // the success and error paths, which both finish.
                dialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                dialog.dismiss();
                // A request error is treated like result 3: it shows the failed page for this
                // agency's institution name and closes this page.
                LargeLoanFailedActivity.openActivity(LoanPlanActivity.this, largeLoanBean.getInstitutionName());
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_tv) {
            // Submitting needs the authorisation checkbox to be ticked; if it is not, a toast
            // appears and the protocol row shakes to point the user to it.
            if (cb_protocol.isChecked()) {
                // When loanable products exist, certification starts for the first product, using
                // the overload that also takes businessPath, and the first agency is submitted as
                // well. Otherwise only the agency goes through submitLoan2.
                if (matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 0) {
                    SaveMessage.setLoanMoney("");
                    String institutionCode = matchIngBean.loanableProductRespList.get(0).getInstitutionCode();
                    SpUtil.getInstance().setStringValue("institutionCode", institutionCode);
                    ProductCertificationUtils.isProductType(LoanPlanActivity.this, matchIngBean.loanableProductRespList.get(0), false, businessPath);
                    // A null first agency skips the submit request and just closes the page after
                    // certification has started.
                    if (matchIngBean.appLoanAidAgencyDTOList.get(0) != null) {
                        submitLoan(matchIngBean.appLoanAidAgencyDTOList.get(0));
                    } else {
                        finish();
                    }
                } else if (matchIngBean.appLoanAidAgencyDTOList.get(0) != null) {
                    submitLoan2(matchIngBean.appLoanAidAgencyDTOList.get(0));
                }
            } else {
                ToastUtil.showToast("请阅读并同意《机构授权协议》及《个人信息共享授权协议》");
                AnimationUtil.getInstance().setShockAnimation(ll_protocol);
            }
        }
    }

    /**
     * Requests a fresh match, replaces matchIngBean with the parsed response, and rebuilds the
     * rows with the same agency and product rules as initData. Callers set quota to 0.00 first
     * because this method only adds to it.
     */
    private void getData() {
        dialog = new LoadingDialog(this);
        if (dialog != null) {
            dialog.show();
        }

        MainHttpUtils.pureMatching(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A null parse result leaves list empty, so the no-data layout is shown and quota
                // keeps its current value.
                PureMatchIngBean bean = JsonUtil.getJsonBean(data, PureMatchIngBean.class);
                matchIngBean = bean;

                list.clear();
                if (bean != null) {
                    // Repeats the agency branch of initData: a non-empty agency list shows the
                    // protocol row and submit button and yields the agency row plus the first
                    // loanable product.
                    if (matchIngBean != null && matchIngBean.appLoanAidAgencyDTOList != null && !matchIngBean.appLoanAidAgencyDTOList.isEmpty()) {
                        ll_protocol.setVisibility(View.VISIBLE);
                        submit_tv.setVisibility(View.VISIBLE);
                        tv_protocol.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                                .setForegroundColor(getResources().getColor(R.color.color_666666))
                                .append("《个人信息共享授权协议》")
                                .setClickSpan(new NoUnderlineSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (matchIngBean.appLoanAidAgencyDTOList.get(0) != null && !TextUtils.isEmpty("" + matchIngBean.appLoanAidAgencyDTOList.get(0).getId())) {
                                            // 个人信息共享授权协议
                                            WebViewActivity.openActivity(LoanPlanActivity.this, "个人信息授权协议", Action.HTML + "inforSharing.html?loanId=" +
                                                    matchIngBean.appLoanAidAgencyDTOList.get(0).getId() + "&isApp=1", 1);
                                        }
                                    }
                                })
                                .setForegroundColor(getResources().getColor(R.color.color_1781FE))
                                .create());

                        LargeLoanBean largeLoanBean = matchIngBean.appLoanAidAgencyDTOList.get(0);
                        if (largeLoanBean != null) {
                            list.add(new SpeedLoanBean(largeLoanBean.getId(), largeLoanBean.getInstitutionName(), largeLoanBean.getLog(), largeLoanBean.getMinQuota() + "", true));
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "MATCHING_CREDIT_PRODUCTS");

                            quota = quota + Double.parseDouble(largeLoanBean.getMinQuota() + "");
                        }
                        if (matchIngBean != null && matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 0) {
                            SpeedLoanBean speedLoanBean = matchIngBean.loanableProductRespList.get(0);
                            speedLoanBean.setLoan(true);
                            list.add(speedLoanBean);

                            quota = quota + Double.parseDouble(speedLoanBean.averageQuota);
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                        }

                    } else {
                        ll_protocol.setVisibility(View.GONE);
                        submit_tv.setVisibility(View.GONE);
                        // Repeats the non-agency rule from initData: the first three products when
                        // there are more than three, otherwise all of them.
                        if (matchIngBean.loanableProductRespList != null && matchIngBean.loanableProductRespList.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                list.add(matchIngBean.loanableProductRespList.get(i));
                                quota = quota + Double.parseDouble(list.get(i).averageQuota);
                            }
                            MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                        } else {
                            List<SpeedLoanBean> listZu = matchIngBean.loanableProductRespList;
                            if (list != null && listZu != null && listZu.size() > 0) {
                                list.addAll(listZu);
                                for (SpeedLoanBean bean1 : listZu) {
                                    quota = quota + Double.parseDouble(bean1.averageQuota);
                                }
                                MarkHelpUtil.getInstance().burialPoint(businessPath, "RECOMMENDED_PRODUCTS");
                            }
                        }
                    }
                }

                if (list.size() > 0) {
                    llHaveDate.setVisibility(View.VISIBLE);
                    llNoDate.setVisibility(View.GONE);
                } else {
                    llHaveDate.setVisibility(View.GONE);
                    llNoDate.setVisibility(View.VISIBLE);
                }

                // The quota text is set before the adapter is notified; both happen after the
                // layout switch, so the count of rows decides which layout is visible.
                tvQuota.setText("预估可贷额度" + quota + "元");
                loanPlanAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty success only closes the dialog and leaves both layouts, the quota text
                // and the rows as they were before the request.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On a request error the no-data layout is forced visible, whatever rows the list
                // may still hold.
                llHaveDate.setVisibility(View.GONE);
                llNoDate.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Avoids leaving a loading dialog attached to a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
