/*
 * Shows the message passed in the "tip" extra. The only way out is confirming: back presses are
 * swallowed, and confirm clears the stored login, restarts LoginActivity on a fresh task and
 * closes this screen.
 */
package com.lanlato.main.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlato.common.CommonAppConfig;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;

public class LoginInvalidActivity extends BaseActivity implements View.OnClickListener {
    private TextView content;
    private TextView btnConfirm;
    private String extra;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    protected void initView() {
        super.initView();
        content = (TextView) findViewById(R.id.content);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        extra = getIntent().getStringExtra("tip");
        content.setText(extra);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommonAppConfig.getInstance().clearLoginInfo();
        LoginActivity.forward();
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation when this screen leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
