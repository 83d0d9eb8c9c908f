/*
 * Shows a passing-rate screen: a RecyclerView inside a NestedScrollView under a title bar that
 * starts transparent and turns opaque once the page is scrolled far enough. initView builds the
 * adapter and finds the scroll view, initListener attaches a scroll listener that switches the
 * title bar and status bar between two styles, and initData fills the adapter with ten entries.
 * The listener and the data load both use fields set in initView, so initView must run before
 * them.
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
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.PassingRateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PassingRateActivity extends BaseActivity {
    private RecyclerView rvView;
    private NestedScrollView scrollView;
    private PassingRateAdapter limitAdapter;
    public static void openActivity(Context context){
        context.startActivity(new Intent(context, PassingRateActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_passing_rate;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        rvView = findViewById(R.id.rv_view);
        // The adapter is created with the row layout and kept in a field because initData adds the
        // rows to it later.
        limitAdapter = new PassingRateAdapter(R.layout.item_passing_rate);
        rvView.setAdapter(limitAdapter);
        scrollView = findViewById(R.id.scrollView);
        // Starts a smooth scroll to 20 px below the top of the scroll view.
        scrollView.smoothScrollTo(0, 20);
    }

    private void initTitle() {
        // The title starts in its at-top style (transparent background, white back icon, name and
        // divider hidden), which is the same style the scrollY <= 0 branch of the scroll listener
        // sets.
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.color_333333));
        titleName.setText(R.string.passingRate);
        titleName.setVisibility(View.GONE);
        // Alpha 0 gives a fully transparent white, so the page content shows through the title
        // bar.
        titleBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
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
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 70 dp threshold is converted to pixels on every scroll event, and only
                // offsets above it switch the title to the opaque style.
                int distance = DensityUtil.dp2px(PassingRateActivity.this, 70);
                // Only two cases change anything: at or above the top, and past the threshold. An
                // offset between them, such as scrollY 100 when the threshold is 210 px, matches
                // neither branch, so the bar keeps whichever style was set last.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    titleBg.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    titleBack.setColorFilter(getResources().getColor(R.color.white));
                    titleName.setVisibility(View.GONE);
                    //这里是滑动到顶部时状态栏显示的样式 包含字体颜色
                    ImmersionBar.with(PassingRateActivity.this)
                            .statusBarView(R.id.top_view)
                            .fullScreen(true)
                            .statusBarDarkFont(false)
                            .statusBarColor(R.color.transparent)
                            .init();
                } else if (scrollY > distance) {
                    // Past the threshold the bar becomes opaque white with a black back icon and a
                    // visible name, and the status bar gets dark text so it stays readable on
                    // white.
                    titleBg.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    titleBack.setColorFilter(getResources().getColor(R.color.black));
                    titleName.setVisibility(View.VISIBLE);
                    //这里是滑动过顶部时状态栏显示的样式 包含字体颜色
                    ImmersionBar.with(PassingRateActivity.this)
                            .statusBarView(R.id.top_view)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Ten identical entries are built first and then handed to the adapter in a single call.
        List<String> datas = new ArrayList<>();
        for(int i = 0 ;i<10;i++){
            datas.add("ceshi");
        }
        limitAdapter.addData(datas);
    }
}
