/*
 * A dialog built on BaseDialog that inflates dialog_give_up_layout and exposes its two buttons as
 * public fields for the caller to wire.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class BankGiveUpDialog extends BaseDialog {
    /**
     * Assigned in initView; callers attach their own click handlers to these.
     */
    public TextView tvUse,tvCancel;

    public BankGiveUpDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_give_up_layout;
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected void initView() {
        super.initView();
        tvUse = contentView.findViewById(R.id.tv_use);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
    }
}
