/*
 * Shows a dialog with a close icon and a loan button. Close just dismisses it, while the loan
 * button opens MainActivity with the extra jump_assign set to 2 and then dismisses it.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.ui.activity.MainActivity;

public class MemberSuccessDialog extends BaseDialog {
    private TextView tv_loan;
    private ImageView close;

    public MemberSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_success_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // The views are looked up from contentView after the base initView, and both click
        // listeners in initListener use them.
        tv_loan = (TextView) contentView.findViewById(R.id.tv_loan);
        close = (ImageView) contentView.findViewById(R.id.close);
    }

    @Override
    protected void initListener() {
        super.initListener();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_loan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting from the dialog's context means the activity launches from whatever
                // context created this dialog.
                getContext().startActivity(new Intent(getContext(), MainActivity.class).putExtra("jump_assign", 2));
                dismiss();
            }
        });
    }

    /**
     * Left empty, so no gravity or window animation is set, unlike MemberPaysDialog.
     */
    @Override
    protected void initAnim() {

    }
}
