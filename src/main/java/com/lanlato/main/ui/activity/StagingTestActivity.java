/*
 * Collects a name and an identity number on a test screen whose title is passed in by the caller.
 * openActivity stores the title under the "titleStr" extra and initTitle reads it back. The
 * confirm button's click handler checks the two fields in order and stops at the first empty one.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.utils.BackgroundHelperUtils;

/**
 * @ Describe：分期测试
 */
public class StagingTestActivity extends BaseActivity {
    private EditText name_et, iden_et;
    private TextView sure_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staging_test;
    }


    public static void openActivity(Context context, String titleStr) {
        Intent intent = new Intent(context, StagingTestActivity.class);
        // This key must match the one read in initTitle. An intent started without it makes
        // getStringExtra return null for the title.
        intent.putExtra("titleStr", titleStr);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        name_et = findViewById(R.id.name_et);
        iden_et = findViewById(R.id.iden_et);
        sure_tv = findViewById(R.id.sure_tv);
        // Gives the confirm button a background built from the two colour strings and a 4 dp size
        // converted to pixels.
        BackgroundHelperUtils.getInstance().setLeftRight(sure_tv, "#669AFF", "#1CCEF3", DensityUtil.dp2px(this, 4));

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a field holding only spaces counts as empty and gets
                // the same prompt as a blank one.
                String name = name_et.getText().toString().trim();
                String identity = iden_et.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入您的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(identity)) {
                    ToastUtil.showToast("请输入您的身份证号");
                    return;
                }
                ToastUtil.showToast("姓名或者身份证号有误");
            }
        });
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        String stringExtra = getIntent().getStringExtra("titleStr");
        titleName.setText(stringExtra);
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


}
