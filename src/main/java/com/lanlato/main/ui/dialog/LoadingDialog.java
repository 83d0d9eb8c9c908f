/*
 * Shows a modal loading spinner that closes itself after ten seconds. The constructor inflates the
 * layout, configures an endlessly repeating rotation and starts a 10-second CountDownTimer whose
 * finish calls dismiss. dismiss cancels both the rotation and the timer and clears the timer
 * field. show uses that cleared field to know it must restart the spinner and the countdown when
 * the dialog is shown again.
 */
package com.lanlato.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.main.R;

/**
 * The single-argument constructor makes the dialog non-cancelable with LoadingDialogStyle.
 */
public class LoadingDialog extends Dialog {
    // view
    private View conentView;
    // anim
    private RotateAnimation mRotateAnimation;
    public TextView loadingDesc;
    private boolean mCancelable;
    RotateAnimation rotate;
    private CountDownTimer downTimer;

    public LoadingDialog(Context ctx) {
        this(ctx, R.style.LoadingDialogStyle, false);
    }

    public LoadingDialog(Context ctx, int theme, boolean cancelable) {
        super(ctx, theme);
        mCancelable = cancelable;
        // initView runs in the constructor, so loadingDesc can be set before show(). The 10-second
        // countdown starts here at construction, not when the dialog is first shown.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was already inflated in the constructor, so onCreate only attaches it.
        setContentView(conentView);
    }

    private void initView() {
        conentView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        setCancelable(mCancelable);
        ImageView loading = (ImageView) conentView.findViewById(R.id.loadingIv);
        loadingDesc = (TextView) conentView.findViewById(R.id.loadingDesc);
        loading.setImageResource(R.drawable.loading_dialog_anim);
        loading.measure(0, 0);
         // One full turn about the image's centre every 2000 ms at constant speed, repeated
         // indefinitely.
         rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(2000);//设置动画持续周期
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotate.setStartOffset(10);//执行前的等待时间
        loading.setAnimation(rotate);

        startTest();
    }

    public void startTest() {
        // Runs for 10000 ms, ticking every 100 ms. The ticks are ignored and only the finish
        // matters, where it dismisses the dialog.
        downTimer = new CountDownTimer(10000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    @Override
    public void show() {
        // A null timer means a dismiss has run since the last start. The first show skips this
        // block because the constructor already started the timer and attached the animation.
        if (downTimer == null) {
            conentView.findViewById(R.id.loadingIv).startAnimation(rotate);
            startTest();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // The timer field is nulled so that a later show restarts both the spinner and the
        // countdown.
        rotate.cancel();
        if (downTimer != null) {
            downTimer.cancel();
            downTimer=null;
        }
        super.dismiss();
    }
}
