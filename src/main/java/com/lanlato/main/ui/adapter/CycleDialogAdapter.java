/*
 * Shows a list of period labels and keeps one of them highlighted. On bind, the row whose label
 * matches deadlineMax is drawn as selected and remembered in selectHolder. Taps go to an outside
 * listener with the holder, label and position, and setSelectHolder moves the highlight from the
 * remembered holder to another one.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;

public class CycleDialogAdapter extends BaseAdapter<String> {

    /**
     * The period to pre-select, compared as a string during bind, so it must be set before the
     * rows are bound.
     */
    private int deadlineMax;

    /**
     * The holder currently drawn as selected, or null until a bind match or setSelectHolder sets
     * one.
     */
    CycleHolder selectHolder;

    public CycleDialogAdapter(Context context) {
        super(context);
    }

    /**
     * 设置默认选中的期限
     */
    public void setSelectIndex(int deadlineMax) {
        this.deadlineMax = deadlineMax;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CycleHolder(mInflater.inflate(R.layout.item_cycle_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final CycleHolder holder = (CycleHolder) viewHolder;
        // Holders are never reused, so the selected styling stays with its item and selectHolder
        // keeps pointing at the view for the same label.
        holder.setIsRecyclable(false);
        String week = mList.get(position);
        String maxInt = String.valueOf(deadlineMax);
        // Example: with deadlineMax 30, this row is highlighted only when splite4 over the range 0
        // to length - 1 returns "30".
        String newWeek = StringUtils.splite4(week, 0, week.length() - 1);
        if (maxInt.equals(newWeek)) {
            holder.tv_cycle.setBackgroundResource(R.drawable.bg_cycle_select);
            holder.tv_cycle.setTextColor(mContext.getResources().getColor(R.color.white));
            selectHolder = holder;
        }

        holder.tv_cycle.setText(mList.get(position));
        holder.tv_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap; it gets the holder, which is what
                // setSelectHolder accepts.
                listener.onClick(holder, mList.get(position), position);
            }
        });
    }

    /**
     * A null holder is ignored. With no current selection, the given holder is highlighted.
     * Passing the selected holder again only reapplies its style. Otherwise the old holder gets
     * the plain background and grey text, the new one gets the selected style, and it becomes
     * selectHolder.
     */
    public void setSelectHolder(CycleHolder selectHolder) {
        if (selectHolder == null) {
            return;
        }
        if (this.selectHolder != null) {
            if (this.selectHolder == selectHolder) {
                //设置默认选择的
                this.selectHolder.tv_cycle.setBackgroundResource(R.drawable.bg_cycle_select);
                this.selectHolder.tv_cycle.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                selectHolder.tv_cycle.setBackgroundResource(R.drawable.bg_cycle_select);
                this.selectHolder.tv_cycle.setBackgroundResource(R.drawable.bg_cycle);
                this.selectHolder.tv_cycle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                //当前点击的
                selectHolder.tv_cycle.setTextColor(mContext.getResources().getColor(R.color.white));
                this.selectHolder = selectHolder;
            }
        } else {
            selectHolder.tv_cycle.setBackgroundResource(R.drawable.bg_cycle_select);
            selectHolder.tv_cycle.setTextColor(mContext.getResources().getColor(R.color.white));
            this.selectHolder = selectHolder;
        }
    }


    public class CycleHolder extends RecyclerView.ViewHolder {
        TextView tv_cycle;

        public CycleHolder(View itemView) {
            super(itemView);
            tv_cycle = (TextView) itemView.findViewById(R.id.tv_cycle);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(CycleHolder holder, String week, int pos);
    }
}
