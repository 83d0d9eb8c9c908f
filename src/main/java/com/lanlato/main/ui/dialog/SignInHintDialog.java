/*
 * Hint dialog that shows caller-supplied text with a solid rounded confirm button and an outlined
 * rounded cancel button. Cancel dismisses the dialog itself, while confirm is left public for the
 * caller to handle.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.utils.SelectorFactory;

// 补卡提示
public class SignInHintDialog extends BaseDialog {

    private TextView cancel;
    /**
     * Public so the caller can attach the confirm action. Cancel stays private because its dismiss
     * handler is set here.
     */
    public TextView confirm;
    private TextView content;

    public SignInHintDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_signin_hint_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        content = contentView.findViewById(R.id.content);
        cancel = contentView.findViewById(R.id.btn_cancel);
        confirm = contentView.findViewById(R.id.btn_confirm);
        // Both gradient stops use the same white color resource, so the confirm button gets a flat
        // rounded fill.
        confirm.setBackground(SelectorFactory.newShapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setCornerRadius(60)
                .setGradientColors(getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.white))
                .create());
        // The cancel button has no fill, only a stroke 5 wide in the white color resource around
        // the same rounded shape.
        cancel.setBackground(SelectorFactory.newShapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadius(60)
                .setStrokeWidth(5)
                .setDefaultStrokeColor(getContext().getResources().getColor(R.color.white))
                .create());

    }

    /**
     * content is bound in initView, so call this after the views exist.
     */
    public void setData(String data) {
        content.setText(data);
    }

    @Override
    protected void initListener() {
        super.initListener();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
