/*
 * Displays the approval result screen: initView looks up the views, colours three of them through
 * BackgroundHelperUtils and makes the title text clickable, and initData then fills the title with
 * a link-bearing message and attaches adapters to the two RecyclerViews. The rights list receives
 * a fixed set of strings, while the second list gets a WindControlAdapter with no data passed from
 * here. Nothing is fetched from the network; every value shown is built in this class.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.AuditResultVipAdapter;
import com.lanlato.main.ui.adapter.WindControlAdapter;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.BackgroundHelperUtils;
import com.lanlato.main.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核通过
 */
public class AuditPassActivity extends BaseActivity {

    /**
     * Receives the clickable message built in initData; its movement method is set in initView so
     * the click span can react to taps.
     */
    private TextView tvTitle;
    private TextView tvAgain;
    private LinearLayout llRights;
    private RecyclerView rvRights;
    private TextView tvOpen;
    /**
     * Despite its prefix this is a RecyclerView, bound to a WindControlAdapter in initData.
     */
    private RecyclerView tvWind;
    private AuditResultVipAdapter vipAdapter;

    /**
     * Starts the screen without extras; nothing is read from the Intent.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, AuditPassActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_pass;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAgain = (TextView) findViewById(R.id.tv_again);
        llRights = (LinearLayout) findViewById(R.id.ll_rights);
        rvRights = (RecyclerView) findViewById(R.id.rv_rights);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvWind = (RecyclerView) findViewById(R.id.tv_wind);

        BackgroundHelperUtils.getInstance().setLeftRight(tvAgain, "#4399FF", "#0074FE", 60);
        BackgroundHelperUtils.getInstance().setLeftRight(llRights, "#E6CB92", "#CB9348", 20);
        BackgroundHelperUtils.getInstance().setLeftRight(tvOpen, "#E6CB92", "#CB9348", 60);

        // Without LinkMovementMethod the ClickableSpan added in initData would be drawn, but taps
        // on it would not reach its onClick.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());


    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setText(R.string.audit_detail);
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleBg.setBackgroundResource(R.color.transparent);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("WalletActivity")
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();


        // Only the appended link text carries the click span and the colour; the leading sentence
        // keeps the view's own styling. Tapping the link just shows a toast.
        CharSequence spannableString = SpannableStringUtils.getBuilder("恭喜！您通过了三个风控，可根据需求随时申请；六个风控未通过，")
                .append("点击查看个人征信")
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.showToast("点击了点击查看个人征信");
                    }
                }).setForegroundColor(getResources().getColor(R.color.color_1781FE)).create();
        tvTitle.setText(spannableString);


        vipAdapter = new AuditResultVipAdapter(this);

        rvRights.setAdapter(vipAdapter);

        // Eighteen copies of the same string are inserted, so the rights list shows eighteen rows
        // if the adapter makes one row per entry.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            list.add("dede");
        }
        vipAdapter.insertList(list);


        tvWind.setAdapter(new WindControlAdapter(this));

    }
}
