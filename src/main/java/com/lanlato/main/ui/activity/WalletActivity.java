/*
 * Shows the user's points wallet: the points balance, a sign-in entry, shortcuts to other wallet
 * screens and a list of reward tasks loaded from the server. The balance starts from the cached
 * SaveMessage user bean, is read again in onResume and is updated from bus events carrying a fresh
 * UserInfoBean. Tapping a task either claims it through collectPoints or routes to the screen that
 * fulfils it. A successful claim posts a bus event and reloads the task list, so the list and
 * balance stay in step with the server.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.ui.adapter.TaskAdapter;
import com.lanlato.main.ui.bean.TaskConfigBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.utils.ButtonBgUtil;

import java.util.List;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points balance label, written in initView, onResume and handleEvent.
     */
    private TextView tv_amout;
    /**
     * Task list adapter, created in initView; initListener and the task callbacks use it, so
     * initView must run before them.
     */
    private TaskAdapter adapter;
    /**
     * Sign-in tag and entry inside the ic_wallet include; canSignIn shows or hides both from the
     * same server flag.
     */
    private TextView tv_walled_tag;
    private LinearLayout ll_walled;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        RecyclerView taskList = findViewById(R.id.rv_task);
        tv_amout = findViewById(R.id.tv_amout);
        View view = findViewById(R.id.ic_wallet);
        tv_walled_tag = view.findViewById(R.id.tv_walled_tag);
        ll_walled = view.findViewById(R.id.ll_walled);
        // The same ll_walled view is stored above and also opens sign-in, so hiding it in
        // canSignIn removes the sign-in entry.
        view.findViewById(R.id.ll_walled).setOnClickListener(this);
        view.findViewById(R.id.ll_raise).setOnClickListener(this);
        view.findViewById(R.id.ll_order).setOnClickListener(this);
        view.findViewById(R.id.ll_apply).setOnClickListener(this);
        TextView title = findViewById(R.id.title_head);
        title.setVisibility(View.GONE);
        // Shows the cached balance at once, before any server data arrives.
        tv_amout.setText(String.valueOf(SaveMessage.getBean().getIntegral()));
        taskList.setAdapter(adapter = new TaskAdapter(this));
        ButtonBgUtil.setView(view, 2);
        initTitle();
        canSignIn();
    }

    @Override
    protected void initData() {
        super.initData();
        getPointsConfiguration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sign-in status and balance may change on screens opened from here, so both are read
        // again each time the activity returns to the front.
        canSignIn();
        tv_amout.setText(String.valueOf(SaveMessage.getBean().getIntegral()));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("WalletActivity")
                .init();
    }

    private void initTitle(){
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setText(R.string.home_title2);
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleBg.setBackgroundResource(R.color.transparent);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tasks whose status is true are claimed directly; the rest are routed by configuration id
        // to the screen that completes them.
        adapter.setOnItemClickListener((bean, i) -> {
            UserInfoBean userInfo = SaveMessage.getBean();
            if (!bean.isStatus()) {
                switch (bean.getPointsConfigurationId()) {
                    // When the VIPORHIDDEN flag is set, the task cannot be claimed yet; otherwise
                    // a non-VIP user goes to the rights page, and a VIP user gets no action.
                    case 7://需要vip
                        if (SpUtil.getInstance().VIPORHIDDEN) {
                            ToastUtil.showToast("暂时还不能领取哦");
                            return;
                        }
                        if (!userInfo.isVip()) {
                            RightsDetailActivity.openActivity(this, "PERSONAL_CENTER");
                        }
                        break;
                    // Id 8 and any unknown id both open the task's link in a web view with its
                    // title.
                    case 8:
                        WebViewActivity.openActivity(this, bean.getTitle(), bean.getLink(), 1);
                        break;
                    case 9://设置银行卡
                        // The return skips the break, so the user only sees the toast when bank
                        // card approval is not required.
                        if (!userInfo.isNeedBankCardApprove()) {
                            ToastUtil.showToast("暂时还不能领取哦");
                            return;
                        }
                        BankBindActivity.openActivityHome(this, false, "PERSONAL_CENTER");
                        break;
                    case 10://补充数据
                        // Details are only requested when the user bean says they are needed and
                        // not yet approved; if they are already approved, nothing happens.
                        if (!userInfo.isNeedDetailsApprove()) {
                            ToastUtil.showToast("暂时还不能领取哦");
                            return;
                        }
                        if (!userInfo.isDetailsApprove()) {
                            BaseMessageNewActivity.openActivityHome(this, false, "WALLET");
                        }
                        break;
                    case 11://实名认证
                        // Same pattern as the details case: the toast shows when ID card approval
                        // is not required, and the authentication screen opens only if the ID card
                        // is not yet approved.
                        if (!userInfo.isNeedIdCardApprove()) {
                            ToastUtil.showToast("暂时还不能领取哦");
                            return;
                        }
                        if (!userInfo.isIdCardApprove()) {
                            SuperLoanAuthenticationActivity.openActivity(this, true);
                        }
                        break;
                    case 12://直接领取
                        // Id 12 claims the task without any other step, just like a task whose
                        // status is true.
                        collectPoints(bean.getId());
                        break;
                    default://其它情况
                        WebViewActivity.openActivity(this, bean.getTitle(), bean.getLink(), 1);
                        break;
                }
            }else {
                collectPoints(bean.getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_walled) {//签到
            SignInActivity.openActivity(this);
        } else if (id == R.id.ll_raise) {//回收
            RedeemActivity.openActivity(this);
        } else if (id == R.id.ll_order) {//提现
            WithdrawActivity.openActivity(this);
        } else if (id == R.id.ll_apply) {//金币明细
            GoldDetailActivity.openActivity(this);
        }
    }

    @Override
    public void handleEvent(EventBusMessage event) {
        super.handleEvent(event);
        // Only events with code 4098 are handled, and their object is cast to UserInfoBean, so a
        // sender using this code must attach that type.
        if (event.code == 4098) {
            UserInfoBean bean = (UserInfoBean) event.object;
            tv_amout.setText(String.format("%1$s", bean.getIntegral()));
        }
    }

    /**
     * 签到状态
     */
    public void canSignIn() {
        MainHttpUtils.canSignIn(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                JSONObject bean = (JSONObject) data;
                // For example, isItPossible = false hides both the tag and the sign-in entry; true
                // shows both.
                tv_walled_tag.setVisibility(bean.getBoolean("isItPossible") ? View.VISIBLE : View.GONE);
                ll_walled.setVisibility(bean.getBoolean("isItPossible") ? View.VISIBLE:View.GONE);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * 查询任务数据
     */
    public void getPointsConfiguration() {
        MainHttpUtils.getPointsConfiguration(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response data is parsed as an array of TaskConfigBean and replaces the
                // adapter's contents.
                List<TaskConfigBean> list = JsonUtil.getJsonArray(data, TaskConfigBean.class);
                adapter.refreshData(list);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 领取
     */
    public void collectPoints(int id) {
        // The claim result is handled only in onEmptySuccess, as no data comes back with the
        // reply.
        MainHttpUtils.collectPoints(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // Shows the server's message, then asks other screens to reload user info, which
                // is how the balance here gets updated.
                ToastUtil.showToast(msg);
                //刷新个人信息
                EventBusUtils.post(EventBusMessage.getInstance("", 4097));
                // Reloads the tasks so the claimed one shows its new status.
                getPointsConfiguration();
            }
        });
    }
}
