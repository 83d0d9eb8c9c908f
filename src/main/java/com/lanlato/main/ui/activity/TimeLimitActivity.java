/*
 * Shows the limited-time product list: a pull-to-refresh scroll view holding one list, filled from
 * the server by getLoanOverByPage with the page key "LIMITED_TIME_LIMIT_PAGE". The request runs
 * from initData, from every onResume and on each pull-down refresh. Each successful response
 * replaces the adapter's data. Tapping an item hands its bean to
 * ProductCertificationUtils.isProductType.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.TimeLimitAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * @desc:限时限额
 */
public class TimeLimitActivity extends BaseActivity {
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private TimeLimitAdapter limitAdapter;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context,
                TimeLimitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_limit;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        RecyclerView rvView = findViewById(R.id.rv_view);
        limitAdapter = new TimeLimitAdapter(this);
        rvView.setAdapter(limitAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);

        scrollView = findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 20);
    }

    private void initTitle() {
        // The title bar starts transparent (alpha 0) with a white back icon, a hidden title and no
        // divider line.
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.color_333333));
        titleName.setText(R.string.time_lime);
        titleName.setVisibility(View.GONE);
        titleBg.setBackgroundColor(Color.argb(0, 255,
                255, 255));
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("TimeLimitActivity")
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                DensityUtil.dp2px(TimeLimitActivity.this, 70));
        // An item tap passes mContext, the tapped bean and false to
        // ProductCertificationUtils.isProductType; the return value is not used.
        limitAdapter.setOnItemClickListener((bean, position) -> ProductCertificationUtils.isProductType(mContext,bean,false));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // finishRefresh(3000) ends the refresh animation after a 3 second delay. Because it is
            // set before the request, the spinner closes on that timer whether or not the response
            // has arrived.
            refreshLayout.finishRefresh(3000);
            getLoanOverByPage();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getLoanOverByPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here brings the list up to date each time the screen returns to the front, for
        // example after coming back from a page opened by an item tap.
        getLoanOverByPage();
    }

    public void getLoanOverByPage() {
        MainHttpUtils.getLoanOverByPage("LIMITED_TIME_LIMIT_PAGE", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response data is parsed into SpeedLoanBean objects, and refreshData swaps
                // them in. onEmptySuccess does nothing, so a reply without data leaves the
                // previous list on screen.
                List<SpeedLoanBean> speedLoanList = JsonUtil.getJsonArray(data, SpeedLoanBean.class);
                limitAdapter.refreshData(speedLoanList);

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
