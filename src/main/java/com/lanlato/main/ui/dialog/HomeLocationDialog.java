/*
 * Shows the home location layout with an empty animation setup and binds one text view, exposed as
 * a public field for callers after initView.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class HomeLocationDialog extends BaseDialog {
    public TextView location_next_tv;

    public HomeLocationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_location_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        location_next_tv = contentView.findViewById(R.id.location_next_tv);
    }

    @Override
    protected void initAnim() {

    }
}
