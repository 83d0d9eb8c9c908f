/*
 * Shows the two pure-flow verification steps, real-name and basic information, as done or undone,
 * and sends taps to the page for the first unfinished step. The user state comes from
 * SaveMessage.getBean() in initView. It is replaced whenever a 4098 event delivers a fresh
 * UserInfoBean, and each time setType redraws both rows. onResume posts the 4097 request, so every
 * return to this screen asks for fresh state. Once both steps are done, the commit button moves on
 * to the contact page and closes this one.
 */
package com.lanlato.main.ui.activity.pure;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.ui.bean.UserInfoBean;

/**
 * 纯版认证：实名认证、基本信息两步的完成状态，两步都完成后下一步进入联系人信息
 * (PureContactPersonActivity → PureApplyLoanActivity → PureCountdownActivity)
 */
public class PureAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout certification_layout, base_layout;
    private TextView tv_message, tv_certification, tv_commit;
    /**
     * Current verification state. It is null until SaveMessage or a 4098 event supplies one, and
     * while it is null neither the rows nor the taps react.
     */
    private UserInfoBean bean;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, PureAuthenticationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pure_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        certification_layout = findViewById(R.id.certification_layout);
        base_layout = findViewById(R.id.base_layout);
        tv_message = findViewById(R.id.tv_message);
        tv_certification = findViewById(R.id.tv_certification);
        tv_commit = findViewById(R.id.tv_commit);
        bean = SaveMessage.getBean();
        setType();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.pure_authentication);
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
        certification_layout.setOnClickListener(this);
        base_layout.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求刷新认证信息，结果以 4098 事件返回
        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage eventBean) {
        super.handleEvent(eventBean);
        // Any other event code leaves the state untouched. The payload is cast without a check, so
        // a 4098 event must carry a UserInfoBean.
        if (eventBean.code == 4098) {
            bean = (UserInfoBean) eventBean.object;
            setType();
        }
    }

    private void setType() {
        if (bean == null) {
            return;
        }
        // tv_message follows the real-name flag and tv_certification follows the basic-information
        // flag.
        setState(tv_message, bean.isApiIdCardApprove());
        setState(tv_certification, bean.isBasicApprove());
    }

    /**
     * Paints one step row: done shows mine_finish in color_1781FE, and undone shows pure_undone in
     * color_BDBDBD.
     */
    private void setState(TextView textView, boolean done) {
        textView.setText(done ? R.string.mine_finish : R.string.pure_undone);
        textView.setTextColor(getResources().getColor(done ? R.color.color_1781FE : R.color.color_BDBDBD));
    }

    @Override
    public void onClick(View v) {
        if (canClick()) return;
        if (bean == null) {
            return;
        }
        int id = v.getId();
        // Each row opens its page only while that step is undone, so tapping a finished row does
        // nothing.
        if (id == R.id.certification_layout) {
            if (!bean.isApiIdCardApprove()) {
                SuperLoanAuthenticationActivity.openActivity(this);
            }
        } else if (id == R.id.base_layout) {
            // 基本信息在实名之后
            if (!bean.isApiIdCardApprove()) {
                ToastUtil.showToast("请先实名认证");
            } else if (!bean.isBasicApprove()) {
                BaseMessageNewActivity.openActivity("", this);
            }
        } else if (id == R.id.tv_commit) {
            // 未完成的第一步先打开，实名页完成后接着打开基本信息
            if (!bean.isApiIdCardApprove()) {
                SuperLoanAuthenticationActivity.openActivity(this, true);
            } else if (!bean.isBasicApprove()) {
                BaseMessageNewActivity.openActivity("", this);
            } else {
                PureContactPersonActivity.openActivity(this);
                // finish() removes this screen from the back stack once both steps are done, so
                // Back from the contact page does not return here.
                finish();
            }
        }
    }
}
