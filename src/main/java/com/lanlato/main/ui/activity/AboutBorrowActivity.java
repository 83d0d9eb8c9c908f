/*
 * A static screen that shows the loan notes from its layout under a titled bar, with a white
 * status bar and dark icons; openActivity starts it with no extras.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;

/**
 * 关于借款：借款须知
 */
public class AboutBorrowActivity extends BaseActivity {

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, AboutBorrowActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_borrow;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.about_borrow);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows(true) pads the content below the status bar, so the white bar does not
        // cover the title.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
