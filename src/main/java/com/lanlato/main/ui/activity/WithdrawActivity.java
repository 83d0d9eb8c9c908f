/*
 * Lets the user turn a points balance into a cash withdrawal sent to an account they type in. The
 * balance comes from the saved user bean when the screen starts. The points-per-unit ratio is
 * fetched from the server. All later arithmetic runs on a main-thread Handler, and its message
 * code picks the action: deduct, fill in the maximum, validate and submit, validate typed text, or
 * show the withdrawable amount. Clicks and text edits only post messages, and the handler drops
 * every one of them until the ratio has arrived. A successful POST posts a deduction message, so
 * the shown balance falls by amount × ratio without reloading.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.DialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    private View tvCommit;
    private TextView gold;
    /**
     * Points balance shown in the gold view. It is read once from the saved user bean and
     * afterwards only reduced here, by message 0 after each successful withdrawal.
     */
    private BigDecimal integralBalance;
    /**
     * Points charged per unit of withdrawal amount, as returned by the server. It stays null until
     * getPointsRatio succeeds.
     */
    private BigDecimal proportion;
    /**
     * Amount last parsed from the amount field or set by the fill-maximum action. Text that cannot
     * be parsed sets it to zero.
     */
    private BigDecimal currentAmount;
    private AppCompatEditText withdraw_amount;
    private TextView all;
    private AppCompatEditText account;
    private TextView withdraw_desc;


    /**
     * Starts this screen with no extras, because the balance and ratio are read from SaveMessage
     * and the server.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        super.initView();
        intiTitle();
        tvCommit = findViewById(R.id.tv_commit);
        gold = findViewById(R.id.tv_gold);
        withdraw_amount = findViewById(R.id.withdraw_amount);
        all = findViewById(R.id.all);
        account = findViewById(R.id.account);
        // The balance reflects whatever the cached user bean held when this screen opened.
        integralBalance = BigDecimal.valueOf(SaveMessage.getBean().getIntegral());
        gold.setText(String.valueOf(integralBalance));
        withdraw_desc = findViewById(R.id.withdraw_desc);

    }

    private void intiTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.white));
        titleName.setText(R.string.mine_withdraw);
        titleBg.setBackgroundResource(R.color.transparent);
        titleMenu.setText("提现记录");
        titleMenu.setTextColor(getResources().getColor(R.color.white));
        // The title menu opens the withdrawal history screen.
        titleMenu.setOnClickListener(view -> {
            WithdrawalsRecordActivity.openActivity(this);
        });
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarView gives top_view the status bar's height so content laid out full screen
        // stays below it.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .fullScreen(true)
                .addTag("WithdrawActivity")
                .init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCommit.setOnClickListener(this);
        all.setOnClickListener(this);
        withdraw_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field leaves currentAmount at its previous value and schedules no
                // check.
                if (s != null && !s.toString().isEmpty()) {
                    try {
                        currentAmount = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        currentAmount = BigDecimal.ZERO;
                        return;
                    }
                    // Each edit cancels the pending check and reposts it, so only an edit followed
                    // by 500 ms of quiet is validated. Typing "1" then "2" quickly gives one
                    // check, of 12.
                    mHandler.removeMessages(3);
                    mHandler.sendEmptyMessageDelayed(3, 500);

                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getPointsRatio();
    }

    /**
     * The reply data is turned into a string and then a BigDecimal. Message 4 then shows the
     * withdrawable amount. The null test skips the post when the reply arrives after onDestroy.
     */
    public void getPointsRatio() {
        MainHttpUtils.getPointsRatio(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                proportion = new BigDecimal(String.valueOf(data));
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private LoadingDialog loadDialog;

    /**
     * Posts sum and account as a JSON body, with the stored token in the Authorization header. A
     * loading dialog stays up until onSuccess or onError. Callers pass currentAmount as already
     * checked by message 2.
     */
    public void pointsWithdrawal(String sum, String alipayAccount) {

        loadDialog = DialogUtil.getInstance().loadDialog(this, "提现中...");
        loadDialog.show();

        Map<String, Object> map = new HashMap<>();
        map.put("sum", sum);
        map.put("alipayAccount", alipayAccount);

        OkGo.<JsonBean>post(HttpClient.getInstance().mUrl + "/app/appWithdrawalsRecord/pointsWithdrawal")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .upRequestBody(JsonUtil.getRequestBody(map))
                .execute(new AbsCallback<JsonBean>() {
                    @Override
                    public JsonBean convertResponse(okhttp3.Response response) throws Throwable {
                        // The raw body is parsed into a JsonBean here, and onSuccess receives the
                        // result.
                        JsonBean data = JsonUtil.jsonToObject(response.body().string(), JsonBean.class);
                        return data;
                    }

                    @Override
                    public void onSuccess(Response<JsonBean> response) {
                        JsonBean data = response.body();
                        if (loadDialog.isShowing() && loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        // Only codes 200 and 500 are handled. Any other code closes the dialog and
                        // shows nothing.
                        switch (data.getCode()) {
                            case 200:
                                ToastUtil.showToast(data.getMsg());
                                if (mHandler != null) {
                                    // Message 0 uses currentAmount and proportion as they stand
                                    // when the message runs.
                                    mHandler.sendEmptyMessage(0);
                                }
                                DialogUtil.WithdrawDialog(WithdrawActivity.this);
                                break;

                            case 500:
                                ToastUtil.showToast(data.getMsg());
                                break;

                        }
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                        // Network and conversion failures both end with the same generic failure
                        // toast.
                        ToastUtil.showToast("提现失败");
                    }
                });
    }

    // 0: deduct withdrawn points, 1: fill in the maximum amount, 2: validate and submit,
    // 3: validate the typed amount, 4: show the withdrawable amount
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Until the ratio is known, every message is dropped, including a submit from the
            // commit button.
            if (proportion == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Example: ratio 100, balance 1050, amount 10 gives 1050 − 1000 = 50 shown.
                    integralBalance = integralBalance.subtract(currentAmount.multiply(proportion));
                    gold.setText(String.valueOf(integralBalance));
                    break;
                case 1:
                    // A balance below the cost of one unit means nothing can be withdrawn.
                    if (proportion.compareTo(integralBalance) > 0) {
                        ToastUtil.showToast("积分不足不能提现");
                    } else {
                        // The division keeps two decimals, rounded down, and the fraction is then
                        // dropped. A balance of 1050 with ratio 100 gives 10.50, then 10.
                        currentAmount = BigDecimal.valueOf(integralBalance.divide(proportion, 2, BigDecimal.ROUND_DOWN).intValue());
                        // Rounding down before the cut keeps the amount within the balance, as in
                        // message 4, so this check passes.
                        if (proportion.multiply(currentAmount).compareTo(integralBalance) > 0) {
                            ToastUtil.showToast("积分不足不能提现");
                        } else {
                            // Setting the text fires the TextWatcher, which reparses the same
                            // value and schedules a message 3 check.
                            withdraw_amount.setText(String.format("%1$s", currentAmount));
                        }

                    }

                    break;

                case 2:
                    // compareTo(...) < 1 is true for zero or a negative amount.
                    if (currentAmount.compareTo(new BigDecimal("0")) < 1) {
                        ToastUtil.showToast("可提现金额不能小于最小值");
                    } else {
                        // With ratio 100 and balance 1050, an amount of 11 costs 1100 and is
                        // refused, while 10 costs 1000 and is sent.
                        if (currentAmount.multiply(proportion).compareTo(integralBalance) > 0) {
                            ToastUtil.showToast("可提现金额超过最大值");
                        } else {
                            pointsWithdrawal(String.valueOf(currentAmount), account.getText().toString().trim());
                        }


                    }

                    break;
                case 3:

                    // These checks only warn; nothing is blocked while typing. Message 2 repeats
                    // them before any submit.
                    if (currentAmount.compareTo(new BigDecimal("0")) < 1) {
                        ToastUtil.showToast("可提现金额不能小于最小值");
                    }
                    if (currentAmount.multiply(proportion).compareTo(integralBalance) > 0) {
                        ToastUtil.showToast("可提现金额超过最大值");
                    }

                    break;

                case 4:
                    // Shows the largest whole amount the balance covers, as text. When the balance is below
                    // one unit's cost, 0 is shown.
                    if (proportion.compareTo(integralBalance) > 0) {
                        withdraw_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "很抱歉，您的当前余额为", integralBalance, "八戒币，仅可提现", 0, "元"));
                    } else {
                        // Example: balance 250, ratio 100 gives 2.50, which is shown as 2.
                        BigDecimal temp = BigDecimal.valueOf(integralBalance.divide(proportion, 2, BigDecimal.ROUND_DOWN).intValue());

                        withdraw_desc.setText(String.format("%1$s%2$s%3$s%4$s%5$s", "很抱歉，您的当前余额为", integralBalance, "八戒币，仅可提现", temp, "元"));

                    }
                    break;


            }
        }
    };

    @Override
    public void onClick(View v) {
        // When canClick() returns true, the click is dropped before any check.
        int id = v.getId();
        if (canClick()) {
            return;
        }
        if (id == R.id.tv_commit) {
            // Only empty fields are checked here, on the raw text. Numeric and balance checks
            // happen in message 2.
            if (withdraw_amount.getText().toString().isEmpty()) {
                ToastUtil.showToast("请输入提现金额");
            } else if (account.getText().toString().isEmpty()) {
                ToastUtil.showToast("请输入支付宝账户");
            } else {
                mHandler.sendEmptyMessage(2);

            }
        } else if (id == R.id.all) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages cancels a scheduled input check. After the handler is
        // nulled, the network callbacks skip their posts because they test for null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
