/*
 * Offers a fixed list of six repayment period labels in loan_date_item rows. The selected row is
 * marked by showing its top and bottom views. The selection is held in selected: setData changes
 * it and redraws every row, while setSelected only stores it. A click on a label is forwarded with
 * the view, the position and the label text.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

/**
 * 借款期数适配器
 */
public class LoanPopAdapter extends RecyclerView.Adapter<LoanPopAdapter.ViewHolder> {
    private Context context;
    /**
     * -1 means that no row is selected. Valid selections are 0 to 5, the indices of orderCountAry.
     */
    private int selected = -1;
    private OnItemClickListener onItemClickListener;
    /**
     * Backs both getItemCount and the label text, so the list always holds exactly these six
     * entries.
     */
    private String[] orderCountAry = {"3期", "6期","9期","12期","24期","36期"};

    public LoanPopAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position,String text);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Does not call notifyDataSetChanged, so the rows keep their look until the next rebind;
     * setData redraws them at once.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setData(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.loan_date_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoanPopAdapter.ViewHolder viewHolder, int i) {
        final int position = i;
        // INVISIBLE rather than GONE keeps the markers' space, so rows keep the same height
        // whether or not they are selected.
        if (selected == position) {
            viewHolder.top_view.setVisibility(View.VISIBLE);
            viewHolder.bottom_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top_view.setVisibility(View.INVISIBLE);
            viewHolder.bottom_view.setVisibility(View.INVISIBLE);
        }
        viewHolder.loadDate_tv.setText(orderCountAry[i]);
        viewHolder.loadDate_tv.setGravity(Gravity.CENTER);
        // The click handler is attached only if a listener is set at bind time. A listener set
        // later reaches rows only after they are rebound.
        if (onItemClickListener != null) {
            viewHolder.loadDate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the label at this index, for example "12期" for position 3.
                    onItemClickListener.onItemClick(view, position,orderCountAry[i]);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orderCountAry.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View top_view;
        View bottom_view;
        TextView loadDate_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            top_view = itemView.findViewById(R.id.top_view);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            loadDate_tv = itemView.findViewById(R.id.loadDate_tv);
        }
    }

}
