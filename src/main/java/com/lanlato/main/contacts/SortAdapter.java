/*
 * Binds User items to rows that show a name and a letter header. A header appears only on the
 * first row of each first-letter group, so users with the same first letter must sit next to each
 * other in the list.
 */
package com.lanlato.main.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;

public class SortAdapter extends BaseAdapter<User> {

    public SortAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        User mContent = mList.get(i);

        //如果当前位置等于该分类首字母的位置 ，则认为是第一次出现
        if(i == getPositionForSection(mContent.getFirstLetter())){
            viewHolder1.catalog.setVisibility(View.VISIBLE);
            viewHolder1.catalog.setText(mContent.getFirstLetter().toUpperCase());
        }else{
            viewHolder1.catalog.setVisibility(View.GONE);
        }
        viewHolder1.name.setText(mContent.getName());
        viewHolder1.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position at bind time and is rebuilt on every bind.
                mOnItemClickListener.onItemClick(mContent, i);
            }
        });

    }
    /**
     * 根据首字母获取其第一次出现的位置，未找到返回-1
     */
    public int getPositionForSection(String firstLetter) {
        for (int i=0;i<getItemCount();i++){
            if(firstLetter.equalsIgnoreCase(mList.get(i).getFirstLetter())){
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView catalog, name;

        public ViewHolder(View itemView) {
            super(itemView);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
