/*
 * A BaseDialog subclass that inflates a message layout with two buttons and binds its views in
 * initView. The buttons are public fields, so the caller attaches their click handling, and
 * setData fills the message.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

/**
 * 权限dialog
 */
public class AccessRequestDialog extends BaseDialog {
    public TextView btn_cancel;
    public TextView btn_confirm;
    private TextView content;
    public AccessRequestDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_result_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        content = contentView.findViewById(R.id.content);
        btn_confirm = contentView.findViewById(R.id.btn_confirm);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
    }

    /**
     * Needs initView to have bound content first, because content is still null before that.
     */
    public void setData(String text) {
        content.setText(text);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

}
