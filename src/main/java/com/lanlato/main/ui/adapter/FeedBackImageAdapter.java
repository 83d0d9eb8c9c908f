/*
 * Shows picked feedback photos in a RecyclerView followed by an add cell, with at most five
 * photos. The backing list mList holds the photos, and the row count is one more than the photo
 * count until there are five photos; at five the add cell disappears and all five rows are photos.
 * Close and add taps are passed to the BackImageCallBack with a position. The caller then changes
 * the list through addImage or deleteImage, which send the matching change notifications.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.interfaces.BackImageCallBack;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.utils.GlideUtils;
import com.wildma.pictureselector.PictureBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final static int ITEM = 1001;
    private final static int FOOT = 1002;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<PictureBean> mList = new ArrayList<>();
    private final BackImageCallBack callBack;


    public FeedBackImageAdapter(Context context, BackImageCallBack callBack) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.callBack = callBack;

    }

    /**
     * Inserts a photo at position, which must be between 0 and the current photo count. Going from
     * four to five photos keeps five rows, so only row 4, which was the add cell, is rebound. For
     * example, with three photos, adding at 3 inserts row 3 and the add cell moves to row 4.
     */
    public void addImage(int position, PictureBean imageUri) {

        if (mList == null || imageUri == null) {
            return;
        }
        // 添加照片
        mList.add(position, imageUri);
        // 刷新指定item
        if (mList.size() == 5) {
            notifyItemChanged(4);
        } else {
            notifyItemRangeInserted(position, 1);
        }
    }

    /**
     * Removes the photo at position and ignores an empty list or a position outside 0 to 4;
     * position must also be below the photo count. The final range change rebinds every row from
     * position through the add cell, so each close listener captures its new position. With three
     * photos and position 1, two photos remain and rows 1 and 2 are rebound.
     */
    public void deleteImage(int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        if (position < 0 || position >= 5) {
            return;
        }
        mList.remove(position);
        notifyItemRangeRemoved(position, 1);
        // From 5 images the row count stays 5: the add cell comes back as the last row.
        if (mList.size() == 4) {
            notifyItemInserted(4);
        }
        notifyItemRangeChanged(position, mList.size() - position + 1);
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notification.
     */
    public List<PictureBean> getList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // With five photos every row is a photo; otherwise the row just past the last photo is the
        // add cell.
        if (mList.size() == 5) {
            return ITEM;
        } else {
            return position == mList.size() ? FOOT : ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM:
                return new BackImageHolder(mInflater.inflate(R.layout.item_feedback_layout, parent, false));
            case FOOT:
                return new FootAddHolder(mInflater.inflate(R.layout.item_feedback_foot_layout, parent, false));
            default:
                return new FootAddHolder(mInflater.inflate(R.layout.item_feedback_foot_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BackImageHolder) {
            BackImageHolder backHolder = (BackImageHolder) holder;
            // The close listener keeps the adapter position read at bind time, which is why
            // deleteImage rebinds the rows after the removed one.
            backHolder.getIndex(backHolder.getAdapterPosition());
            GlideUtils.getInstance().loadRoundCircleImage(mContext, mList.get(position).getUri(),
                    backHolder.iv_content, DensityUtil.dp2px(mContext, 8));

        } else if (holder instanceof FootAddHolder) {
            FootAddHolder footHolder = (FootAddHolder) holder;
            footHolder.getIndex();
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        if (mList.size() < 5) {
            return mList.size() + 1;
        } else {
            return 5;
        }

    }

    class BackImageHolder extends RecyclerView.ViewHolder {
        ImageView iv_close, iv_content;

        public BackImageHolder(View v) {
            super(v);
            iv_close = v.findViewById(R.id.iv_close);
            iv_content = v.findViewById(R.id.iv_content);
        }

        void getIndex(int position) {
            iv_close.setOnClickListener(v -> {
                if (callBack == null) {
                    return;
                }
                callBack.OnDeleteClick(position);
            });
        }
    }

    class FootAddHolder extends RecyclerView.ViewHolder {
        ImageView tv_img;

        public FootAddHolder(View v) {
            super(v);
            tv_img = v.findViewById(R.id.tv_img);
        }

        void getIndex() {
            tv_img.setOnClickListener(view -> {
                if (callBack == null) {
                    return;
                }
                // The add request carries the photo count read at tap time, which is the index
                // where a new photo would be appended.
                callBack.OnAddClick(mList.size());
            });
        }
    }
}
