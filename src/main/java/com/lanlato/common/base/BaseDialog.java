/*
 * Abstract full-screen dialog. The constructor inflates the subclass layout and calls initView,
 * onCreate installs that view and then calls initAnim and initListener, and show stretches the
 * window to match its parent.
 */
package com.lanlato.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanlato.common.R;
import com.lanlato.common.utils.ClickUtil;

public abstract class BaseDialog extends Dialog {

    public final View contentView;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_style_default);
        LayoutInflater inflater=LayoutInflater.from(context);
        contentView=inflater.inflate(getLayoutId(),null);
        // Called from the constructor, before any subclass field initializers run, so initView
        // must not rely on subclass fields.
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        initAnim();
        initListener();
    }

    protected boolean canClick() {
        return ClickUtil.isFastDoubleClick();
    }


    @Override
    public void show() {
        if(getContext()!=null){
            super.show();
            // Set after super.show, so the window exists and the full-width, full-height size with
            // zero padding replaces the style's sizing.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0,0,0,0);
            getWindow().setAttributes(attributes);
        }
    }
    protected abstract void initAnim();
}
