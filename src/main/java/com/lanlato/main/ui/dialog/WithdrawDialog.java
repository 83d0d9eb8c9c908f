/*
 * Withdrawal notice dialog whose single OK button has a vertical gradient pill background and
 * closes the dialog.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.utils.SelectorFactory;

// 提现提示弹窗
public class WithdrawDialog extends BaseDialog {
    private TextView tv_ok;

    public WithdrawDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdraw_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_ok = contentView.findViewById(R.id.tv_ok);

        // The gradient runs from top to bottom between the two parsed colors, on a rectangle with
        // corner radius 36.
        tv_ok.setBackground(SelectorFactory.newShapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadius(36)
                .setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .setGradientColors(Color.parseColor("#FFEB3E"), Color.parseColor("#F2AA14"))
                .create());
        // OK only dismisses the dialog, so the caller gets no callback from this button.
        tv_ok.setOnClickListener(view -> dismiss());


    }

}
