/*
 * Shows the audit screen with a privacy-agreement checkbox and a commit button. initView builds
 * the agreement line with a clickable link, and initListener wires the button so that it proceeds
 * only when the box is checked, opening PureAuthenticationActivity and closing this screen.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.pure.PureAuthenticationActivity;
import com.lanlato.main.ui.views.NoUnderlineSpan;
import com.lanlato.main.utils.SpannableStringUtils;

/**
 * The activity keeps no state beyond its views; the checkbox state is read at the moment of the
 * click, not tracked.
 */
public class AuditResultActivity extends BaseActivity {

    private LinearLayout llProtocol;
    private CheckBox cbProtocol;
    private TextView tvProtocol;
    private TextView tv_commit;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, AuditResultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_result;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        llProtocol = (LinearLayout) findViewById(R.id.ll_protocol);
        cbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        // Set before the text so the ClickableSpan on the agreement title can receive taps; the
        // link only shows a toast.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence spannableString = SpannableStringUtils.getBuilder("我已阅读并同意：")
                .append("《隐私服务协议》")
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .setClickSpan(new NoUnderlineSpan() {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.showToast("点击了《隐私服务协议》");
                    }
                }).setForegroundColor(getResources().getColor(R.color.color_1781FE)).create();
        tvProtocol.setText(spannableString);
    }

    /**
     * Reuses the shared title bar from BaseActivity, setting its text and hiding its divider while
     * leaving its colours untouched.
     */
    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.audit_detail);
        titleLine.setVisibility(View.GONE);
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

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked box stops here with a toast, so the next screen is never opened
                // without the agreement being accepted.
                if (!cbProtocol.isChecked()) {
                    ToastUtil.showToast("请阅读并同意《隐私服务协议》");
                    return;
                }
                PureAuthenticationActivity.openActivity(AuditResultActivity.this);
                // Finishing removes this screen from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }
}
