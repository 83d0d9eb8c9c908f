/*
 * Points exchange screen: it shows the stored user's points total under a transparent, white-text
 * title, with the page drawn full screen beneath the status bar.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.adapter.RedeemAdapter;

/**
 * 功能描述：积分兑换
 */
public class RedeemActivity extends BaseActivity implements OnItemClickListener {
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, RedeemActivity.class);
        context.startActivity(intent);
    }

    private TextView tv_amout;
    private RecyclerView rv_shops;
    private RedeemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeem;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tv_amout=findViewById(R.id.tv_amout);
        // The points are read from SaveMessage's bean once, when the view is built, and are not
        // refreshed while the screen stays open. Appending "" turns the value into text for
        // setText.
        tv_amout.setText(SaveMessage.getBean().getIntegral()+"");
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setText(R.string.home_title6);
        titleName.setTextColor(getResources().getColor(R.color.white));
        // The title bar is made transparent with a white back icon and title, and its divider is
        // hidden, so it sits over the page background.
        titleBg.setBackgroundResource(R.color.transparent);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("RedeemActivity")
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
    }



    @Override
    public void onItemClick(Object bean, int position) {

    }
}
