/*
 * Bottom sheet that shows a list of string options in a RecyclerView and reports the tapped one
 * through CycleInterface. initView creates the CycleDialogAdapter, so setData, which configures
 * that adapter, must be called after initView has run. setData marks the entry at deadlineMax as
 * selected, loads the list and wires item taps to update the adapter's selected holder and pass
 * the item string to the interface. The close icon is the only control this class gives a dismiss
 * action.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.CycleInterface;
import com.lanlato.main.ui.adapter.CycleDialogAdapter;

import java.util.List;

public class CycleDialog extends BaseDialog implements View.OnClickListener {
    private final CycleInterface anInterface;
    /**
     * Passed unchanged to adapter.setSelectIndex as the preselected position each time setData
     * runs.
     */
    private final int deadlineMax;

    public CycleDialog(@NonNull Context context,int deadlineMax, CycleInterface cycleInterface) {
        super(context);
        this.anInterface = cycleInterface;
        this.deadlineMax = deadlineMax;
    }

    private ImageView close;
    public RecyclerView rv_amount;
    public TextView open;
    public CycleDialogAdapter adapter;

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
        // The decoration is created with the arguments 3, 23 and false exactly as given. No layout
        // manager is set in this method.
        rv_amount.addItemDecoration(new GridSpacingItemDecoration(3, 23, false));
        open = contentView.findViewById(R.id.open);
        adapter = new CycleDialogAdapter(getContext());
        rv_amount.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        close.setOnClickListener(this);
    }

    public void setData(List<String> list) {
        // The selected index is applied before the list is inserted.
        adapter.setSelectIndex(deadlineMax);
        adapter.insertList(list);
        adapter.setOnItemClickListener(new CycleDialogAdapter.OnItemClickListener() {
            @Override
            public void onClick(CycleDialogAdapter.CycleHolder holder, String bean, int position) {
                // Selecting an item does not dismiss the dialog; it stays open until close is
                // tapped.
                adapter.setSelectHolder(holder);
                anInterface.onClick(bean);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.close){
            dismiss();
        }
    }
}
