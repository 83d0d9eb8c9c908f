/*
 * Lists TheCityBean entries by name using the shared BaseAdapter, which supplies mList and
 * mInflater. Tapping a row's name text hands the bean at that position to the OnClickListener
 * registered through setOnClickListener.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.TheCityBean;

public class ProvinceAdapter extends BaseAdapter<TheCityBean> {

    private OnClickListener listener;
    public ProvinceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProvinceHolder(mInflater.inflate(R.layout.item_province_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProvinceHolder viewHolder = (ProvinceHolder) holder;
        viewHolder.name.setText(mList.get(position).getName());
        // Only the name TextView is clickable, not the whole row. The listener must be set before
        // a tap, and the position captured at bind time picks the bean that is read from mList
        // when the click happens.
        viewHolder.name.setOnClickListener(view -> listener.onClick(mList.get(position)));
    }
    /**
     * Holds the name view, which is looked up once when the row is inflated.
     */
    class ProvinceHolder extends RecyclerView.ViewHolder{

        TextView name;
        public ProvinceHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
    public interface OnClickListener{
        void onClick(TheCityBean bean);
    }
}
