/*
 * Bottom-anchored dialog with two text views: tv_dial is exposed publicly, while tv_receive only
 * closes the dialog. initListener dereferences tv_receive, which is assigned in initView, so it
 * relies on initView having run first.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

/**
 * 拨打对方电话
 */
public class CallPhoneDialog extends BaseDialog {


    public CallPhoneDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Gets no listener in this class, so any click behaviour comes from code that holds the
     * dialog.
     */
    public TextView tv_dial;
    private TextView tv_receive;

    @Override
    protected void initAnim() {
        Window window = getWindow();
        // Gravity.BOTTOM pins the window to the bottom edge, and the dialogWindowAnim style
        // supplies its window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_callphone_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_dial = contentView.findViewById(R.id.tv_dial);
        tv_receive = contentView.findViewById(R.id.tv_receive);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
