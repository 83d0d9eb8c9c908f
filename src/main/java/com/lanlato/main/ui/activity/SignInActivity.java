/*
 * Daily sign-in screen. It shows the coin balance, a text of signed-in days, a grid of sign-in
 * slots and a ranking list, each filled by its own request started in initData. A normal sign-in
 * or a make-up sign-in refreshes the grid, the days text and the ranking, and posts event 0x1001.
 * A make-up runs in three steps: tapping a broken-sign day saves its week in the week field,
 * getConsume fetches the cost and shows it in a dialog, and confirming calls canReissue with the
 * saved week. The balance label changes only when an event with code 0x1002 arrives carrying a
 * UserInfoBean.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.SignInAdapter;
import com.lanlato.main.ui.adapter.SignInRankAdapter;
import com.lanlato.main.ui.bean.RankingBean;
import com.lanlato.main.ui.bean.SignInBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.SignInHintDialog;
import com.lanlato.main.ui.views.NoPaddingTextView;
import com.lanlato.main.utils.SelectorFactory;

import java.util.List;

public class SignInActivity extends BaseActivity implements OnItemClickListener<SignInBean>, View.OnClickListener {
    private NoPaddingTextView tvTime;
    private RecyclerView rv_sign, rv_grand_total;
    private TextView tvSum, tvSignIn;
    private SignInAdapter signInAdapter;
    private SignInRankAdapter rankAdapter;
    /**
     * Week of the missed day last tapped in onItemClick. It is read when the make-up dialog is
     * confirmed, so it is set before getConsume runs.
     */
    private int week;
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTime = (NoPaddingTextView) findViewById(R.id.tv_time);
        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        rv_sign.addItemDecoration(new GridSpacingItemDecoration(7, 7, false));
        rv_grand_total = (RecyclerView) findViewById(R.id.rv_grand_total);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        tvSignIn = (TextView) findViewById(R.id.tv_sign_button);
        initTitle();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        // Title bar is coloured white on a transparent background, with its divider hidden, so it
        // sits over the full-screen header set up in initImmersionBar.
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleBg.setBackgroundResource(R.color.transparent);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.top_view).fullScreen(true).addTag("SignInActivity").init();
    }

    @Override
    protected void initData() {
        super.initData();
        // The starting balance comes from SaveMessage, and handleEvent overwrites it when a 0x1002
        // event arrives.
        tvSum.setText(String.format("%1$s%2$s", "我的八戒币：",SaveMessage.getIntegral()));
        signInAdapter = new SignInAdapter(this, this);
        rv_sign.setAdapter(signInAdapter);
        rankAdapter = new SignInRankAdapter(this);
        rv_grand_total.setAdapter(rankAdapter);
        // Four separate requests. Each callback fills only its own view, so they may finish in any
        // order.
        canSignIn();
        signInDays();
        getSignInList();
        signInRanking();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvSignIn.setOnClickListener(this);
    }

    /**
     * Sets the button from the server's isItPossible flag. False means already signed in and gets
     * "已签到" with a flat light-blue background; true gets "立即签到" with a blue gradient.
     */
    public void canSignIn() {
        MainHttpUtils.canSignIn(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response is cast straight to a fastjson JSONObject, so it must be an object
                // with a boolean isItPossible.
                JSONObject bean = (JSONObject) data;
                boolean isSignIn = bean.getBoolean("isItPossible");
                if (!isSignIn) {
                    tvSignIn.setText("已签到");
                    tvSignIn.setBackground(SelectorFactory.newShapeSelector()
                            .setShape(GradientDrawable.RECTANGLE)
                            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                            .setCornerRadius(60)
                            .setGradientColors(getResources().getColor(R.color.color_C0DDFF), getResources().getColor(R.color.color_C0DDFF))
                            .create());
                } else {
                    tvSignIn.setText("立即签到");
                    tvSignIn.setBackground(SelectorFactory.newShapeSelector()
                            .setShape(GradientDrawable.RECTANGLE)
                            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                            .setCornerRadius(60)
                            .setGradientColors(getResources().getColor(R.color.color_3591FF), getResources().getColor(R.color.color_0074FE))
                            .create());
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    public void getSignInList() {
        MainHttpUtils.getSignInList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<SignInBean> bean = JsonUtil.getJsonArray(data, SignInBean.class);
                signInAdapter.setData(bean);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    public void signInRanking() {
        MainHttpUtils.signInRanking(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<RankingBean> bean = JsonUtil.getJsonArray(data, RankingBean.class);
                rankAdapter.setData(bean);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Sends the make-up sign-in for the given week. On success it refreshes the grid, days text
     * and ranking, posts 0x1001 and shows the server message as a toast.
     */
    public void canReissue(int week) {
        MainHttpUtils.canReissue(week, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                getSignInList();
                signInDays();
                signInRanking();
                EventBusUtils.post(EventBusMessage.getInstance("", 0x1001));
                ToastUtil.showToast(msg);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Success arrives through onEmptySuccess, not onSuccess. The button is switched to the
     * signed-in look locally instead of asking canSignIn again, and then the three views refresh.
     */
    public void signIn() {
        MainHttpUtils.signIn(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                tvSignIn.setText("已签到");
                tvSignIn.setBackground(SelectorFactory.newShapeSelector()
                        .setShape(GradientDrawable.RECTANGLE)
                        .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                        .setCornerRadius(60)
                        .setGradientColors(getResources().getColor(R.color.color_C0DDFF), getResources().getColor(R.color.color_C0DDFF))
                        .create());
                getSignInList();
                signInDays();
                signInRanking();
                EventBusUtils.post(EventBusMessage.getInstance("", 0x1001));
            }
        });
    }

    public void signInDays() {
        MainHttpUtils.signInDays(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The server value is formatted with "%s" into the days label, so it can be any
                // type.
                tvTime.setText(String.format("%s", data));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Fetches the make-up cost and puts it into the signIn string resource, which becomes the text
     * of the confirmation dialog.
     */
    public void getConsume() {
        MainHttpUtils.getConsume(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                signInHintDialog(String.format(getResources().getString(R.string.signIn), data));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        // Only code 0x1002 is handled, and its object is cast to UserInfoBean, so any sender of
        // that code must attach one.
        if (baseEvent.code == 0x1002) {
           UserInfoBean object = (UserInfoBean) baseEvent.object;
            tvSum.setText(String.format("%1$s%2$s", "我的八戒币：",object.getIntegral()));
        }
    }

    //补签弹窗
    public void signInHintDialog(String content) {
        // A new dialog is built on each call. The isFinishing check stops it from showing on a
        // closing activity, since the cost request may return after the user leaves.
        SignInHintDialog dialog = new SignInHintDialog(this);
        dialog.setData(content);
        dialog.confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Reads the week field when the button is pressed, not when the dialog was built, so
            // it submits the most recently tapped day.
            canReissue(week);
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onItemClick(SignInBean signInBean, int position) {//补签
        // Only days flagged as broken sign start the make-up flow; taps on any other day do
        // nothing.
        if (signInBean.isBrokenSign()) {
            week = signInBean.getWeek();
            getConsume();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_button) {//签到
            signIn();
        }
    }
}
