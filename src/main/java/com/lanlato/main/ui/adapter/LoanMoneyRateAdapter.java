/*
 * Renders LoanMoneyRateBean entries, each a rate name and a monthly amount, from
 * loan_money_rate_item, and highlights the entry at selectedPos. convert reads the holder's layout
 * position, so both the divider rule and the selection test go by position. setPosition and
 * setType only store values; they take effect once items are rebound, for example after
 * notifyDataSetChanged.
 */
package com.lanlato.main.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LoanMoneyRateBean;

import java.util.List;

public class LoanMoneyRateAdapter extends BaseQuickAdapter<LoanMoneyRateBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first item is highlighted until setPosition is called.
     */
    private int selectedPos;//选中的位置
    /**
     * Picks the highlight style: true uses loan_date_vip_true, and false uses
     * loan_date_normal_true.
     */
    private boolean type;//true是vip
    public LoanMoneyRateAdapter(List<LoanMoneyRateBean> beanList) {
        super(R.layout.loan_money_rate_item, beanList);
    }

    public void setPosition(int position) {
        this.selectedPos = position;
    }
    public void setType(boolean type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, LoanMoneyRateBean item) {
        int pos = holder.getLayoutPosition();
        holder.setText(R.id.rateName_tv, item.getRateName()+" "+"含利息");
        // The money text reads like ¥300/月 for a rate money of 300.
        holder.setText(R.id.rateMoney_tv, "¥"+item.getRateMoney()+"/月");
        //如果等于2和5隐藏分割线
        if (pos == 2||pos==5){
            holder.setGone(R.id.rightDevi_tv,true);
        }else {
            holder.setVisible(R.id.rightDevi_tv, true);
        }
        //判断是否被选择
        if (selectedPos == pos){
            if (type){//vip
                holder.setBackgroundResource(R.id.item_layout,R.drawable.loan_date_vip_true);
                holder.setTextColor(R.id.rateName_tv, Color.parseColor("#CC964C"));
                holder.setTextColor(R.id.rateMoney_tv, Color.parseColor("#CC964C"));
            }else {//普通用户
                holder.setBackgroundResource(R.id.item_layout,R.drawable.loan_date_normal_true);
                holder.setTextColor(R.id.rateName_tv, Color.parseColor("#1781FE"));
                holder.setTextColor(R.id.rateMoney_tv, Color.parseColor("#1781FE"));
            }
        }else {//文字颜色和底色都变回去
            // Unselected items reset both the background and the text colours, so a view recycled
            // from the selected position loses its highlight.
            holder.setBackgroundResource(R.id.item_layout,R.drawable.loan_date_normal_false);
            holder.setTextColor(R.id.rateName_tv, Color.parseColor("#333333"));
            holder.setTextColor(R.id.rateMoney_tv, Color.parseColor("#999999"));
        }
    }
}
