/*
 * Binds four kinds of loan-order rows in one list. The multi-item base adapter picks a layout for
 * each row from the type that RowsDTO reports, and convert switches on that same view type to fill
 * the matching view ids. Every branch sets the product name and a rounded logo, then maps the
 * string orderStatus code to button text, background and visibility. For type 2, isoffon and the
 * online/offline times, compared against DateUtils.getDate(), also shape the row.
 */
package com.lanlato.main.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.MyLoanListBean;
import com.lanlato.main.utils.GlideUtils;

import java.util.List;

public class MyLoanAllListAdapter extends BaseMultiItemQuickAdapter<MyLoanListBean.RowsDTO, BaseViewHolder> {
    public MyLoanAllListAdapter(List<MyLoanListBean.RowsDTO> data) {
        super(data);
        // Each key must match the type a RowsDTO reports, and convert's switch uses these same
        // four numbers.
        addItemType(1, R.layout.item_with_drawal);//待提现
        addItemType(2, R.layout.item_wait_finish);//待完善
        addItemType(3, R.layout.layout_item_loan_list);//待放款
        addItemType(4, R.layout.item_wait_repay);//待还款

    }

    @Override
    protected void convert(BaseViewHolder helper, MyLoanListBean.RowsDTO item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_name, item.productName)
                        .setText(R.id.tv_time, item.createTime)
                        .setText(R.id.tv_money, "￥" + item.creditAmount)
                        .setText(R.id.tv_periods_num, "可借期数：" + item.periodsNumber);
                GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.productLogoUrl, helper.getView(R.id.iv_icon), DensityUtil.dp2px(getContext(), 5));

                // orderStatus must be non-null; a status other than these four leaves the button
                // and tip as the layout or an earlier bind of this recycled view set them.
                if (item.orderStatus.equals("1")) {//待审核
                    helper.setText(R.id.btn, "审核中");
                    helper.setBackgroundResource(R.id.btn, R.drawable.bg_14_00c297);
                    helper.setText(R.id.tv_tips, "资料审核中，请耐心等待");
                } else if (item.orderStatus.equals("2")) {//待提现
                    helper.setText(R.id.btn, "去提现");
                    helper.setBackgroundResource(R.id.btn, R.drawable.bg_14_0074fe);
                    helper.setText(R.id.tv_tips, "可借额度将在30天后失效，请尽快提现");
                } else if (item.orderStatus.equals("3")) {//审核失败
                    helper.setText(R.id.btn, "审核失败");
                    helper.setBackgroundResource(R.id.btn, R.drawable.bg_14_f56054);
                    helper.setText(R.id.tv_tips, "审核失败");
                } else if (item.orderStatus.equals("7")) {//待完善
                    helper.setText(R.id.btn, "继续申请");
                    helper.setBackgroundResource(R.id.btn, R.drawable.bg_14_0074fe);
                    helper.setText(R.id.tv_tips, "资料审核中，请耐心等待");
                }
                TextView textView = helper.getView(R.id.tv_money);
                // Hides the periods line only for the exact string "0"; for example, "12" keeps it
                // shown.
                helper.setGone(R.id.tv_periods_num, item.periodsNumber.equals("0"));
                break;
            }
            case 2: {

                helper.setText(R.id.tv_name, item.productName)
                        .setText(R.id.tv_quota, item.creditAmount)
                        .setText(R.id.tv_month, item.periodsNumber + "个月");
                GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.productLogoUrl, helper.getView(R.id.iv_icon), DensityUtil.dp2px(getContext(), 5));

                // Resets recycled state first: tv_bind shown, tv_invalid invisible but still
                // taking space, and tv_online_time gone. The checks below then switch on only what
                // they need.
                helper.setGone(R.id.tv_bind, false).setVisible(R.id.tv_invalid, false).setGone(R.id.tv_online_time, true);
                // Statuses 1 and 2 decide tv_bind alone; every other status falls through to the
                // isoffon and time checks.
                if (item.orderStatus.equals("1")) {//继续申请
                    helper.setText(R.id.tv_bind, "继续申请").setTextColor(R.id.tv_bind, Color.parseColor("#1781FE")).setGone(R.id.iv_right, false);
                } else if (item.orderStatus.equals("2")) {
                    helper.setText(R.id.tv_bind, "").setTextColor(R.id.tv_bind, Color.parseColor("#999999")).setGone(R.id.iv_right, true);
                } else {
                    int[] date = DateUtils.getDate();
                    // isoffon 0 shows the bind prompt and tv_invalid whatever the times say.
                    if (item.isoffon == 0) {//绑定收款卡
                        helper.setText(R.id.tv_bind, "绑定收款卡").setTextColor(R.id.tv_bind, Color.parseColor("#1781FE")).setGone(R.id.iv_right, false).setVisible(R.id.tv_invalid, true);
                    } else if (!TextUtils.isEmpty(item.onlineTime) && !TextUtils.isEmpty(item.offlineTime)) {
                        // Both bounds are strict, and both strings must parse as integers or
                        // parseInt throws. With online 9 and offline 18, date[3] 10 shows the bind
                        // prompt, while date[3] 9 or 18 falls to the next check. That check acts
                        // only when getDate returned six values; otherwise the reset state stays.
                        if (Integer.parseInt(item.offlineTime) > date[3] && date[3] > Integer.parseInt(item.onlineTime)) {//绑定收款卡
                            helper.setText(R.id.tv_bind, "绑定收款卡").setTextColor(R.id.tv_bind, Color.parseColor("#1781FE")).setGone(R.id.iv_right, false).setVisible(R.id.tv_invalid, true);
                        } else if (date.length == 6) {
                            // Once onlineTime has passed (the window closed for today), the row
                            // shows "当日额度已满" with the next-day time. Otherwise, for example
                            // at date[3] 9 with online 9, it shows "今日9点上线" and hides tv_bind.
                            if (Integer.parseInt(item.onlineTime) < date[3]) {//当日额度已满 明日（时间）点上线
                                helper.setGone(R.id.tv_bind, false);
                                // The format just joins its three arguments, so onlineTime 9 with
                                // date[3] 20 gives 明日9点上线, shown beside a grey tv_bind with
                                // iv_right hidden.
                                helper.setText(R.id.tv_online_time, String.format("%1$s%2$s%3$s", "明日", item.onlineTime, "点上线"));
                                helper.setText(R.id.tv_bind, "当日额度已满").setTextColor(R.id.tv_bind, Color.parseColor("#999999")).setGone(R.id.iv_right, true).setGone(R.id.tv_online_time, false);
                            } else {
                                helper.setText(R.id.tv_online_time, String.format("%1$s%2$s%3$s", "今日", item.onlineTime, "点上线"));
                                helper.setGone(R.id.tv_bind, true).setGone(R.id.tv_online_time, false);
                            }
                        }
                    } else {//绑定收款卡
                        // Reached when either time string is empty, so without a usable window the
                        // row falls back to the bind prompt.
                        helper.setText(R.id.tv_bind, "绑定收款卡").setTextColor(R.id.tv_bind, Color.parseColor("#1781FE")).setGone(R.id.iv_right, false).setVisible(R.id.tv_invalid, true);
                    }
                }
                break;
            }
            case 3: {
                helper.setText(R.id.tv_item_name, item.productName)
                        .setText(R.id.tv_amount_due, "¥" + item.creditAmount)
                        .setText(R.id.tv_time, item.createTime)
                        .setText(R.id.item_order_no, "订单编号：" + item.orderNo);
                GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.productLogoUrl, helper.getView(R.id.item_icon), DensityUtil.dp2px(getContext(), 5));
                // Only statuses 4, 5 and 6 set the button; any other keeps whatever the recycled
                // view last showed.
                if (item.orderStatus.equals("4")) {
                    helper.setText(R.id.btn_go_repay, "放款中");
                    helper.setBackgroundResource(R.id.btn_go_repay, R.drawable.bg_14_0074fe);
                } else if (item.orderStatus.equals("5")) {
                    helper.setText(R.id.btn_go_repay, "已放款");
                    helper.setBackgroundResource(R.id.btn_go_repay, R.drawable.bg_14_d0e5ff);
                } else if (item.orderStatus.equals("6")) {
                    helper.setText(R.id.btn_go_repay, "放款失败");
                    helper.setBackgroundResource(R.id.btn_go_repay, R.drawable.bg_14_f56054);
                }
                break;
            }
            case 4: {
                GlideUtils.getInstance().loadRoundCircleImage(getContext(), item.productLogoUrl, helper.getView(R.id.iv_icon), DensityUtil.dp2px(getContext(), 5));
                helper.setText(R.id.tv_name, item.productName);

                // These two calls are complements: for status "2" or "3" the repay button is gone
                // and iv_jieqing shows, and for any other status, such as "4", it is the reverse.
                helper.setGone(R.id.btn_go_repay, item.orderStatus.equals("2") || item.orderStatus.equals("3"));
                helper.setGone(R.id.iv_jieqing, !item.orderStatus.equals("2") && !item.orderStatus.equals("3"));

                break;
            }
        }
    }
}
