/*
 * Lists rights entries in a RecyclerView with an icon and a title, limited to the first eight
 * unless setShowAll(true) expands the list. Icons are shown in grey for users who are not VIP, as
 * read from SaveMessage on each bind. Taps on an icon go to the item click listener held by
 * BaseAdapter.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.bean.RightsBean;
import com.lanlato.main.utils.GlideUtils;

public class GiftAdapter extends BaseAdapter<RightsBean> {
    private boolean show = false;

    /**
     * The flag only changes getItemCount, so a full data-set change is sent to add or drop the
     * rows past eight.
     */
    public void setShowAll(boolean showAll) {
        show = showAll;
        notifyDataSetChanged();
    }

    public GiftAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHolder(mInflater.inflate(R.layout.item_gift_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GiftHolder holder = (GiftHolder) viewHolder;
        RightsBean rightsBean = mList.get(position);
        // A saturation of 0 turns the color matrix into a greyscale filter.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(matrix);
        GlideUtils.getInstance().loadCircleImage(mContext, rightsBean.getInitial(), holder.iv_icon);
        if (SaveMessage.getBean().isVip()) {
            // The filter is cleared here because a recycled holder may still carry the grey filter
            // from an earlier bind.
            holder.iv_icon.setColorFilter(null);
        } else {
            holder.iv_icon.setColorFilter(colorMatrixColorFilter);
        }

        holder.tv_text.setText(rightsBean.getTitle());
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so it must be non-null by the time an
                // icon is tapped.
                mOnItemClickListener.onItemClick(rightsBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            if (show) {
                return mList.size();
            } else {
                // When collapsed, twelve entries give eight rows and five entries give five rows.
                if (mList.size() > 8) {
                    return 8;
                } else {
                    return mList.size();
                }
            }
        }
        return 0;
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_text;

        public GiftHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_text = v.findViewById(R.id.tv_text);
        }
    }
}
