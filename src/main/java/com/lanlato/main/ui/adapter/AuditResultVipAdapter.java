/*
 * Creates rows from item_result_vip_layout whose holder looks up an image view and a name view;
 * binding leaves them untouched, so each row shows the layout's own content.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;

public class AuditResultVipAdapter extends BaseAdapter<String> {
    public AuditResultVipAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mInflater comes from BaseAdapter; passing the parent with attachToRoot false keeps the
        // row's layout params while RecyclerView adds the view itself.
        return new ResultVipHolder(mInflater.inflate(R.layout.item_result_vip_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


    class ResultVipHolder extends RecyclerView.ViewHolder {
        ImageView icImg;
        TextView tvName;

        public ResultVipHolder(View itemView) {
            super(itemView);
            icImg = itemView.findViewById(R.id.ic_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
