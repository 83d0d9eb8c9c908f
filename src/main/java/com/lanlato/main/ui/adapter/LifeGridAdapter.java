/*
 * Feeds one page of a paged GridView from a list of LifeGridBean items. Each instance sees only
 * the slice that starts at index × mPageSize, and getCount, getItem and getView all apply that
 * offset. Taps on a cell go to the optional OnItemClickListener with the cell view and its bean.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.main.R;
import com.lanlato.main.ui.bean.LifeGridBean;

import java.util.ArrayList;
import java.util.List;

public class LifeGridAdapter extends BaseAdapter {
    //GridView部分
    private Context context;
    //数据
    private List<LifeGridBean> gifts;
    //在totalPage的第几页，从0开始
    private int index;
    //gridview一页展示最大数量
    private int mPageSize;
    private OnItemClickListener listener;

    public LifeGridAdapter(Context context, List<LifeGridBean> gifts, int index) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list do not affect this page;
        // null gives an empty page.
        this.gifts = new ArrayList<>();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        this.index = index;
        // A page holds two rows of giftGridColumn cells.
        mPageSize = context.getResources().getInteger(R.integer.giftGridColumn) * 2;
    }

    @Override
    public int getCount() {
        // A full page returns mPageSize and the last page returns the remainder. Example: with 10
        // items and a page size of 8, index 0 gives 8 and index 1 gives 10 − 8 = 2. An index past
        // the data gives a negative count.
        return gifts.size() > (index + 1) * mPageSize ? mPageSize : (gifts.size() - index * mPageSize);
    }

    @Override
    public LifeGridBean getItem(int position) {
        return gifts.get(position + index * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_types_grid_layout, parent, false);
            holder = new ViewHolder();
            holder.itemView = convertView.findViewById(R.id.rl_item);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Turns the page-relative position into an index in the whole list. Example: position 1 on
        // page 1 with page size 8 is item 9.
        final int positionS = position + index * mPageSize;

        holder.tvName.setText(gifts.get(positionS).getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.itemView, gifts.get(positionS));
            }
        });
        return convertView;
    }

    /**
     * GridView 的item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, LifeGridBean gift);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder 方便Item布局的控件获取
     */
    public class ViewHolder {
        public View itemView;
        public ImageView ivIcon;
        public TextView tvName;
    }

}
