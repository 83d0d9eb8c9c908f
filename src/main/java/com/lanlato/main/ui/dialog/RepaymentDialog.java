/*
 * Repayment detail dialog that sets up a RecyclerView with a RepaymentTermAdapter. It fills the
 * list with generated term entries as soon as the views are bound.
 */
package com.lanlato.main.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseDialog;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.RepaymentTermAdapter;

import java.util.ArrayList;
import java.util.List;

// 查看还款详情
public class RepaymentDialog extends BaseDialog {
    public ImageView ivClose;
    private TextView tvTime;
    private TextView tvSum;
    private RecyclerView rvView;
    private RepaymentTermAdapter adapter;


    public RepaymentDialog(Context context) {
        super(context);
    }

    @Override
    protected void initAnim() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_repayment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTime = contentView.findViewById(R.id.tv_time);
        ivClose = contentView.findViewById(R.id.iv_close);
        tvSum = contentView.findViewById(R.id.tv_sum);
        rvView = contentView.findViewById(R.id.rv_view);
        adapter = new RepaymentTermAdapter(getContext());
        rvView.setAdapter(adapter);
        // Runs after the adapter is attached, so the generated entries reach the list while the
        // view is built.
        setData();
    }

    /**
     * Builds 36 strings from "0" to "35", one per index, and passes them to the adapter's
     * insertList. For example, index 5 becomes "5".
     */
    public void setData() {
        List<String> mDatas = new ArrayList<>();
        for (int i = 0; i < 36; i++) {
            String mData = i + "";
            mDatas.add(mData);
        }
        adapter.insertList(mDatas);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

}
