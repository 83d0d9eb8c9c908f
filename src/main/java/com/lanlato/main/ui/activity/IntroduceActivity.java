/*
 * Shows a fixed introduction page and the service phone number passed in by openActivity; tapping
 * the number opens the dialer with it filled in. The number arrives as the "phone" extra, is read
 * once in initView and is kept in a field for the click handler.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;

/**
 * 了解我们：平台介绍和客服电话，点击电话打开拨号盘
 */
public class IntroduceActivity extends BaseActivity {

    private TextView tvPhone;
    private String phone;

    public static void openActivity(Context context, String phone) {
        Intent intent = new Intent(context, IntroduceActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        phone = getIntent().getStringExtra("phone");
        tvPhone = findViewById(R.id.tv_phone);
        // A missing extra leaves the view blank, since setText(null) shows nothing.
        tvPhone.setText(phone);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.about_us);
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
    protected void initListener() {
        super.initListener();
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer and needs no call permission. A missing
                // number gives "tel:", so the dialer opens empty rather than showing "tel:null".
                intent.setData(Uri.parse("tel:" + (phone == null ? "" : phone)));
                startActivity(intent);
            }
        });
    }
}
