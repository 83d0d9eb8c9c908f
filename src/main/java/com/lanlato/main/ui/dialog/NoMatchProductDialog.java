/*
 * Shows a minimal dialog from the no-match layout and exposes tvKnow publicly so the caller
 * attaches its own click handler; it sets no listeners or animation itself.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

//无匹配产品拒绝
public class NoMatchProductDialog extends BaseDialog {

    public TextView tvKnow;

    public NoMatchProductDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_no_match;
    }

    @Override
    protected void initView() {
        super.initView();
        tvKnow = (TextView) contentView.findViewById(R.id.tv_iknow);
    }

    @Override
    protected void initAnim() {

    }
}
