/*
 * Runs a timed evaluation animation, then a loading dialog, then opens
 * ProductRecommendationActivity. initView calls startTest, whose 5-second timer fills the seek
 * bar, checks three boxes and updates the percent text. When it finishes, it shows the loading
 * dialog and starts a second timer that posts COUNTDOWN to mHandler, which opens the
 * recommendation with businessPath and finishes. A separate request chain (MatchPlan,
 * WhetherToApplyToday, then indexExposure or RecommendedAgency) stores the matched product's name,
 * rate and limits and sets isRequestEnd, or shows NoMatchProductDialog when no product is found.
 * onDestroy cancels the first timer, clears pending messages and closes the loading dialog.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.bean.HomeExposureBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.PureMatchIngBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.NoMatchProductDialog;
import com.lanlato.main.utils.DialogUtil;
import com.lanlato.main.utils.HomeSpeedLoanUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;

/**
 * 信息评估页面
 *
 */
public class EvaluateActivity extends BaseActivity {

    /**
     * The businessPath extra is passed on unchanged to ProductRecommendationActivity.
     */
    public static void openActivity(Context context, String method) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("businessPath", method);
        context.startActivity(intent);
    }

    private SpeedLoanBean speedLoanBean;
    private LargeLoanBean largeLoanBean;
    private boolean loanType;
    private String productName;
    private BigDecimal dailyInterestRate;
    private BigDecimal quotaMin,quotaMax;
    /**
     * Set to true once indexExposure or RecommendedAgency has stored product fields.
     */
    private boolean isRequestEnd = false;
    private CountDownTimer downTimer, waitTimer;
    /**
     * The message what value that mHandler turns into opening the recommendation page.
     */
    private static final int COUNTDOWN = 100;
    private String businessPath;

    private LoadingDialog loadDialog;
    private NoMatchProductDialog dialog;
    private boolean match;
    private PureMatchIngBean matchIngBean;

    private TextView tvSchedule;
    private CheckBox checkbox_1,checkbox_2,checkbox_3;

    private SeekBar mSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate2;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        businessPath = getIntent().getStringExtra("businessPath");
        tvSchedule = (TextView) findViewById(R.id.tv_schedule);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        checkbox_1 =  (CheckBox)findViewById(R.id.checkbox_1);
        checkbox_2 = (CheckBox)findViewById(R.id.checkbox_2);
        checkbox_3 = (CheckBox)findViewById(R.id.checkbox_3);
        // Called last, so every view it uses has already been looked up.
        startTest();
    }

    public void startTest() {
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        // A max of 50 matches the 5000 ms timer divided into 100 ms steps.
        mSeekBar.setMax(50);
        downTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time in 100 ms steps. For example, with 3400 ms left, (5000 - 3400) /
                // 100 = 16, so the bar is at 16 and the first box is checked.
                mSeekBar.setSecondaryProgress((int) ((5000 - millisUntilFinished) / 100));

                switch ((int) ((5000 - millisUntilFinished) / 100)) {
                    case 16:
                        checkbox_1.setChecked(true);
                        break;
                    case 32:
                        checkbox_2.setChecked(true);
                        break;
                    case 48:
                        checkbox_3.setChecked(true);
                        break;
                }
                // Percent is 100 minus the remaining time divided by 50. For example, 3000 ms
                // left shows 40%.
                tvSchedule.setText(String.format("%1$s%2$s", 100 - (int) (millisUntilFinished / 50), "%"));
            }

            @Override
            public void onFinish() {
                // Ticks stop before the remaining time reaches zero, so the bar is filled here.
                mSeekBar.setSecondaryProgress(50);
                // Kept in loadDialog so that dismiss, showDialog and onDestroy can close it.
                loadDialog = DialogUtil.getInstance().loadDialog(EvaluateActivity.this, "申请中...");
                loadDialog.show();
                startWaitTest();
            }
        }.start();
    }

    public void startWaitTest() {

        // CountDownTimer delivers its first tick right after start, so this timer cancels itself
        // at once and hands off to mHandler. Its onFinish, which closes the dialog and cancels the
        // largeMatch request, runs only if no tick has cancelled it.
        waitTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                waitTimer.cancel();
                mHandler.sendEmptyMessage(COUNTDOWN);
            }

            @Override
            public void onFinish() {
                dismiss();
                MainHttpUtils.cancel("largeMatch");
            }
        }.start();
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.evaluateTitle);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    // 方案匹配
    private void MatchPlan() {
        // The result is compared by its JSON text. Exactly true goes on to WhetherToApplyToday.
        // Anything else, or an abnormal reply, falls back to indexExposure. An empty reply does
        // nothing.
        MainHttpUtils.getMatchPlan("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

                if (JsonUtil.objectToJson(info).equals("true"))

                    WhetherToApplyToday();
                else
                    indexExposure();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                indexExposure();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    // 判断今日是否申请过极速借贷
    private void WhetherToApplyToday() {
        MainHttpUtils.getWhetherToApplyToday("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

                // True means the user already applied today, so the fast-loan product is fetched.
                // Otherwise a recommended agency is fetched.
                if (JsonUtil.objectToJson(info).equals("true"))
                    indexExposure();
                else
                    RecommendedAgency();

            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                indexExposure();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    // 匹配极速借款产品
    private void indexExposure() {
        // GET with the stored token, fixed onlyKey and DeviceCode headers, and the system and app
        // versions. convertResponse parses the body with fastjson into a HomeExposureBean.
        OkGo.<HomeExposureBean>get(HttpClient.getInstance().mUrl + "/app/product/indexExposure").headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("onlyKey", "2").headers("DeviceCode", "2").headers("AndroidVersion", SystemUtil.getSystemVresion()).headers("currentVersion", SystemUtil.getVersionName())
                .execute(new AbsCallback<HomeExposureBean>() {
                    @Override
                    public void onSuccess(Response<HomeExposureBean> response) {

                        HomeExposureBean.DataBean data = response.body().getData();
                        // No data or no product means nothing matched, so the no-match dialog is
                        // shown. Otherwise the product is turned into a SpeedLoanBean and its
                        // fields are stored.
                        if (data == null || data.getOpenProductDTOList() == null) {
                            showDialog();
                        } else {
                            speedLoanBean = HomeSpeedLoanUtils.setData(data.getOpenProductDTOList());
                            HomeExposureBean.DataBean.OpenProductDTOListBean openProductDTOList = data.getOpenProductDTOList();
                            productName = openProductDTOList.getProductName();
                            dailyInterestRate = openProductDTOList.getDailyInterestRate();
                            quotaMin = openProductDTOList.getQuotaMin();
                            quotaMax = openProductDTOList.getQuotaMax();
                            isRequestEnd = true;
                        }
                    }

                    @Override
                    public HomeExposureBean convertResponse(okhttp3.Response response) throws Throwable {
                        return JSON.parseObject(response.body().string(), HomeExposureBean.class);
                    }
                });
    }

    private void showDialog() {
        // The dialog is created once and reused. Its button listener is set again on each call and
        // closes both the dialog and this activity.
        if (dialog == null) dialog = new NoMatchProductDialog(this);
        //无匹配极速借款产品
        dialog.tvKnow.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // Shown only when the activity is not finishing and the dialog is not already up. Any
        // loading dialog is then closed so the two do not overlap.
        if (!isFinishing() && !dialog.isShowing())
            dialog.show();
        if (null != loadDialog && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    // 获取推荐机构
    private void RecommendedAgency() {
        MainHttpUtils.getRecommendedAgency("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

                // The reply is mapped to a LargeLoanBean whose company name, rate and quota limits
                // fill the same fields indexExposure uses.
                largeLoanBean = JsonUtil.getJsonBean(info, LargeLoanBean.class);
                productName = largeLoanBean.getCompanName();
                dailyInterestRate = largeLoanBean.getDailyInterestRate();
                quotaMin = largeLoanBean.getMinQuota();
                quotaMax = largeLoanBean.getMaxQuota();
                isRequestEnd = true;
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void dismiss() {
        if (null != loadDialog && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    /**
     * Bound to the looper of the thread that creates the activity. A COUNTDOWN message stops the
     * wait timer, opens the recommendation with businessPath and finishes this screen.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN:
                    if (null != waitTimer) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    ProductRecommendationActivity.openActivity(EvaluateActivity.this, businessPath);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling downTimer stops its onFinish from opening a dialog after destruction.
        // Clearing mHandler's messages stops a pending COUNTDOWN from opening another page.
        if (null != downTimer) {
            downTimer.cancel();
            downTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        dismiss();
    }

}
