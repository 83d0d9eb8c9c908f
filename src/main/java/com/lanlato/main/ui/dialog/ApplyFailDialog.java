/*
 * Confirm/cancel dialog whose message comes from a string resource; both buttons forward to an
 * OnDialogClickListener supplied through addDialogClick.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class ApplyFailDialog extends BaseDialog{
    private View tv_determine;
    private View tv_cancel;
    private TextView tv_content;
    private OnDialogClickListener listener;

    public ApplyFailDialog(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_layout;
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected void initView() {
        super.initView();
        tv_determine = contentView.findViewById(R.id.tv_determine);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_content = contentView.findViewById(R.id.tv_content);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The lambdas read listener when clicked, not when wired, so addDialogClick may come after
        // initListener as long as it comes before the first tap.
        tv_determine.setOnClickListener(view -> listener.onClickSure());
        tv_cancel.setOnClickListener(view -> listener.onClickCancel());
    }

    /**
     * Takes a string resource id; 0 leaves the layout's existing text in place.
     */
    public void setData(int content) {
        if (content != 0){
            tv_content.setText(getContext().getResources().getText(content));
        }
    }


    public void addDialogClick(OnDialogClickListener listener) {
        this.listener = listener;

    }

    /**
     * Receives the two button taps; neither callback dismisses the dialog by itself here.
     */
    public interface OnDialogClickListener{
         void onClickSure();
         void onClickCancel();
    }
}
