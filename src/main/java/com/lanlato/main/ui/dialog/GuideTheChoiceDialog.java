/*
 * Dialog that shows a guide layout and exposes its rela_guide container publicly so callers can
 * attach click handling. No listeners, gravity or animation are set here, so the window keeps its
 * defaults.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class GuideTheChoiceDialog extends BaseDialog {
    public RelativeLayout rela_guide;

    public GuideTheChoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guide_the_choice;
    }

    @Override
    protected void initView() {
        super.initView();
        rela_guide = contentView.findViewById(R.id.rela_guide);
    }

    @Override
    protected void initAnim() {

    }
}
