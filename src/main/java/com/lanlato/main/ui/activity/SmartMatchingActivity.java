/*
 * Shows the smart matching screen: a scroll view holding two lists, under a title bar that starts
 * transparent and turns solid white once the content is scrolled far enough. initView finds the
 * views and attaches both adapters. initListener swaps the title and status bar styles as the user
 * scrolls. initData then fills both adapters with one list of ten identical strings. initListener
 * and initData use the scroll view and adapters created in initView, so they depend on it having
 * run first.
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
import com.lanlato.main.ui.adapter.OfflineInstitutionsAdapter;
import com.lanlato.main.ui.adapter.SmareMatchingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:智能匹配
 */
public class SmartMatchingActivity extends BaseActivity {
    private NestedScrollView scrollView;
    private RecyclerView rvView;
    private SmareMatchingAdapter matchingAdapter;
    private OfflineInstitutionsAdapter offlineAdapter;
    private RecyclerView rvOffline;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context,
                SmartMatchingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_matching;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        scrollView = findViewById(R.id.scrollView);
        // Starts the content scrolled 20 px down, which falls between the two thresholds of the
        // scroll listener, so the transparent title set in initTitle stays as it is.
        scrollView.smoothScrollTo(0, 20);

        rvView = findViewById(R.id.rv_view);
        matchingAdapter = new SmareMatchingAdapter(this);
        rvView.setAdapter(matchingAdapter);

        rvOffline = findViewById(R.id.rv_offline_view);
        offlineAdapter = new OfflineInstitutionsAdapter(R.layout.item_offline_layout);
        rvOffline.setAdapter(offlineAdapter);
    }

    private void initTitle() {
        // The inherited title fields are used only after the base initTitle has received the title
        // layout. The bar begins fully transparent (alpha 0) with a white back icon and a hidden
        // title, the same state the scroll listener sets at scrollY <= 0.
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.color_333333));
        titleName.setText(R.string.smartMatching);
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
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only two bands change the bar. At or above the top it goes transparent with light
            // status icons; past 70 dp, converted to pixels, it turns solid white with dark icons
            // and shows the title. Any scrollY from 1 up to that pixel value changes nothing, so
            // the bar keeps whichever state was set last. For example, if 70 dp is 210 px,
            // scrolling back from 300 to 100 leaves the bar white.
            int dp70 = DensityUtil.dp2px(SmartMatchingActivity.this, 70);
            if (scrollY <= 0) {   //设置标题的背景颜色
                titleBg.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                titleBack.setColorFilter(getResources().getColor(R.color.white));
                titleName.setVisibility(View.GONE);
                ImmersionBar.with(this)
                        .statusBarView(R.id.top_view)
                        .fullScreen(true)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .init();
            } else if (scrollY > dp70) {
                titleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
                titleBack.setColorFilter(getResources().getColor(R.color.black));
                titleName.setVisibility(View.VISIBLE);
                ImmersionBar.with(this)
                        .statusBarView(R.id.top_view)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both adapters receive the same list object, one through refreshData and the other
        // through setList.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("ceshi");
        }
        matchingAdapter.refreshData(list);
        offlineAdapter.setList(list);
    }
}
