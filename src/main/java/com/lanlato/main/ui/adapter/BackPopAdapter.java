/*
 * Shows three fixed period choices and highlights the one at the selected index, with -1 meaning
 * none. Taps go to a listener with the row position; the adapter never changes the selection
 * itself, so the caller sets it and calls setData to redraw.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;

public class BackPopAdapter extends RecyclerView.Adapter<BackPopAdapter.MyHolder> {
    private String [] dateAry={"3个月","6个月","12个月"};
    // 2：12个月  1：6个月   0： 3个月
    private int selected=-1;
    private Context context;

    public BackPopAdapter(Context context) {
        this.context = context;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Only stores the index; nothing redraws until setData or another notify call.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setData() {
        notifyDataSetChanged();
    }

    // 定义Item的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public MyHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.back_pop_date_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.backPopDate_tv.setText(dateAry[position]);
        // The selected row gets the filled background and white text; every other row is reset to
        // the plain style, so a recycled view does not keep the highlight.
        if (position ==selected) {
            holder.backPopDate_tv.setBackgroundResource(R.drawable.back_date_shape_true);
            holder.backPopDate_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else {
            holder.backPopDate_tv.setBackgroundResource(R.drawable.back_date_shape_false);
            holder.backPopDate_tv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        // The listener must be set before binding; rows bound earlier get no click handler until
        // they are bound again.
        if (onItemClickListener != null) {
            // 为ViewHolder视图设置点击事件
            holder.backPopDate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound index, e.g. tapping "6个月" passes 1.
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Always three rows, matching dateAry.
        return dateAry.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView backPopDate_tv;

        public MyHolder(View itemView) {
            super(itemView);
            backPopDate_tv =itemView.findViewById(R.id.backPopDate_tv);
        }
    }
}
