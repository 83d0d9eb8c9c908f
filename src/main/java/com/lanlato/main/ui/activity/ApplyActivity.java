/*
 * Shows the user's application list screen, with a refresh layout and a list backed by
 * ApplyAdapter. This class gives the adapter no items and registers no refresh or load listener,
 * so what it fills in is the empty state. The empty view is made visible in initView and gets its
 * picture and text in initData.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.ApplyAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 我的申请
 */
public class ApplyActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvView;
    private LinearLayout rlEmpty;
    private ImageView ivBg;
    private TextView tvText;
    private ApplyAdapter adapter;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_tracking;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rvView = (RecyclerView) findViewById(R.id.rv_view);
        rlEmpty = (LinearLayout) findViewById(R.id.rl_empty);
        // The empty view is shown from the start, not in response to a load result.
        rlEmpty.setVisibility(View.VISIBLE);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvText = (TextView) findViewById(R.id.tv_text);
        adapter = new ApplyAdapter(R.layout.item_apply_layout);
        rvView.setAdapter(adapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.mine_apply);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // The image and text are set here, so the empty view shows them only after initData runs.
        ivBg.setBackgroundResource(R.drawable.bg_meishenqing);
        tvText.setText(R.string.empty_apply);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }
}
