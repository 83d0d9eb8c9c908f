/*
 * Lets the user pick a loan amount on a seek bar and a term from a grid of six labels, then sends
 * them to the countdown screen. initView binds the views. initData creates the term adapter.
 * initListener wires the seek bar and the adapter, so it needs both views and adapter to exist
 * first. The amount text and the selected term text are updated only from those listeners.
 */
package com.lanlato.main.ui.activity.pure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.LoanTermAdapter;

import java.util.ArrayList;
import java.util.List;

public class PureApplyLoanActivity extends BaseActivity {

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PureApplyLoanActivity.class);
        context.startActivity(intent);
    }

    private android.widget.TextView tvAmount;
    private android.widget.SeekBar seekBar;
    private android.widget.TextView tvTheTerm;
    private androidx.recyclerview.widget.RecyclerView rvView;
    private android.widget.TextView tvCommit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_loan;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        initTitle();

        tvAmount = findViewById(R.id.tv_amount);
        seekBar = findViewById(R.id.seekBar);
        tvTheTerm = findViewById(R.id.tv_theTerm);
        rvView = findViewById(R.id.rv_view);
        tvCommit = findViewById(R.id.tv_commit);
        // Three columns, so the six terms form two rows.
        rvView.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PureCountdownActivity.openActivity(PureApplyLoanActivity.this);
                // Closing this screen after launching the countdown means Back from there does not
                // return here.
                finish();
            }
        });
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleName.setText(R.string.apply_loan);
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

    private LoanTermAdapter termAdapter;

    @Override
    protected void initData() {
        super.initData();
        termAdapter = new LoanTermAdapter(this);
        rvView.setAdapter(termAdapter);
        List<String> list = new ArrayList<>();
        list.add("3期");
        list.add("6期");
        list.add("9期");
        list.add("12期");
        list.add("24期");
        list.add("36期");
        termAdapter.insertList(list);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        super.initListener();
        // This runs before the change listener is registered, so it does not write tvAmount. If
        // the bar's max is lower, the progress is clamped to it.
        seekBar.setProgress(10000);
        seekBar.setOnTouchListener((view, motionEvent) -> {
            // 设置一个感应区域
            Rect rect = new Rect();
            seekBar.getHitRect(rect);
            // Touches more than 500 px above or below the bar's hit rect are not consumed, which
            // leaves them to other handlers. Touches inside that band still drive the bar.
            if (motionEvent.getY() < (rect.top - 500) || motionEvent.getY() > (rect.bottom + 500)) {
                return false;
            }
            // The forwarded event is moved to the bar's vertical centre, so a touch in the band
            // acts as if it were on the track itself.
            float y = rect.top + rect.height() / 2;
            float x = motionEvent.getX();

            // Clamps x to the bar's width. For example, x = -30 becomes 0 (minimum progress), and
            // a point past the right edge becomes rect.width().
            if (x < 0) {
                x = 0;
            } else if (x > rect.width()) {
                x = rect.width();
            }
            MotionEvent me = MotionEvent.obtain(motionEvent.getDownTime(),
                    motionEvent.getEventTime(), motionEvent.getAction(), x, y,
                    motionEvent.getMetaState());
            // The listener's result is whatever the SeekBar's own handling of the rebuilt event
            // returns.
            return seekBar.onTouchEvent(me);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows raw progress with no formatting. A progress of 10000 is shown as "10000".
                tvAmount.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        termAdapter.setOnItemClickListener(new LoanTermAdapter.OnItemClickListener() {
            @Override
            public void onClick(LoanTermAdapter.TermHolder holder, String bean, int position) {
                // The adapter tracks the tapped holder as the selection, and the label (for
                // example "6期") is copied into the term text.
                termAdapter.setSelectHolder(holder);
                tvTheTerm.setText(bean);
            }
        });

    }
}
