/*
 * Lists withdrawal record groups, each row showing a title above a nested list of that group's
 * entries. It extends BaseAdapter and reads its mInflater and mList; onBindViewHolder takes the
 * bean at the row's position from mList and passes it to WithdralsHolder.setData, which sets the
 * title and refreshes the holder's own WithdrawalsChildAdapter with the bean's content.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.WithdrawalsRecordBean;

public class WithdrawalsAdapter extends BaseAdapter<WithdrawalsRecordBean> {

    public WithdrawalsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithdralsHolder(mInflater.inflate(R.layout.item_withdrawals_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WithdralsHolder holder = (WithdralsHolder) viewHolder;
        holder.setData(mList.get(position),position);
    }

    class WithdralsHolder extends RecyclerView.ViewHolder{

        TextView title;
        RecyclerView rvView;
        WithdrawalsChildAdapter childAdapter;

        public WithdralsHolder(View itemView) {
            super(itemView);
            // The title TextView sits inside a container with id title, so the lookup goes through
            // that container first.
            title = itemView.findViewById(R.id.title).findViewById(R.id.tv_title);
            rvView = itemView.findViewById(R.id.rv_view);
            if (childAdapter == null){
                childAdapter = new WithdrawalsChildAdapter(itemView.getContext());
            }
            // Each holder creates and attaches its child adapter once, in the constructor; later
            // binds only refresh that adapter's data, so a recycled row reuses it.
            rvView.setAdapter(childAdapter);
        }


        void setData(WithdrawalsRecordBean bean,int positin){
            title.setText(bean.getTitle());
            childAdapter.refreshData(bean.getContent());
        }

    }
}
