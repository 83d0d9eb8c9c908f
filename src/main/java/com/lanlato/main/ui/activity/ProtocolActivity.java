/*
 * Lists the app's user agreements. Each protocol_ method receives the clicked View and opens one
 * fixed page under Action.HTML in WebViewActivity, passing a title and the trailing argument 1.
 * The member-agreement row is visible only while SaveMessage.isIsVIPShow() is true. That flag is
 * checked when the view is created and again whenever event 4100 arrives.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.main.R;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity {

    /**
     * Row holding the member-agreement entry; its visibility follows the VIP flag.
     */
    private RelativeLayout rl_member;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, ProtocolActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        // titleName is used right after initTitle.
        initTitle(findViewById(R.id.title_layout));
        titleName.setText("用户协议");
        rl_member = findViewById(R.id.rl_member);
        rl_member.setVisibility(SaveMessage.isIsVIPShow()?View.VISIBLE:View.GONE);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage event) {
        super.handleEvent(event);
        // Only code 4100 is handled; re-reading the flag keeps the row in step while the screen
        // stays open.
        switch (event.code){
            case 4100:
                rl_member.setVisibility(SaveMessage.isIsVIPShow()?View.VISIBLE:View.GONE);
                break;
        }
    }

    //注册协议
    public void protocol_register(View view) {
        WebViewActivity.openActivity(this, "注册协议", Action.HTML + "registerAgreement.html",1);
    }

    //用户隐私
    public void protocol_privacy(View view) {
        WebViewActivity.openActivity(this, "用户隐私协议",  Action.HTML + "privacyAgreement.html",1);
    }

    //用户信息使用授权
    public void protocol_usermassage(View view) {
        WebViewActivity.openActivity(this, "用户信息使用授权书", Action.HTML + "infoAuthorization.html",1);
    }

    //会员权益购买协议
    public void protocol_member(View view) {
        WebViewActivity.openActivity(this, "会员权益购买协议", Action.HTML + "memberAgreement.html",1);
    }

    //人脸核身个人信息处理授权协议
    public void protocol_faceprocessing(View view){
        WebViewActivity.openActivity(this, "人脸核身个人信息处理授权协议", Action.HTML + "faceProcessing.html",1);
    }

    //个人身份信息处理授权书
    public void protocol_infoprocessing(View view){
        WebViewActivity.openActivity(this, "个人身份信息处理授权书", Action.HTML + "infoProcessing.html",1);
    }

    //个人信息共享清单
    public void protocol_infoInventory(View view){
        WebViewActivity.openActivity(this, "个人信息共享清单",  Action.HTML + "infoInventory.html",1);
    }

    //第三方SDK说明
    public void protocol_sdkexplain(View view){
        WebViewActivity.openActivity(this, "第三方SDK说明",  Action.HTML + "sdkExplain.html",1);
    }
}
