/*
 * Shows a bottom-anchored dialog listing LoanLimitBean items in a RecyclerView that uses a grid
 * spacing decoration, with a close button that dismisses it. The adapter is built once in initView
 * over the dialog's own list. setData refills that same list in place and notifies the adapter, so
 * it must be called after initView.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.LoanLimitAdapter;
import com.lanlato.main.ui.bean.LoanLimitBean;

import java.util.ArrayList;
import java.util.List;

public class LoanLimitDialog extends BaseDialog {

    /**
     * Public so callers can work with the list, adapter and the "open" view directly. This class
     * wires only the close button.
     */
    public RecyclerView rv_amount;
    public TextView open;
    public List<LoanLimitBean> list;
    public LoanLimitAdapter adapter;
    private ImageView close;

    public LoanLimitDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cycle_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        close = contentView.findViewById(R.id.close);
        rv_amount = contentView.findViewById(R.id.rv_amount);
        open = contentView.findViewById(R.id.open);
        list = new ArrayList<>();
        // GridSpacingItemDecoration is constructed with the arguments 3, 23 and false.
        rv_amount.addItemDecoration(new GridSpacingItemDecoration(3, 23, false));
        adapter = new LoanLimitAdapter(list);
        rv_amount.setAdapter(adapter);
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
    }

    public void setData(List<LoanLimitBean> aList) {
        // Clears the list and adds the new items instead of assigning a new list, because the
        // adapter was constructed over this list instance. An empty aList leaves the grid empty.
        list.clear();
        list.addAll(aList);
        adapter.notifyDataSetChanged();
    }
}
