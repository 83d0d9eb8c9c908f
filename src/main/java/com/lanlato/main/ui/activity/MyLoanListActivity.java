/*
 * Hosts four order-status lists in a ViewPager and keeps a row of four text tabs in step with it.
 * initView gathers the tab views. initData builds one MyLoanListFragment per tab, uses the tab
 * texts as page titles and opens the page given by the "position" extra. initListener wires both
 * directions: a tab click moves the pager, and every page change, from a swipe or a click,
 * recolours the tabs.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.PagerAdapter;
import com.lanlato.main.ui.fragment.MyLoanListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款：四个订单状态页签，每页一个 MyLoanListFragment
 * 页签 i 对应 fragment 的 position i + 1（即 orderStatus 与列表条目类型 1-4）
 */
public class MyLoanListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView[] tabs;
    private int position;

    /**
     * @param position 打开时选中的页签 0-3
     */
    public static void openActivity(Context context, int position) {
        Intent intent = new Intent(context, MyLoanListActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_loan_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        position = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewPager);
        tabs = new TextView[]{findViewById(R.id.tv_tab_0), findViewById(R.id.tv_tab_1),
                findViewById(R.id.tv_tab_2), findViewById(R.id.tv_tab_3)};
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.my_loan);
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
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            fragments.add(MyLoanListFragment.getFuYongFragment(i + 1));
            titles[i] = tabs[i].getText().toString();
        }
        // A limit equal to the page count keeps all four pages alive, so each list is built once
        // and not rebuilt when the user swipes back and forth.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The explicit tabSelected call is needed at least for position 0, where the pager is
        // already on page 0 and fires no page-selected event.
        viewPager.setCurrentItem(position, false);
        tabSelected(position);
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabSelected(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // Only the pager moves here; the colours change when its listener fires, so
                // clicking the tab already shown changes nothing.
                viewPager.setCurrentItem(i);
            }
        }
    }

    private void tabSelected(int selected) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == selected);
            // Every tab is reset on each call, so exactly one tab carries the selected state and
            // colour for any index from 0 to 3.
            tabs[i].setTextColor(getResources().getColor(i == selected ? R.color.color_1781FE : R.color.color_666666));
        }
    }
}
