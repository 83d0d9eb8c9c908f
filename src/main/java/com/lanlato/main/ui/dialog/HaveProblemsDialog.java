/*
 * Bottom sheet holding a record list, a free-text problem field and an add-image area. initView
 * finds those views, and initListener routes taps on three controls to onClick, where both close
 * and sign-out cancel the dialog.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;

public class HaveProblemsDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView rvRecord;
    private EditText edOtherProblem;
    private RelativeLayout RlAddIv;

    public HaveProblemsDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        rvRecord = contentView.findViewById(R.id.rv_record);
        edOtherProblem = contentView.findViewById(R.id.ed_other_problem);
        RlAddIv = contentView.findViewById(R.id.rl_add_iv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These three views are looked up by id when listeners are registered, not kept in fields.
        contentView.findViewById(R.id.tv_submit).setOnClickListener(this);
        contentView.findViewById(R.id.rl_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            // cancel() rather than dismiss(): an Android Dialog's cancel also fires its
            // OnCancelListener, if one is set, before dismissing.
            cancel();
        } else if (id == R.id.tv_sign_out) {
            cancel();
        }
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_have_problems;
    }
}
