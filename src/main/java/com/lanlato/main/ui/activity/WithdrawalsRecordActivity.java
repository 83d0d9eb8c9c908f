/*
 * Shows the withdrawal history fetched from the server as a list. A title bar floats over the list
 * and shows the title of the first visible record. The next row pushes that bar up as it scrolls
 * beneath it. Records load in initData and again on pull-to-refresh. Each reply replaces the
 * adapter's list, and mCurrentPosition indexes into that list to pick the floating title. An empty
 * reply hides the title and shows the empty layout.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.WithdrawalsAdapter;
import com.lanlato.main.ui.bean.WithdrawalsRecordBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WithdrawalsRecordActivity extends BaseActivity {
    private RecyclerView rvView;
    private WithdrawalsAdapter adapter;
    private LinearLayoutManager manager;
    private SmartRefreshLayout refreshLayout;
    private View titleBar;
    private TextView titleBarName;
    /**
     * Adapter position of the first visible row, whose title the floating bar shows. It starts at
     * 0 to match the first record after loading.
     */
    private int mCurrentPosition=0;
    /**
     * Read from the bar only when the scroll state changes, so it stays 0 until the first drag or
     * fling starts.
     */
    private int titleBarHeight;
    private LinearLayout empty_layout;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawalsRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_record;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvView=findViewById(R.id.rv_view);
        manager=new LinearLayoutManager(this);
        adapter=new WithdrawalsAdapter(this);
        rvView.setLayoutManager(manager);
        rvView.setAdapter(adapter);
        titleBar=findViewById(R.id.title_bar);
        titleBarName=titleBar.findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refreshLayout);
        empty_layout=findViewById(R.id.empty_layout);
    }
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.withdrawals);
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
    protected void initData() {
        super.initData();
        withdrawalsRecord();
    }

    @Override
    protected void initListener() {
        super.initListener();
        rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The bar is measured here, after layout has run, rather than in initView, where
                // its height can still be 0.
                titleBarHeight = titleBar.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Push the sticky title bar up as the next item reaches it
                View viewByPosition = manager.findViewByPosition(mCurrentPosition + 1);
                // Only the row right after the current one moves the bar. If that row is not laid
                // out, the bar's position is left alone.
                if (viewByPosition != null) {
                    if (viewByPosition.getTop() <= titleBarHeight) {
                        // Example: bar height 40 px and next row top at 25 give a bar y of −15, so
                        // the bar's bottom meets the row's top.
                        titleBar.setY(-(titleBarHeight - viewByPosition.getTop()));
                    } else {
                        titleBar.setY(0);
                    }
                }
                // When the first visible row changes, the title switches to that row and the bar
                // snaps back to 0, so the push restarts for the new row.
                if (mCurrentPosition != manager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = manager.findFirstVisibleItemPosition();
                    updateSuspensionBar();
                    titleBar.setY(0);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh animation after 2 s, whether or not the
                // reload has returned.
                refreshlayout.finishRefresh(2000);
                withdrawalsRecord();
            }
        });
    }

    private void updateSuspensionBar() {
        // Reads from the adapter list, so positions must refer to the data last passed to
        // refreshData. An emptied list has no row to read.
        if (!adapter.getList().isEmpty())
            titleBarName.setText(adapter.getList().get(mCurrentPosition).getTitle());
    }

    /**
     * Loads the records, parses the data into WithdrawalsRecordBean objects and hands them to the
     * adapter. onEmptySuccess leaves the current list on screen.
     */
    public void withdrawalsRecord(){
        MainHttpUtils.withdrawalsRecord(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<WithdrawalsRecordBean> list= JsonUtil.getJsonArray(data, WithdrawalsRecordBean.class);
                if (!list.isEmpty()){
                    // The bar shows the first record's title at once, without waiting for a
                    // scroll.
                    titleBarName.setText(list.get(0).getTitle());
                    titleBarName.setVisibility(View.VISIBLE);
                    adapter.refreshData(list);
                    empty_layout.setVisibility(View.GONE);
                }else {
                    // An empty list is still passed to the adapter so earlier rows are cleared.
                    adapter.refreshData(list);
                    titleBarName.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
