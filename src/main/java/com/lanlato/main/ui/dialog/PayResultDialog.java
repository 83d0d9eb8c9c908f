/*
 * Dialog that inflates the payment-result layout and exposes its confirm and cancel buttons as
 * public fields. It sets no listeners and no animation, so callers attach the button handlers.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class PayResultDialog extends BaseDialog {

    public TextView btn_confirm, btn_cancel;

    public PayResultDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_result_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        btn_confirm = contentView.findViewById(R.id.btn_confirm);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Left empty, so the window keeps its default gravity and animations.
     */
    @Override
    protected void initAnim() {

    }
}
