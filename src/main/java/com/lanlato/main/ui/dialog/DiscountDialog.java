/*
 * Promotional dialog whose body text comes from a string resource passed to setData. The confirm
 * and cancel text views are public and get no listeners here, so their behaviour is set by code
 * that shows the dialog. initAnim leaves the window gravity and animation at their defaults.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

/**
 * 优惠弹窗
 */
public class DiscountDialog extends BaseDialog {

    public TextView tvDetermine;
    public TextView tvCancel;
    private TextView tvContent;
    private RelativeLayout rlOutside;


    public DiscountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_discount_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tvDetermine = contentView.findViewById(R.id.tv_determine);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvContent = contentView.findViewById(R.id.tv_content);
        rlOutside = contentView.findViewById(R.id.rl_outside);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    /**
     * Uses tvContent from initView, so it must be called after initView. getText returns a
     * CharSequence, so any styling in the resource string is kept.
     */
    public void setData(int resourceId){
        tvContent.setText(getContext().getResources().getText(resourceId));
    }
}
