/*
 * Shows a paged list of points records under three tabs (all, earned, consumed), with an optional
 * month filter picked from a year/month wheel popup. Every tab click, pull-to-refresh and filter
 * confirmation resets `page` and calls `getPointsRecord` with `isRefresh` true, which replaces the
 * adapter data. Load-more calls it with `isRefresh` false, reusing the remembered filter start,
 * and appends. The shared fields `page`, `pointsType` and `filterStartingTime` decide what each
 * request asks for. A scroll listener keeps a floating title bar showing the title of the first
 * visible row, and pushes it upward as the next row reaches it.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.WithdrawalsAdapter;
import com.lanlato.main.ui.bean.WithdrawalsRecordBean;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.PopUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细列表
 */
public class GoldDetailActivity extends BaseActivity implements View.OnClickListener {
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, GoldDetailActivity.class));
    }

    private RecyclerView rvView;
    private WithdrawalsAdapter adapter;
    /**
     * Adapter position of the first visible row; its title is what the floating bar shows. Tab and
     * filter changes reset it to 0.
     */
    private int mCurrentPosition = 0;
    private TextView titleBarName;
    private RelativeLayout tab_all, tab_get, tab_consume;
    private RelativeLayout rl_filter;

    private PopUtils popPicture;
    private TextView tvYear;
    private TextView tvMonth;
    /**
     * Record type sent with each request. `onClick` sets 2 for the all tab, 1 for the earned tab
     * and 0 for the consumed tab; it starts at 2 to match the all tab selected in `initView`.
     */
    private int pointsType = 2;
    /**
     * Next page to request. Refresh, tab changes and the date filter reset it to 1. It advances
     * whenever a request returns rows.
     */
    private int page = 1;
    /**
     * Start date of the active month filter, or empty for none. It is overwritten only on refresh
     * calls, so load-more keeps paging within the same filter.
     */
    private String filterStartingTime = "";
    /**
     * Rows requested per page.
     */
    private int size = 20;
    private LinearLayoutManager manager;
    private View titleBar;
    /**
     * Height of the floating title bar, read on each scroll-state change. It stays 0 until the
     * first such change.
     */
    private int titleBarHeight;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout empty_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitle();
        rvView = findViewById(R.id.rv_view);
        manager = new LinearLayoutManager(this);
        adapter = new WithdrawalsAdapter(this);
        rvView.setLayoutManager(manager);
        rvView.setAdapter(adapter);
        titleBar = findViewById(R.id.title_bar);
        titleBarName = titleBar.findViewById(R.id.tv_title);
        tab_all = findViewById(R.id.tab_all);
        tab_get = findViewById(R.id.tab_get);
        tab_consume = findViewById(R.id.tab_consume);
        rl_filter = findViewById(R.id.rl_filter);
        refreshLayout = findViewById(R.id.refreshLayout);
        empty_layout = findViewById(R.id.empty_layout);
        // Marks the all tab as selected so the UI agrees with the initial `pointsType` of 2.
        tabSelected(tab_all);

        initPop();
    }

    /**
     * White back icon and title on a transparent background with no divider, drawn over the
     * full-screen layout set up in `initImmersionBar`.
     */
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setText(R.string.gold_detail);
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleBg.setBackgroundResource(R.color.transparent);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the activity full screen and uses the `top_view` view to stand in for the
        // status-bar area.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("GoldDetailActivity")
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        getPointsRecord(true, "", "");
    }

    @Override
    protected void initListener() {
        super.initListener();

        tab_all.setOnClickListener(this);
        tab_get.setOnClickListener(this);
        tab_consume.setOnClickListener(this);
        rl_filter.setOnClickListener(this);

        rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                titleBarHeight = titleBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Row just below the current first visible one. Once its top rises past the bar
                // height, the bar is shifted up by the overlap. For example, with a bar height of
                // 120 and the next row's top at 80, `setY(-40)`.
                View suspensionBar = manager.findViewByPosition(mCurrentPosition + 1);
                if (suspensionBar != null) {
                    if (suspensionBar.getTop() <= titleBarHeight) {
                        titleBar.setY(-(titleBarHeight - suspensionBar.getTop()));
                    } else {
                        titleBar.setY(0);
                    }
                }
                // When the first visible row changes, the bar takes that row's title and snaps
                // back to Y = 0.
                if (mCurrentPosition != manager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                    updateSuspensionBar();
                    titleBar.setY(0);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh drops the month filter: it restarts at page 1 with an empty
                // start time, which also clears `filterStartingTime`.
                page = 1;
                getPointsRecord(true, "", "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPointsRecord(false, "", filterStartingTime);
            }
        });
    }

    private void updateSuspensionBar() {
        // Only emptiness is checked before indexing the adapter list with `mCurrentPosition`.
        if (!adapter.getList().isEmpty())
            titleBarName.setText(adapter.getList().get(mCurrentPosition).getTitle());
    }

    /**
     * 选中状态
     */
    private void tabSelected(RelativeLayout rl_select) {
        tab_all.setSelected(false);
        tab_get.setSelected(false);
        tab_consume.setSelected(false);
        rl_select.setSelected(true);
    }

    /**
     * 获取积分记录列表
     */
    public void getPointsRecord(boolean isRefresh, String endTime, String startingTime) {
        // Only refresh calls store the start time. Load-more passes `filterStartingTime` back in,
        // so the stored value stays the same.
        if (isRefresh) {
            filterStartingTime = startingTime;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pointsType", pointsType);
        map.put("size", size);
        // An empty start time leaves the key out of the request body entirely, meaning no date
        // filter.
        if (!startingTime.isEmpty()) {
            map.put("startingTime", startingTime);
        }
        MainHttpUtils.getPointsRecord(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                List<WithdrawalsRecordBean> recordBeans = JsonUtil.getJsonArray(info, WithdrawalsRecordBean.class);
                if (!recordBeans.isEmpty()) {
                    // Sets the floating bar's text from the first returned row, even on a
                    // load-more page.
                    titleBarName.setText(recordBeans.get(0).getTitle());
                }
                // The title bar and the empty view are toggled only for the first page. An empty
                // later page keeps both as they are.
                if (page == 1) {
                    titleBarName.setVisibility(recordBeans.isEmpty() ? View.GONE : View.VISIBLE);
                    empty_layout.setVisibility(recordBeans.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (!recordBeans.isEmpty()) {
                    // The page advances only when rows came back. After an empty load-more, the
                    // next attempt asks for the same page again.
                    page++;
                }
                if (isRefresh) {
                    adapter.refreshData(recordBeans);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.insertList(recordBeans);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // A refresh with no data clears the list and shows the empty view. A load-more
                // with no data only stops the loading footer.
                if (isRefresh) {
                    adapter.refreshData(new ArrayList<>());
                    titleBarName.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initPop() {
        View view = getViewByRes(R.layout.pop_picture);
        popPicture = new PopUtils(view, false);

        tvYear = view.findViewById(R.id.tv_year);
        tvMonth = view.findViewById(R.id.tv_month);
        WheelYearPicker wpYear = view.findViewById(R.id.wp_year);
        WheelMonthPicker wpMonth = view.findViewById(R.id.wp_month);
        wpYear.setVisibleItemCount(4);
        wpMonth.setVisibleItemCount(4);
        // date[0]为年，date[1]为月
        int[] date = DateUtils.getDate();
        if (date.length > 0) {
            tvYear.setText(String.valueOf(date[0]));
            tvMonth.setText(String.valueOf(date[1]));
            wpYear.setYearFrame(2010, date[0]);
            wpYear.setSelectedYear(date[0]);
            wpMonth.setSelectedMonth(date[1]);
        }
        wpYear.setOnItemSelectedListener((picker, data, position) -> tvYear.setText(String.valueOf(data)));

        wpMonth.setOnItemSelectedListener((picker, data, position) -> tvMonth.setText(String.valueOf(data)));
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> popPicture.dismiss());
        view.findViewById(R.id.tv_submit).setOnClickListener(view12 -> {
            popPicture.dismiss();
            page = 1;
            mCurrentPosition = 0;
            // Builds the filter start as year, "-", month, "-01" from the label texts. The month
            // label holds `String.valueOf` of an int, so single-digit months are not zero-padded.
            getPointsRecord(true, "", String.format("%1$s%2$s%3$s%4$s", tvYear.getText().toString(), "-", tvMonth.getText().toString(), "-01"));
        });
    }

    public View getViewByRes(int res) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the popup content gets no layout params from a container.
        View popupView = inflater.inflate(res, null);
        return popupView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_all) {
            tabSelected(tab_all);
            page = 1;
            pointsType = 2;
            mCurrentPosition = 0;
            getPointsRecord(true, "", "");
        } else if (id == R.id.tab_get) {
            tabSelected(tab_get);
            page = 1;
            pointsType = 1;
            mCurrentPosition = 0;
            getPointsRecord(true, "", "");
        } else if (id == R.id.tab_consume) {
            tabSelected(tab_consume);
            page = 1;
            pointsType = 0;
            mCurrentPosition = 0;
            getPointsRecord(true, "", "");
        } else if (id == R.id.rl_filter) {
            // Dims the window to half alpha before showing the date popup under the filter button.
            BackgroundHelperUtils.setBackgroundAlpha(0.5f, mContext);
            popPicture.getPopWindow().showAsDropDown(rl_filter);
        }
    }
}
