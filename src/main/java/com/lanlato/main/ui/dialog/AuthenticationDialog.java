/*
 * Two-field entry dialog that only binds its inputs and buttons. The fields are public, so the
 * caller reads the typed text and attaches the submit and give-up handlers itself.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

/**
 * 实名dialog
 */
public class AuthenticationDialog extends BaseDialog {
    public EditText edName;
    public EditText edCard;
    public Button btnSubmit;
    public TextView tvGiveUp;

    public AuthenticationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_authentication;
    }

    @Override
    protected void initView() {
        super.initView();
        edName = contentView.findViewById(R.id.dialog_et_name);
        edCard = contentView.findViewById(R.id.dialog_et_card);
        btnSubmit = contentView.findViewById(R.id.dialog_btn_submit);
        tvGiveUp = contentView.findViewById(R.id.dialog_tv_give_up);
    }

    /**
     * Left empty, so no window gravity or animation is applied here.
     */
    @Override
    protected void initAnim() {

    }
}
