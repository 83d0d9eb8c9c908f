/*
 * Lists term strings from BaseAdapter's list as selectable text cells in item_loan_term_layout. A
 * tap hands the holder, its text and its position to the listener. Highlighting is then done by
 * setSelectHolder, which tracks the highlighted holder in selectHolder and swaps the background
 * and text colour between the old and the new holder. onBindViewHolder writes only the text and
 * the click handler, so the highlight stays with the holder's view until setSelectHolder changes
 * it.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;

public class LoanTermAdapter extends BaseAdapter<String> {
    /**
     * The holder currently drawn as selected. It is null until setSelectHolder first receives a
     * non-null holder.
     */
    TermHolder selectHolder;
    private OnItemClickListener listener;
    public LoanTermAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TermHolder(mInflater.inflate(R.layout.item_loan_term_layout,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TermHolder termHolder= (TermHolder) holder;
        termHolder.tv_text.setText(mList.get(position));
        termHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a cell is tapped. The holder is passed along so
                // the caller can hand it to setSelectHolder.
                listener.onClick(termHolder,mList.get(position),position);
            }
        });
    }

    public class TermHolder extends  RecyclerView.ViewHolder{
        TextView tv_text;
        public TermHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }

    public void setSelectHolder(TermHolder selectHolder1) {
        // A null argument leaves the current highlight unchanged.
        if(selectHolder1 ==null ) return;
        if(selectHolder !=null){
            // Choosing the same holder again just reapplies the selected style.
            if(selectHolder == selectHolder1){
                selectHolder.tv_text.setBackgroundResource(R.drawable.bg_3_0074fe);
                selectHolder.tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                // Otherwise the new holder takes the selected style, and the old one goes back to
                // bg_3_f7f7f7 with color_333333 text. selectHolder then moves to the new holder.
                selectHolder1.tv_text.setBackgroundResource(R.drawable.bg_3_0074fe);
                selectHolder.tv_text.setBackgroundResource(R.drawable.bg_3_f7f7f7);
                selectHolder.tv_text.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                selectHolder1.tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
                selectHolder = selectHolder1;
            }
        }else{
            // First selection: highlight the holder and remember it.
            selectHolder1.tv_text.setBackgroundResource(R.drawable.bg_3_0074fe);
            selectHolder1.tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
            selectHolder = selectHolder1;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(TermHolder holder,String content,int position);
    }
}
