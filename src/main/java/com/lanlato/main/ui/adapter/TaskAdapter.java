/*
 * Renders the task list from TaskConfigBean items held in BaseAdapter's mList. Each row shows the
 * task title, with progress when the task needs several completions. It also shows the icon loaded
 * through Glide, the reward amount in two text forms, and a pill-shaped reward button. The pill's
 * background depends on the task status. Tapping the pill, not the whole row, forwards the bean
 * and position to BaseAdapter's mOnItemClickListener.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.TaskConfigBean;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.SelectorFactory;

/**
 * 类描述：任务列表adapter
 */
public class TaskAdapter extends BaseAdapter<TaskConfigBean> {

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(mInflater.inflate(R.layout.item_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskHolder holderItem = (TaskHolder) holder;
        final TaskConfigBean bean = mList.get(position);
        // When completions are required the title carries progress: title "分享", frequency 2,
        // required 5 → "分享(2/5)". Zero or less shows the bare title.
        if (bean.getNumberOfCompletionsRequired() > 0) {
            holderItem.tv_content.setText(String.format("%1$s%2$s%3$s%4$s%5$s%6$s", bean.getTitle(), "(", bean.getFrequency(), "/", bean.getNumberOfCompletionsRequired(), ")"));
        } else {
            holderItem.tv_content.setText(bean.getTitle());
        }

        // status true gives a flat light fill, because both gradient ends use the same colour.
        // false gives a left-to-right blue gradient. Both use a corner radius of 50 for a pill
        // shape.
        if (bean.isStatus()) {
            holderItem.ll_quantity.setBackground(SelectorFactory.newShapeSelector()
                    .setShape(GradientDrawable.RECTANGLE)
                    .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .setCornerRadius(50)
                    .setGradientColors(mContext.getResources().getColor(R.color.color_C0DDFF), mContext.getResources().getColor(R.color.color_C0DDFF))
                    .create());
        } else {
            holderItem.ll_quantity.setBackground(SelectorFactory.newShapeSelector()
                    .setShape(GradientDrawable.RECTANGLE)
                    .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .setCornerRadius(50)
                    .setGradientColors(mContext.getResources().getColor(R.color.color_4399FF), mContext.getResources().getColor(R.color.color_0074FE))
                    .create());
        }
        GlideUtils.getInstance().loadImage(mContext, bean.getIcon(), holderItem.iv_icon);
        // An integral of 10 shows "+10八戒币" here and "+10" in tv_quantity.
        holderItem.tv_quantity_desc.setText(String.format("%1$s%2$s%3$s", "+", bean.getIntegral(), "八戒币"));
        holderItem.tv_quantity.setText(String.format("%1$s%2$s", "+", bean.getIntegral()));
        /**点击事件*/
        holderItem.ll_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener is expected to be set before the pill
                // can be tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    class TaskHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;//图标
        TextView tv_content; //文字内容
        TextView tv_quantity_desc; //数量描述
        TextView tv_quantity;
        LinearLayout ll_quantity;

        public TaskHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_quantity_desc = itemView.findViewById(R.id.tv_quantity_desc);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            ll_quantity = itemView.findViewById(R.id.ll_quantity);
        }
    }
}
