/*
 * Lists users by accumulated check-in days, one row per RankingBean. setData copies a non-empty
 * list into the adapter's own list and refreshes. Each bound row shows a rank taken from its
 * position, a circular avatar, the user name, and a rich-text "累计签到 N 天" line built from three
 * segments.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.main.R;
import com.lanlato.main.ui.bean.RankingBean;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.RichTextUtil;
import com.lanlato.main.utils.SpannableStringHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：签到-累计签到排名
 */
public class SignInRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;

    private final List<RankingBean> data;

    public SignInRankAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored and the old rows remain.
     */
    public void setData(List<RankingBean> list) {
        if (data != null && list != null && !list.isEmpty()) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GrandViewHolder(inflater.inflate(R.layout.item_grand_total_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrandViewHolder holderItem = (GrandViewHolder) holder;
        RankingBean bean = data.get(position);
        // The rank comes only from the position, so the list must already be in ranking order;
        // position 0 shows "1".
        holderItem.tv_position.setText(String.valueOf(position + 1));
        GlideUtils.getInstance().loadCircleImage(context, bean.getHeadPortrait(), holderItem.iv_head);
        holderItem.tv_name.setText(bean.getUserName());
        /**设置文字内容与颜色*/
        List<String> list = new ArrayList<>();
        list.add("累计签到");
        // With heaven = 12 the segments are "累计签到", "12", "天". Index 1, the count, is passed to
        // setTextData together with the two colours.
        list.add(String.valueOf(bean.getHeaven()));
        list.add("天");
        holderItem.tv_days.setText(RichTextUtil.getSpannableStringFromList(SpannableStringHelpUtils.setTextData(list, 1, "color", context.getResources().getColor(R.color.color_1781FE), context.getResources().getColor(R.color.color_999999))));
        list.clear();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Static, so it holds no reference to the adapter; it only caches the four row views.
     */
    static class GrandViewHolder extends RecyclerView.ViewHolder {
        TextView tv_position;
        ImageView iv_head; //头像
        TextView tv_name;
        TextView tv_days; //签到天数

        public GrandViewHolder(View itemView) {
            super(itemView);
            tv_position = itemView.findViewById(R.id.tv_position);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_days = itemView.findViewById(R.id.tv_days);
        }
    }
}
