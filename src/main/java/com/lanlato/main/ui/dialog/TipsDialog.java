/*
 * Generic tip dialog that binds its message and two buttons and exposes them for the caller to
 * fill and wire up.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

// 提示
public class TipsDialog extends BaseDialog {

    /**
     * Public and not wired here, so any button behavior, including closing, comes from the caller.
     */
    public TextView btn_cancel, btn_confirm;
    public TextView content;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        content = contentView.findViewById(R.id.content);
        btn_confirm = contentView.findViewById(R.id.btn_confirm);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
    }

}
