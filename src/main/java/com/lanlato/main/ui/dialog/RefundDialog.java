/*
 * Refund confirmation dialog that only binds its confirm and cancel text views and leaves their
 * actions to the caller.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

// 退款弹窗
public class RefundDialog extends BaseDialog {
    /**
     * These are public so the caller can attach click handlers after initView has bound them.
     */
    public TextView tv_determine, tv_cancel;

    public RefundDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        tv_determine = contentView.findViewById(R.id.tv_determine);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
    }

}
