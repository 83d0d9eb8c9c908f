/*
 * Shows the result of a payment, with layouts for a card failure, a failure and a success, a line
 * giving the available quota, and a list of exposure items. initView finds the views, and initData
 * attaches a non-scrolling list to a HomeRecommendAdapter and then requests the exposure list. The
 * success callback fills both the quota line and the list from one response. Three buttons share
 * onClick, and only the credit-report one opens another screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.HomeRecommendAdapter;
import com.lanlato.main.ui.bean.ExposureListBean;
import com.lanlato.main.utils.SpannableStringUtils;

/**
 * @dec: 支付结果
 */
public class PayResultActivity extends BaseActivity  implements View.OnClickListener {
    private LinearLayout llPayFailCard,llPayFail,llPaySuccess;
    private TextView tvDoQuota;
    private RecyclerView rcPayResult ;
    private HomeRecommendAdapter adapter;
    public static void openActivity(Context context){
        context.startActivity(new Intent(context, PayResultActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        llPayFailCard = findViewById(R.id.ll_card_pay_fail);
        llPayFail = findViewById(R.id.ll_pay_fail);
        llPaySuccess = findViewById(R.id.ll_pay_success);
        tvDoQuota = findViewById(R.id.tv_do_quota);
        rcPayResult = findViewById(R.id.rc_pay_result);

    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new HomeRecommendAdapter(this);
        // This manager reports that it cannot scroll vertically, so touches do not scroll the list
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                //禁用垂直滑动
                return false;
            }
        };
        rcPayResult.setLayoutManager(linearLayoutManager);
        rcPayResult.setAdapter(adapter);
        // The request is made after the adapter is attached, because the success callback passes
        // the result straight to it.
        getExposureDate();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All three buttons use this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.tv_bind_new_card).setOnClickListener(this);
        findViewById(R.id.tv_pay_go_on).setOnClickListener(this);
        findViewById(R.id.tv_go_look).setOnClickListener(this);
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

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.pay_result);
    }
    //绑定新卡 tv_bind_new_card
    //继续支付 tv_pay_go_on
    //查看信用报告 tv_go_look
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bind_new_card) {

        } else if (id == R.id.tv_pay_go_on) {
        } else if (id == R.id.tv_go_look) {
            // Opens the web view with the credit-report title and Action.REPORT, and passes the
            // trailing 2 through unchanged.
            WebViewActivity.openActivity(this, "信用报告", Action.REPORT,2);
        }
    }
    private void getExposureDate() {
        // The request is asynchronous and the views are touched only in the callback, so tvDoQuota
        // must already be set by initView and adapter by initData.
        MainHttpUtils.exposureList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The raw info is mapped to an ExposureListBean, and that one bean supplies both
                // the quota figure and the list items.
                ExposureListBean bean = JsonUtil.getJsonBean(info,ExposureListBean.class);
                // Builds the quota line from a fixed prefix, then the total amount in bold white,
                // then the yuan unit in white.
                tvDoQuota.setText(SpannableStringUtils.getBuilder("您当前可用额度")
                        .append(bean.getTotalAmount()).setBold().setForegroundColor(getResources().getColor(R.color.color_white))
                        .append("元").setForegroundColor(getResources().getColor(R.color.color_white)).create());
                // The adapter receives the bean's exposure item list through refreshData.
                adapter.refreshData(bean.getExposureListVoList());
            }
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
