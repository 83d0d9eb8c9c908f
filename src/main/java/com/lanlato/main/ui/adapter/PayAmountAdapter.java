/*
 * Shows a list of MemberRightsBean price options and keeps one row highlighted. onBindViewHolder
 * fills each row, strikes through the original price and forwards taps to the OnClickListener with
 * the holder, bean and position. setSelectHolder moves the bg_xuanzhong highlight from the
 * previously selected holder to the one it is given, such as the holder passed to the listener.
 * selectHolder is state shared between binding and selection, and binding position 1 makes that
 * row the default choice.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.ui.bean.MemberRightsBean;

import java.util.ArrayList;
import java.util.List;

public class PayAmountAdapter extends RecyclerView.Adapter<PayAmountAdapter.PayHolder> {

    /**
     * Backing list owned by the adapter; setData copies the caller's elements into it, so later
     * changes to the caller's list do not change the rows.
     */
    private List<MemberRightsBean> data;
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener listener;
    /**
     * Holder currently drawn with the selected background; null until position 1 is bound or
     * setSelectHolder runs.
     */
    PayHolder selectHolder;

    public PayAmountAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    public void setData(List<MemberRightsBean> list) {
        // An empty list returns early, so the rows already shown stay in place and are not
        // cleared.
        if (data == null || list.isEmpty()) return;
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayHolder(inflater.inflate(R.layout.item_pay_amount_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PayHolder payHolder, int i) {
        MemberRightsBean bean = data.get(i);
        // Position 1 is the default selection: its holder gets the selected background and becomes
        // selectHolder.
        if (i == 1) {
            payHolder.cl_layout.setBackgroundResource(R.drawable.bg_xuanzhong);
            selectHolder = payHolder;
        }
        payHolder.title.setText(bean.getNameOfEquity());
        payHolder.icon.setVisibility(bean.getSubscript().isEmpty() ? View.GONE : View.VISIBLE);
        payHolder.icon.setText(bean.getSubscript());
        payHolder.tv_amount.setText(String.valueOf(bean.getPrice()));
        payHolder.old_price.setText(bean.getOriginalPrice());
        TextPaint tp = payHolder.old_price.getPaint();
        // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        payHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener must be called before any tap; the bean and position reported
                // are the ones from this holder's latest bind.
                listener.onClick(payHolder, bean, i);
            }
        });
    }

    /**
     * Tapping the current holder again just reapplies the selected background. A different holder
     * takes the highlight, and the old one reverts to bg_8_ffffff. A null holder changes nothing.
     */
    public void setSelectHolder(PayHolder payHolder, int i) {
        if (payHolder == null) return;

        if (selectHolder != null) {
            if (selectHolder == payHolder) {
                selectHolder.cl_layout.setBackgroundResource(R.drawable.bg_xuanzhong);
            } else {
                payHolder.cl_layout.setBackgroundResource(R.drawable.bg_xuanzhong);
                selectHolder.cl_layout.setBackgroundResource(R.drawable.bg_8_ffffff);
                selectHolder = payHolder;
            }
        } else {
            payHolder.cl_layout.setBackgroundResource(R.drawable.bg_xuanzhong);
            selectHolder = payHolder;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding does not repeat findViewById.
     */
    public class PayHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_layout;
        TextView title;
        TextView icon;
        TextView tv_amount;
        TextView old_price;

        public PayHolder(@NonNull View itemView) {
            super(itemView);
            cl_layout = itemView.findViewById(R.id.cl_layout);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            old_price = itemView.findViewById(R.id.old_price);
        }

    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(PayHolder viewHolder, MemberRightsBean bean, int i);
    }
}
