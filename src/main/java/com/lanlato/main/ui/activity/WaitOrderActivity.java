/*
 * Shows the to-be-completed order list with three tabs, kept as two parallel sets of views, plus
 * ll_top_layout, which appears as a header once the content is scrolled past 70 dp.
 * getLoanOverByPage requests the "TO_BE_COMPLETED_PAGE" data and fills the adapter. It runs from
 * initData, from every onResume, on each pull-down refresh and when the all tab is clicked. The
 * other two tabs only hide the list and show the empty layout, without any request. tabSelected
 * keeps both tab sets in the same selected state, and the request callback reads that state to
 * decide what to show.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.WaitOrderAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.RecommendUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WaitOrderActivity extends BaseActivity implements View.OnClickListener {
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private WaitOrderAdapter orderAdapter;
    private LinearLayout ll_top_layout, empty_layout;
    private RecyclerView rvView;
    /**
     * Each tab in this set has a twin in the next one (tab_all with tab_alls, and so on). A click
     * on either twin is handled the same way.
     */
    RelativeLayout tab_all, tab_get, tab_consume;
    RelativeLayout tab_alls, tab_gets, tab_consumes;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context,
                WaitOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_order;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvView = findViewById(R.id.rv_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        orderAdapter = new WaitOrderAdapter(this);
        rvView.setAdapter(orderAdapter);
        scrollView = findViewById(R.id.scrollView);
        // Starts the content 20 px down, which lands in the band below 70 dp where the scroll
        // listener only hides ll_top_layout and the divider line.
        scrollView.smoothScrollTo(0, 20);
        ll_top_layout = findViewById(R.id.ll_top_layout);
        tab_all = findViewById(R.id.tab_all);
        tab_get = findViewById(R.id.tab_get);
        tab_consume = findViewById(R.id.tab_consume);

        tab_alls = findViewById(R.id.tab_alls);
        tab_gets = findViewById(R.id.tab_gets);
        tab_consumes = findViewById(R.id.tab_consumes);
        empty_layout = findViewById(R.id.empty_layout);
        // Marks the all pair as selected before any response arrives, so the first successful
        // callback finds tab_all selected and shows the list.
        tabSelected(tab_all, tab_alls);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.color_333333));
        titleName.setText(R.string.wait_order);
        titleName.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
        titleBg.setBackgroundColor(Color.argb(0, 255,
                255, 255));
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
    protected void onResume() {
        super.onResume();
        getLoanOverByPage();
    }
    @Override
    protected void initListener() {
        super.initListener();
        tab_all.setOnClickListener(this);
        tab_get.setOnClickListener(this);
        tab_consume.setOnClickListener(this);

        tab_alls.setOnClickListener(this);
        tab_gets.setOnClickListener(this);
        tab_consumes.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation closes on a fixed 3 second delay, independent of when the
                // request below completes.
                refreshLayout.finishRefresh(3000);
                getLoanOverByPage();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Three bands apply. At scrollY <= 0 the bar goes transparent with light status
                // icons, and the header and divider hide. From 1 up to 70 dp only the header and
                // divider hide, and the bar colours stay as they were. Beyond 70 dp the bar turns
                // solid white with dark icons, and the title, header and divider appear. If 70 dp
                // is 210 px, scrollY of exactly 210 matches no branch and nothing changes.
                int dp70 = DensityUtil.dp2px(WaitOrderActivity.this, 70);
                if (scrollY <= 0) {   //设置标题的背景颜色
                    titleBg.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    titleBack.setColorFilter(getResources().getColor(R.color.white));
                    titleName.setVisibility(View.GONE);
                    ll_top_layout.setVisibility(View.GONE);
                    titleLine.setVisibility(View.GONE);
                    ImmersionBar.with(WaitOrderActivity.this)
                            .statusBarView(R.id.top_view)
                            .fullScreen(true)
                            .statusBarDarkFont(false)
                            .statusBarColor(R.color.transparent)
                            .init();

                } else if (scrollY < dp70) {   //没达到顶部时
                    ll_top_layout.setVisibility(View.GONE);
                    titleLine.setVisibility(View.GONE);
                } else if (scrollY > dp70) {
                    titleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    titleBack.setColorFilter(getResources().getColor(R.color.black));
                    titleName.setVisibility(View.VISIBLE);
                    ll_top_layout.setVisibility(View.VISIBLE);
                    titleLine.setVisibility(View.VISIBLE);
                    ImmersionBar.with(WaitOrderActivity.this)
                            .statusBarView(R.id.top_view)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });
        orderAdapter.setOnItemClickListener(new OnItemClickListener<SpeedLoanBean>() {
            @Override
            public void onItemClick(SpeedLoanBean bean, int position) {
                // When canClick() returns true the tap is dropped. Otherwise the bean goes to
                // RecommendUtils.lianDengJump with false and an empty string.
                if (canClick()) {
                    return;
                }
                RecommendUtils.lianDengJump(bean, WaitOrderActivity.this, false, "");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getLoanOverByPage();
    }


    /**
     * Clears all six tabs and then selects the given pair, so after every call exactly one twin
     * pair is selected.
     */
    private void tabSelected(RelativeLayout dongjing, RelativeLayout xiaofei) {
        tab_all.setSelected(false);
        tab_get.setSelected(false);
        tab_consume.setSelected(false);

        tab_alls.setSelected(false);
        tab_gets.setSelected(false);
        tab_consumes.setSelected(false);

        dongjing.setSelected(true);
        xiaofei.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the all tab fetches data. The other two tabs show the empty layout with no request,
        // and the list stays hidden until the all tab is chosen again and its request succeeds.
        if (i == R.id.tab_all || i == R.id.tab_alls) {
            tabSelected(tab_all, tab_alls);
            getLoanOverByPage();
        } else if (i == R.id.tab_get || i == R.id.tab_gets) {
            tabSelected(tab_get, tab_gets);
            rvView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        } else if (i == R.id.tab_consume || i == R.id.tab_consumes) {
            tabSelected(tab_consume, tab_consumes);
            rvView.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }

    }
    public void getLoanOverByPage() {
        MainHttpUtils.getLoanOverByPage("TO_BE_COMPLETED_PAGE", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<SpeedLoanBean> speedLoanList = JsonUtil.getJsonArray(data, SpeedLoanBean.class);
                // The empty layout first follows whether the response is empty, then is forced
                // visible when any tab other than all is selected. For example, with tab_get
                // selected and five items returned, the adapter still receives all five, but
                // rvView stays hidden as the tab click left it and the empty layout shows. With
                // tab_all selected, an empty response makes both rvView and the empty layout
                // visible.
                if (speedLoanList.isEmpty()){
                    empty_layout.setVisibility(View.VISIBLE);
                }else {
                    empty_layout.setVisibility(View.GONE);
                }
                orderAdapter.refreshData(speedLoanList);
                if (tab_all.isSelected()) {
                    rvView.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }

            // A reply without data changes nothing, so the previous list and visibility states
            // remain.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
