/*
 * Shows a row of LifeTabBean tabs, each with two lines of text, with one tab styled as selected.
 * selectPos records the selected position, and selectHolder holds the holder currently styled as
 * selected. onBindViewHolder reapplies that styling as holders are recycled, and setSelectItem
 * moves the selection from the old holder to a new one. Clicks do not change the selection by
 * themselves; they are passed to the listener, which can call setSelectItem.
 */
package com.lanlato.main.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LifeTabBean;

import java.util.List;

public class LifeTabAdapter extends RecyclerView.Adapter<LifeTabAdapter.ViewHolder> {
    /**
     * The holder styled as selected, or null when the selected row is not currently bound.
     */
    private ViewHolder selectHolder;
    private int selectPos = 0;
    private final Context context;
    private final LayoutInflater inflater;
    private final List<LifeTabBean> data;
    private OnItemClickListener listener;

    public LifeTabAdapter(Context context, List<LifeTabBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params on the item's XML root are not
        // applied.
        return new ViewHolder(inflater.inflate(R.layout.item_life_tablayout, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LifeTabBean bean = data.get(position);
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_title2.setText(bean.getTitle2());
        // The bind of the selected position marks it selected; any other bind restores the unselected styling.
        if (position == selectPos) {
            selectHolder = viewHolder;
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_1781FE));
            selectHolder.tv_title2.setTextColor(context.getResources().getColor(R.color.white));
            selectHolder.tv_title2.setBackgroundResource(R.drawable.bg_9_0074fe);
        } else {
            // A recycled holder that used to show the selected tab now shows another row. The
            // reference is dropped so setSelectItem does not restyle the wrong row.
            if (selectHolder == viewHolder) {
                selectHolder = null;
            }
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.tv_title2.setTextColor(context.getResources().getColor(R.color.color_BDBDBD));
            viewHolder.tv_title2.setBackgroundResource(0);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be set before any click, since it is called without a null check.
                listener.holderClick(viewHolder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Restyles the previous selected holder as unselected and the given holder as selected, then
     * stores that holder and its adapter position. Selecting the holder that is already selected
     * does nothing.
     */
    public void setSelectItem(final ViewHolder holder) {
        if (null != selectHolder) {
            if (selectHolder == holder) {
                return;
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    selectHolder.tv_title2.setTextColor(context.getResources().getColor(R.color.color_BDBDBD));
                    selectHolder.tv_title2.setBackgroundResource(0);
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_1781FE));
                    holder.tv_title2.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_title2.setBackgroundResource(R.drawable.bg_9_0074fe);
                    selectHolder = holder;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is
                    // not bound at that moment. In that case no position matches selectPos on a
                    // later bind.
                    selectPos = holder.getAdapterPosition();
                }
            });
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_1781FE));
            holder.tv_title2.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_title2.setBackgroundResource(R.drawable.bg_9_0074fe);
            selectHolder = holder;
            selectPos = holder.getAdapterPosition();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_title2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
        }
    }

    /**
     * 条目点击事件
     */

    public interface OnItemClickListener {
        void holderClick(ViewHolder viewHolder, int pos);
    }


    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
