/*
 * Fills shared layouts for shortcut slots and loan product buttons. setView swaps the icons and
 * labels of four fixed slots between two sets, chosen by type. setButtonBg turns a SpeedLoanBean's
 * product form, availability flag and order status into a button label and a left-to-right
 * gradient with 16 dp corners, drawn through BackgroundHelperUtils.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlato.common.utils.DensityUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.bean.SpeedLoanBean;

public class ButtonBgUtil {
    /**
     * The view must contain all eight iv_ and tv_ children. A type other than 1 or 2 leaves the
     * view unchanged.
     */
    public static void setView(View view,int type) {
        if (view == null) return;
        if (type == 1) {
            ((ImageView) view.findViewById(R.id.iv_walled)).setImageResource(R.mipmap.ic_qianbao);
            ((ImageView) view.findViewById(R.id.iv_raise)).setImageResource(R.mipmap.ic_tie);
            ((ImageView) view.findViewById(R.id.iv_order)).setImageResource(R.mipmap.ic_dingdan);
            ((ImageView) view.findViewById(R.id.iv_apply)).setImageResource(R.mipmap.ic_shenqing2);
            ((TextView) view.findViewById(R.id.tv_walled)).setText(R.string.mine_waller);
            ((TextView) view.findViewById(R.id.tv_raise)).setText(R.string.mine_raise);
            ((TextView) view.findViewById(R.id.tv_order)).setText(R.string.mine_order);
            ((TextView) view.findViewById(R.id.tv_apply)).setText(R.string.mine_apply);
        } else if (type == 2) {
            ((ImageView) view.findViewById(R.id.iv_walled)).setImageResource(R.mipmap.ic_sing);
            ((ImageView) view.findViewById(R.id.iv_raise)).setImageResource(R.mipmap.ic_exchange);
            ((ImageView) view.findViewById(R.id.iv_order)).setImageResource(R.mipmap.ic_withdraw);
            ((ImageView) view.findViewById(R.id.iv_apply)).setImageResource(R.mipmap.ic_detail);

            ((TextView) view.findViewById(R.id.tv_walled)).setText(R.string.mine_sing_in);
            ((TextView) view.findViewById(R.id.tv_raise)).setText(R.string.mine_exchange);
            ((TextView) view.findViewById(R.id.tv_order)).setText(R.string.mine_withdraw);
            ((TextView) view.findViewById(R.id.tv_apply)).setText(R.string.mine_detail);

        }

    }
    /**
     *  设置按钮背景
     */
    public static void setButtonBg(Context context, TextView tv, SpeedLoanBean pos) {

        // Product forms 0 and 5, and any form not listed, leave the TextView exactly as it was.
        // Forms 3 and 4 take the order-status path, while 1, 2 and 6 look only at availability and
        // whether the user has applied before.
        switch (pos.getProductForm()) {
            case 0:
            case 5:
                break;
            case 3:
            case 4: {
                //线下产品
                if (!pos.isIsOnlineOffline()) {
                    //当前是否额度已满
                    tv.setText("申请已满");
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    BackgroundHelperUtils.getInstance().setLeftRight(tv, "#D8D8D8", "#D8D8D8", DensityUtil.dp2px(context, 16));

                } else {//线下按钮
                    // -1 marks a status string that is not listed below; it reaches the default
                    // branch and shows the same blue "立即申请" (apply now) button as status 0.
                    // getApiOrderStatus must not return null, because a switch on a null String
                    // throws NullPointerException.
                    int applyStatus = -1;
                    switch (pos.getApiOrderStatus()) {
                        case "0":
                            applyStatus = 0;
                            break;
                        case "10":
                            applyStatus = 10;
                            break;
                        case "6":
                            //放款失败
                            applyStatus = 6;
                            break;
                        case "3":
                            //线上审核失败
                            applyStatus = 3;
                            break;
                        case "1":
                            //审核中
                            applyStatus = 1;
                            break;
                        case "2":
                            //等待提现  审核成功界面1
                            applyStatus = 2;
                            break;
                        case "14":
                            // "14" is the only string that maps to a different number, 11, which
                            // the second switch renders as the green bind-card button.
                            applyStatus = 11;
                            //去绑卡
                            break;
                        case "4":
                            //线上放款中
                            applyStatus = 4;
                            break;
                        case "5":
                            //线上带还款
                            applyStatus = 5;
                            break;
                        case "7":
                            applyStatus = 7;
                            break;

                        case "8":
                            //订单审核通过去提现  审核成功界面2
                            applyStatus = 8;
                            break;
                        case "9":

                            //订单审核通过去还款
                            applyStatus = 9;
                            break;

                    }

                    // Some labels repeat with different colors: 2 and 8 both show "待提现" (awaiting
                    // withdrawal) in yellow and in blue, and 5 and 9 both show "待还款" (awaiting
                    // repayment) in yellow and in blue.
                    switch (applyStatus) {
                        case 0:
                            tv.setText("立即申请");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                            break;
                        case 3:
                            // Cases 3, 8 and 5 set no text color, so the TextView keeps whatever
                            // color it already had, including one set by an earlier call for
                            // another status.
                            tv.setText("审核失败");
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#F56054", "#FF4233", DensityUtil.dp2px(context, 16));
                            break;
                        case 1:
                            tv.setText("审核中");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4EC569", "#61DB7D", DensityUtil.dp2px(context, 16));
                            break;
                        case 2:
                            //审核成功界面1  等待用户提现
                            tv.setText("待提现");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#FFCD5D", "#F6BD58", DensityUtil.dp2px(context, 16));
                            break;
                        case 11:
                            tv.setText("去绑卡");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#00C299", "#00C297", DensityUtil.dp2px(context, 16));
                            break;
                        case 8:
                            tv.setText("待提现");
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                            break;
                        case 9:

                            tv.setText("待还款");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));


                            break;
                        case 7:
                            tv.setText("重新申请");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                            break;

                        // Statuses 10 and 6 share the red "放款失败" (payout failed) look.
                        case 10:
                        case 6:
                            tv.setText("放款失败");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#F56054", "#FF4233", DensityUtil.dp2px(context, 16));
                            break;
                        case 5:
                            tv.setText("待还款");
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#FFCD5D", "#F6BD58", DensityUtil.dp2px(context, 16));
                            break;
                        case 4:
                            tv.setText("放款中");
                            tv.setTextColor(context.getResources().getColor(R.color.white));

                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4EC569", "#61DB7D", DensityUtil.dp2px(context, 16));
                            break;
                        // Also reached by the -1 produced from an unlisted status string.
                        default:
                            tv.setText("立即申请");
                            tv.setTextColor(context.getResources().getColor(R.color.white));
                            BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                            break;

                    }

                }

            }

            // This break ends the product-form switch, so forms 3 and 4 do not fall into the 1, 2
            // and 6 branch below.
            break;


            case 1:

            case 2:

            case 6:

            {
                // The same grey full state as the offline forms.
                if (!pos.isIsOnlineOffline()) {
                    tv.setText("申请已满");
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    BackgroundHelperUtils.getInstance().setLeftRight(tv, "#D8D8D8", "#D8D8D8", DensityUtil.dp2px(context, 16));

                } else {

                    // Both outcomes use the same blue gradient; only the label differs. It reads
                    // "继续申请" (continue applying) when the user has applied before and "立即申请"
                    // otherwise.
                    if (pos.isWhetherToApply()) {
                        tv.setText("继续申请");
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                    } else {
                        tv.setText("立即申请");
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        BackgroundHelperUtils.getInstance().setLeftRight(tv, "#4399FF", "#0074FE", DensityUtil.dp2px(context, 16));
                    }
                }
            }
        }
    }
}
