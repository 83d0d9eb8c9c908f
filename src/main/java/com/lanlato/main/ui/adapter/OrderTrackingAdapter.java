/*
 * Binds OrderBean entries from the base adapter's list into order tracking rows. Each row shows an
 * icon for the order status, a refund badge with its own text and gradient colors, the title,
 * order number, valid period and duration. Taps on either the whole row or the badge go to the
 * same OnClickListenerOrderType with the bean and its bound position, so orderTypeClick must be
 * called before rows can be tapped.
 */
package com.lanlato.main.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseAdapter;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.OrderBean;
import com.lanlato.main.utils.BackgroundHelperUtils;

public class OrderTrackingAdapter extends BaseAdapter<OrderBean> {
    /**
     * The single callback for both the row and the badge.
     */
    private OnClickListenerOrderType onClickListenerOrderType;

    public OrderTrackingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mInflater, mList and mContext come from BaseAdapter.
        return new OrderHolder(mInflater.inflate(R.layout.item_order_tracking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OrderBean bean = mList.get(position);
        OrderHolder vHolder = (OrderHolder) holder;
        //订单状态（枚举）
        switch (bean.getOrderStatus()) {
            // Status 2 and unlisted values clear the icon, so a recycled row does not keep the icon
            // from its previous binding.
            case 0:
                vHolder.iv_img.setBackgroundResource(R.drawable.ic_zhenxin);
                break;
            case 1:
                vHolder.iv_img.setBackgroundResource(R.drawable.ic_vip_def);
                break;
            case 2:
            default:
                vHolder.iv_img.setBackgroundResource(0);
                break;
        }
        //退款状态（枚举
        switch (bean.getRefundStatus()) {
            case 0: // 申请退款
                // For a refundable order, the badge is hidden once the order has expired.
                vHolder.order_type.setVisibility(bean.isItExpired() ? View.GONE : View.VISIBLE);
                vHolder.order_type.setText("申请退款");
                BackgroundHelperUtils.getInstance()
                        .setLeftRight(vHolder.order_type,
                                "#3591FF","#0074FE",
                                DensityUtil.dp2px(mContext,60));
                break;
            case 1://退款失败
                vHolder.order_type.setVisibility(View.VISIBLE);
                vHolder.order_type.setText("退款失败");

                BackgroundHelperUtils.getInstance()
                        .setLeftRight(vHolder.order_type,
                                "#F56054","#FF4233",
                                DensityUtil.dp2px(mContext,60));
                break;
            case 2: // 退款成功
                vHolder.order_type.setVisibility(View.VISIBLE);
                vHolder.order_type.setText("退款成功");

                BackgroundHelperUtils.getInstance()
                        .setLeftRight(vHolder.order_type,
                                "#C0DDFF","#C0DDFF",
                                DensityUtil.dp2px(mContext,60));

                break;
            case 3: //退款中
                vHolder.order_type.setVisibility(View.VISIBLE);
                vHolder.order_type.setText("退款中");
                BackgroundHelperUtils.getInstance()
                        .setLeftRight(vHolder.order_type,
                                "#00C299","#00C297",
                                DensityUtil.dp2px(mContext,60));
                break;
            default:
        }
        vHolder.tv_name.setText(bean.getTitle());
        vHolder.tv_order_number.setText(String.format("%1$s%2$s", "订单号：", bean.getOrderNumber()));
        vHolder.tv_valid_period.setText(String.format("%1$s%2$s", "有效期：", bean.getValidPeriod()));
        // Builds a String from the duration, so setText gets text.
        vHolder.tv_time.setText(bean.getMemberDuration() + "");
        // The position is captured when the row is bound, so the callback gets that bind-time
        // index.
        vHolder.item_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerOrderType.refundType(bean, position);
            }
        });
        vHolder.order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListenerOrderType.refundType(bean, position);
            }
        });
    }

    /**
     * Must be set before any row is tapped, since both click handlers call it directly.
     */
    public void orderTypeClick(OnClickListenerOrderType onClickListenerOrderType) {
        this.onClickListenerOrderType = onClickListenerOrderType;
    }

    /**
     * Caches the row's views once, so binding does no lookups.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        ConstraintLayout item_Layout;
        TextView tv_name;
        TextView tv_order_number;
        TextView tv_valid_period;
        TextView tv_time;
        ImageView iv_img;
        TextView order_type;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_valid_period = itemView.findViewById(R.id.tv_valid_period);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_img = itemView.findViewById(R.id.iv_img);
            item_Layout = itemView.findViewById(R.id.item_Layout);
            order_type = itemView.findViewById(R.id.order_type);
        }
    }

    /**
     * Implemented by the screen to handle a tap on an order or its badge.
     */
    public interface OnClickListenerOrderType {
        void refundType(OrderBean bean, int position);
    }

}
