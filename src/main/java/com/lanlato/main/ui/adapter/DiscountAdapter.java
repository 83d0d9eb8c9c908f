/*
 * Renders a list in which every row uses the one layout chosen by itemType when the adapter is
 * built. getItemViewType returns that constant, onCreateViewHolder maps it to a holder class, and
 * onBindViewHolder fills only province rows, whose receive button reports taps through
 * DiscountItemClickInterface.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.interfaces.DiscountItemClickInterface;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Fixed view type for all rows; it also picks the layout in onCreateViewHolder.
     */
    private final int itemType;
    /**
     * Untyped list; in province mode each element is cast to String when bound.
     */
    private final List data;
    private final LayoutInflater mInflater;
    private DiscountItemClickInterface clickInterface;

    public DiscountAdapter(Context context, List data, int itemType, DiscountItemClickInterface clickInterface) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.itemType = itemType;
        this.clickInterface = clickInterface;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }


    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Switches on the field rather than viewType, which carry the same value here. Example:
        // itemType 103 yields a ReceiveHolder on item_receive_layout, the same as 102; any value
        // other than 102 to 105 or 301 reaches the null return.
        switch (itemType) {
            case 102:
            case 103:
                return new ReceiveHolder(mInflater.inflate(R.layout.item_receive_layout, parent, false));
            case 104:
                return new MovieHolder(mInflater.inflate(R.layout.item_movie_layout, parent, false));
            case 105:
                return new CouponHolder(mInflater.inflate(R.layout.item_coupon_layout, parent, false));
            case 301:
                return new ProvinceHolder(mInflater.inflate(R.layout.include_province_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProvinceHolder) {
            ProvinceHolder provinceHolder = (ProvinceHolder) holder;
            // The cast throws ClassCastException if a province-mode list holds anything but
            // strings.
            provinceHolder.setData(position, (String) data.get(position));
        }
        if (holder instanceof ReceiveHolder) {
        }


    }

    class ProvinceHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvTitle2, tvTitle3, tvDesc;
        TextView tvTag, tvReceive;
        ImageView ivBg;

        public ProvinceHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle2 = itemView.findViewById(R.id.tv_title2);
            tvTitle3 = itemView.findViewById(R.id.tv_title3);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvReceive = itemView.findViewById(R.id.tv_receive);
        }

        /**
         * Only wires the receive button; the bean string is not shown. The listener reports item
         * type 301 and the position passed at bind time.
         */
        void setData(int position, String bean) {
            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.onItemClick(301, v, position);
                }
            });
        }


    }

    static class ReceiveHolder extends RecyclerView.ViewHolder {

        public ReceiveHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class MovieHolder extends RecyclerView.ViewHolder {

        public MovieHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class CouponHolder extends RecyclerView.ViewHolder {

        public CouponHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
