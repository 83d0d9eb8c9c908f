/*
 * Shows a timed three-second progress screen, then forwards to one of two screens. startTest runs
 * from initView once the seek bar, percent label and three check boxes are found. Its
 * CountDownTimer advances the bar's secondary progress one step per 100 ms, checks the boxes at
 * fixed points and updates the percent text. When the timer ends, it picks the next screen from
 * CertificationHelpUtils.getIsProduct() and closes itself. onDestroy cancels the timer and clears
 * the handler.
 */
package com.lanlato.main.ui.activity.pure;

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

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.ProductRecommendationActivity;
import com.lanlato.main.ui.activity.superLoan.PureFalseFailureActivity;
import com.lanlato.main.utils.CertificationHelpUtils;

public class PureCountdownActivity extends BaseActivity{

    private SeekBar mSeekBar;
    private TextView tvSchedule;
    private CountDownTimer downTimer;
    private CheckBox checkbox_1;
    private CheckBox checkbox_2;
    private CheckBox checkbox_3;
    private boolean isRequestEnd=false;

    /**
     * Message code that makes mHandler cancel and drop waitTimer.
     */
    private static final int COUNTDOWN = 100;
    private CountDownTimer waitTimer;

    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs on
     * that thread.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN:
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer = null;
                    }
                    break;
            }

        }
    };

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PureCountdownActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate2;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        tvSchedule = findViewById(R.id.tv_schedule);
        mSeekBar = findViewById(R.id.seekBar);
        checkbox_1 = findViewById(R.id.checkbox_1);
        checkbox_2 = findViewById(R.id.checkbox_2);
        checkbox_3 = findViewById(R.id.checkbox_3);
        // Must follow the findViewById calls above, since the timer's callbacks touch these views.
        startTest();
    }

    @Override
    protected void initData() {
        super.initData();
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
    }
    public void startTest() {

        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        // 30 steps match 3000 ms divided by the 100 ms tick interval.
        mSeekBar.setMax(30);
        //进度
        downTimer = new CountDownTimer(3000L, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed tenths of a second; 1200 ms left gives (3000 - 1200) / 100 = 18, which
                // also checks checkbox_2 below.
                mSeekBar.setSecondaryProgress((int) ((3000L - millisUntilFinished) / 100));
                // A box is checked only when a tick's computed step equals 9, 18 or 27 exactly.
                switch ((int) ((3000L - millisUntilFinished) / 100)) {
                    case 27:
                        checkbox_3.setChecked(true);
                        break;
                    case 18:
                        checkbox_2.setChecked(true);
                        break;
                    case 9:
                        checkbox_1.setChecked(true);
                        break;
                }
                // Percent is 100 minus the remaining time divided by 30, in step with the bar:
                // 3000 ms left shows 0% and 1500 ms left shows 50%.
                tvSchedule.setText(String.format("%1$s%2$s", 100 - (int) (millisUntilFinished / 30), "%"));

            }
            @Override
            public void onFinish() {
                // onTick only fires while time remains, so its step never exceeds 29; the bar is
                // filled here.
                mSeekBar.setSecondaryProgress(30);
                if (CertificationHelpUtils.getIsProduct()) {
                    PureFalseFailureActivity.openActivity(PureCountdownActivity.this);
                }else {
                    ProductRecommendationActivity.openActivity(PureCountdownActivity.this,"");
                }
                finish();
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the next screen after this activity is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (mHandler != null) {
            // Passing null drops every pending message and callback on this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.evaluateTitle);
        // The divider line under the title is hidden on this screen.
        titleLine.setVisibility(View.GONE);
    }

}
