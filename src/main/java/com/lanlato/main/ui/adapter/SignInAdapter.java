/*
 * Shows a week of daily check-in cells, one per SignInBean, in a RecyclerView. Callers fill it
 * through setData, which replaces the owned list and redraws everything. onBindViewHolder picks
 * one of three visual states per bean: make-up, signed or waiting. It then writes the weekday
 * label and attaches a click that forwards the bean and its position to the optional listener.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.SignInBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：签到adapter
 */
public class SignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private final OnItemClickListener<SignInBean> listener;
    /**
     * Created empty in the constructor and only replaced in place by setData, so the adapter owns
     * this list rather than the caller's.
     */
    private final List<SignInBean> data;

    public SignInAdapter(Context context, OnItemClickListener<SignInBean> listener){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.data = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the previous items stay on screen; this method cannot be
     * used to clear the adapter.
     */
    public void setData(List<SignInBean> list) {
        if (data != null && list != null && !list.isEmpty()) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(inflater.inflate(R.layout.item_singin_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SignHolder.
        SignHolder holderItem = (SignHolder) holder;
        SignInBean bean = data.get(position);
        // The make-up flag is tested first, so a bean that is both broken and signed is drawn as a
        // make-up cell.
        if (bean.isBrokenSign()) { //补签
            setReissue(holderItem, bean);
        } else if (bean.isSignIn()) { //已签到
            setSignIn(holderItem, bean);
        } else { //待签到
            setWaitSignIn(holderItem, bean);
        }
        // getWeek maps 1..7 to a label and returns null for any other value.
        holderItem.tvDays.setText(getWeek(bean.getWeek()));
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value passed at bind time, not looked up again when the
                    // click happens.
                    listener.onItemClick(bean, position);
                }
            }
        });
    }

    /**
     * Each state method sets both text colours, both backgrounds and the description, so a
     * recycled cell never keeps the look of its previous state.
     */
    private void setReissue(SignHolder holder, SignInBean bean) {
        holder.tvDays.setTextColor(Color.parseColor("#0C7AFE"));
        holder.tvDesc.setTextColor(Color.parseColor("#0C7AFE"));
        holder.itemView.setBackgroundResource(R.drawable.bg_signin_reissue);
        holder.ivIcon.setBackgroundResource(R.drawable.ic_signin_no);
        holder.tvDesc.setText("补签");
    }

    public void setSignIn(SignHolder holder, SignInBean bean) {
        holder.tvDays.setTextColor(Color.parseColor("#FFFFFF"));
        holder.tvDesc.setTextColor(Color.parseColor("#FFFFFF"));
        holder.itemView.setBackgroundResource(R.drawable.bg_signin);
        holder.ivIcon.setBackgroundResource(R.drawable.ic_signin_yes);
        // Example: an integral of 5 gives "5金币".
        holder.tvDesc.setText(String.format("%1$s%2$s", bean.getIntegral(), "金币"));
    }

    public void setWaitSignIn(SignHolder holder, SignInBean bean) {
        holder.tvDays.setTextColor(Color.parseColor("#333333"));
        holder.tvDesc.setTextColor(Color.parseColor("#999999"));
        holder.itemView.setBackgroundResource(R.drawable.bg_signin_wait);
        holder.ivIcon.setBackgroundResource(R.drawable.ic_signin_no);
        holder.tvDesc.setText(String.format("%1$s%2$s", bean.getIntegral(), "金币"));
    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }

    //设置周几
    private String getWeek(int week) {
        // The week starts on Monday: 1 → 周一 through 7 → 周日.
        switch (week) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
        }
        return null;
    }
    class SignHolder extends RecyclerView.ViewHolder {
        TextView tvDays;
        ImageView ivIcon;
        TextView tvDesc;
        public SignHolder(View itemView) {
            super(itemView);
            tvDays = itemView.findViewById(R.id.tv_days);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
