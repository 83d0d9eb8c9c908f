/*
 * Answers which review flow and which payment options apply by comparing the saved mode string and
 * the saved user's payment-method list against fixed values. nextStep reads the approval flags
 * from the saved user info and opens the next unfinished certification screen. It checks ID first,
 * then details or bank card depending on which step just finished. Every check reads SaveMessage
 * when it is called, so the results follow whatever that store holds at that moment.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.ui.activity.BankBindActivity;
import com.lanlato.main.ui.activity.CertificationActivity;
import com.lanlato.main.ui.activity.DetailsActivity;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;

import java.util.List;

/**
 * 认证流程的辅助判断：登录时保存的审核模式(mode)决定首页走哪一套流程，
 * 用户信息里的支付方式决定支付弹窗展示哪些支付渠道。
 * mode 取值："api"(API产品)、"falseFace"(人脸版)、"large"(大额)、"product"(产品版)。
 */
public class CertificationHelpUtils {

    //审核模式
    private static final String MODE_FALSE_FACE = "falseFace";
    private static final String MODE_LARGE = "large";
    private static final String MODE_PRODUCT = "product";

    //支付方式  1 支付宝  2 银行卡
    private static final String PAY_ALIPAY = "1";
    private static final String PAY_BANK = "2";

    /**
     * API产品模式，与 ProductCertificationUtils.getIsAPI() 同一判断
     */
    public static boolean getIsAPI() {
        return ProductCertificationUtils.getIsAPI();
    }

    /**
     * 人脸版模式
     */
    public static boolean getFalseFace() {
        // TextUtils.equals accepts a null mode and returns false here instead of throwing.
        return TextUtils.equals(MODE_FALSE_FACE, SaveMessage.getMode());
    }

    /**
     * 大额模式：首页弹窗走大额匹配
     */
    public static boolean getIsLarge() {
        return TextUtils.equals(MODE_LARGE, SaveMessage.getMode());
    }

    /**
     * 产品版模式
     */
    public static boolean getIsProduct() {
        return TextUtils.equals(MODE_PRODUCT, SaveMessage.getMode());
    }

    /**
     * 用户可用的支付方式
     * 0 无配置  1 只有支付宝  2 只有银行卡  3 支付宝和银行卡
     */
    public static int isPayType() {
        // Example: ["2"] returns 2, ["1","2"] returns 3, ["1"] returns 1; other values are
        // ignored, and a list without either gives 0.
        List<String> paymentMethod = SaveMessage.getBean().getPaymentMethod();
        boolean aliPay = paymentMethod.contains(PAY_ALIPAY);
        boolean bank = paymentMethod.contains(PAY_BANK);
        if (aliPay && bank) {
            return 3;
        } else if (bank) {
            return 2;
        } else if (aliPay) {
            return 1;
        }
        return 0;
    }

    /**
     * 推荐弹窗确认后：按产品类型走产品的申请流程
     */
    public static void help(SpeedLoanBean loanBean, Context context, boolean negativeOneScreen) {
        ProductCertificationUtils.isProductType(context, loanBean, negativeOneScreen, "");
    }

    /**
     * 完成当前认证后打开下一个未完成的认证：实名 -> 详细信息 -> 绑卡
     *
     * @param isDetails 刚完成的是详细信息(true)还是绑卡(false)
     * @param isHome    从首页进入，绑卡完成后回到首页的测评
     */
    public static void nextStep(Context context, boolean isDetails, boolean isHome, String businessCategoriesType) {
        // Checks run in a fixed order, and each match opens one screen and returns, so at most one
        // screen opens per call.
        UserInfoBean bean = SaveMessage.getBean();
        //实名认证
        if (bean.isNeedIdCardApprove() && !bean.isIdCardApprove()) {
            // ID verification comes first whatever isDetails says; isHome only picks the entry
            // method.
            if (isHome) {
                CertificationActivity.openActivityHome(context, true, businessCategoriesType);
            } else {
                CertificationActivity.openActivity(context, true, businessCategoriesType);
            }
            return;
        }
        //详细信息
        if (!isDetails && bean.isNeedDetailsApprove() && !bean.isDetailsApprove()) {
            // Reached only after bank binding (isDetails false), when details are required and
            // still unfinished.
            DetailsActivity.forwardActivity(context, true, false);
            return;
        }
        //绑卡
        if (isDetails && bean.isNeedBankCardApprove() && !bean.isBankCardApprove()) {
            // Reached only after details, when a bank card is required and not yet bound; if no
            // branch matches, nothing opens.
            if (isHome) {
                BankBindActivity.openActivityHome(context, true, businessCategoriesType);
            } else {
                BankBindActivity.openActivity(context, true);
            }
        }
    }
}
