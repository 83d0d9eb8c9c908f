/*
 * Sends analytics events to the server. The string constants are count-type codes that callers
 * pass to these methods. Each method forwards its arguments through MainHttpUtils as a
 * fire-and-forget request whose callbacks ignore the reply, so no result ever comes back to the
 * caller. The instance holds no fields; getInstance only hands every caller the same object.
 * bindAccess and tieCardPageUv hold the same code, so events sent with either are counted together
 * by whatever reads that code.
 */
package com.lanlato.main.utils;

import android.util.Log;

import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.http.MainHttpUtils;

import java.util.HashMap;

/**
 * @功能描述: 打点
 */
public class MarkHelpUtil {

    //其他
    public static final String other = "OTHER";
    //UV
    public static final String uv = "UV";


    //基本信息埋点
    //访问用户数
    public static final String baseAccess = "BASIC_INFORMATION_PAGE_UV";
    //基本信息已提交
    public static final String basePast = "BASIC_INFORMATION_COMPLETED";

    //绑卡信息埋点
    //访问用户数
    public static final String bindAccess = "TIE_CARD_PAGE_UV";
    //基础认证已完成
    public static final String bindPast = "BASIC_CERTIFICATION_COMPLETED";

    //补充信息埋点
    //访问用户数
    public static final String replenishAccess = "SUPPLEMENTARY_INFORMATION_PAGE_UV";
    //补充信息已提交
    public static final String replenishPast = "SUPPLEMENTARY_INFORMATION_COMPLETED";

    //实名认证埋点
    //访问用户数
    public static final String realNameAccess = "REAL_NAME_AUTHENTICATION_PAGE_UV";
    //实名认证已通过
    public static final String realNamePast = "REAL_NAME_AUTHENTICATION_PASSED";
    //用户基本认证通过
    public static final String basic_authentication_access_uv = "BASIC_AUTHENTICATION_ACCESS_UV";


    //接口请求失败
    public static final String apiRejection = "API_REJECTION";
    //提现成功埋点
    public static final String orderPaymentCompleted = "ORDER_PAYMENT_COMPLETED";
    //提现总笔数埋点
    public static final String orderPaymentAmount = "ORDER_PAYMENT_AMOUNT";


    //分享产品点击
    public static final String productDownloadPv = "PRODUCT_DOWNLOAD_PV";

    //我的
    //用户访问页面
    public static final String personalCenter = "PERSONAL_CENTER";
    //提现页面访问数
    public static final String withdrawalPageVisitUv = "WITHDRAWAL_PAGE_VISIT_UV";
    //会员页面访问次数
    public static final String memberPageVisitPv = "MEMBER_PAGE_VISIT_PV";
    //钱包
    public static final String wallet = "WALLET";
    //权益页面
    public static final String equityPage = "EQUITY_PAGE";
    //开通会员支付
    public static final String initiateSmsPayment = "INITIATE_SMS_PAYMENT";
    //绑定银行卡完成
    public static final String cardBindingCompleted = "CARD_BINDING_COMPLETED";
    //会员产品
    public static final String memberProducts = "MEMBER_PRODUCTS";

    //额度详情点击申请
    public static final String credit_apply_success_order = "CREDIT_APPLY_SUCCESS_ORDER";
    //大额贷款列表
    public static final String large_loan_list = "LARGE_LOAN_LIST";


    //额度详情点击申请-API
    public static final String invoke_total = "INVOKE_TOTAL";
    //成功申请-API
    public static final String invoke_success = "INVOKE_SUCCESS";
    //调用失败-API
    public static final String invoke_fail = "INVOKE_FAIL";
    //信用点击人数
    public static final String credit_click_to_uv = "CREDIT_CLICK_TO_UV";
    //智能匹配进入页面
    public static final String smart_matching_on_loan_super_list_page = "SMART_MATCHING_ON_LOAN_SUPER_LIST_PAGE";
    //返回支付总次数
    public static final String returnsTheTotalPayment = "RETURNS_THE_TOTAL_PAYMENT";
    //负一屏
    public static final String negativeOneScreen = "NEGATIVE_ONE_SCREEN";


    //智能匹配页-首页
    //关键入口打点 点击次数
    public static final String home_smart_match = "HOME_SMART_MATCH";
    //关键入口打点 点击 点击人数
    public static final String number_of_click_users = "NUMBER_OF_CLICK_USERS";
    //关键入口打点 点击 进入大额贷款列表页数
    public static final String number_of_online_loans = "NUMBER_OF_ONLINE_LOANS";

    //负一屏首页广告
    public static final String advertising_page = "ADVERTISING_PAGE";
    //填写信息完成数
    public static final String funding_completed = "FUNDING_COMPLETED";
    //负一屏——超市页
    //曝光次数
    public static final String negative_pop_up_exposure_pv = "NEGATIVE_POP_UP_EXPOSURE";
    //点击人数
    public static final String negative_pop_up_product_click_uv = "NEGATIVE_POP_UP_PRODUCT_CLICK_UV";
    //申请人数
    public static final String negative_pop_up_product_application_uv = "NEGATIVE_POP_UP_PRODUCT_APPLICATION_UV";

    //负一屏——通道页
    //曝光次数
    public static final String pop_up_exposure_pv = "POP_UP_EXPOSURE_PV";
    //点击人数
    public static final String pop_up_product_click_uv = "POP_UP_PRODUCT_CLICK_UV";
    //申请人数
    public static final String pop_up_product_application_uv = "POP_UP_PRODUCT_APPLICATION_UV";


    //退出APP阻拦APP弹窗总次数
    public static final String returnToTheInterceptionPopupPv = "RETURN_TO_THE_INTERCEPTION_POPUP_PV";
    //弹窗曝光UV
    public static final String app_exit_to_block_popUps = "APP_EXIT_TO_BLOCK_POP_UPS";


    //首页各弹窗点击注册
    public static final String negative_leave_pop_up = "NEGATIVE_LEAVE_POP_UP";
    //个人中心弹窗点击注册
    public static final String personal_center_window = "PERSONAL_CENTER_WINDOW";
    //产品详情页点击注册
    public static final String product_details_window = "PRODUCT_DETAILS_WINDOW";
    //首页负一屏离开弹窗-信用
    public static final String negative_leave_pop_up_credit = "NEGATIVE_LEAVE_POP_UP_CREDIT";
    //首页推荐模块-点击次数
    public static final String home_recommended = "HOME_RECOMMENDED";
    //首页推荐的产品-点击次数
    public static final String recommended_products = "RECOMMENDED_PRODUCTS";
    //信用中心匹配的产品-点击次数
    public static final String matching_credit_products = "MATCHING_CREDIT_PRODUCTS";

    //公共在线贷款申请
    public static final String commonOnlineLoanApplications = "COMMON_ONLINE_LOAN_APPLICATIONS";
    //小程序-公共在线贷款申请
    public static final String easy_pay = "EASY_PAY";


    //产品详情页进入总次数
    public static final String detailsPageUv = "DETAILS_PAGE_UV";
    //点击申请
    public static final String click_to_apply = "CLICK_TO_APPLY";
    //申请成功 UV：申请人数
    public static final String push_successfully = "PUSH_SUCCESSFULLY";

    //人脸识别UV
    public static final String face = "FACE";
    //绑卡页面访问数
    public static final String tieCardPageUv = "TIE_CARD_PAGE_UV";
    //购买
    public static final String makeAPurchase = "MAKE_A_PURCHASE";
    //订单详情页返回续抵
    public static final String returnAndPay = "RETURN_AND_PAY";
    //续抵成功
    public static final String returnPaymentSuccess = "RETURN_PAYMENT_SUCCESS";

    //分享赚钱-下级收益
    public static final String affiliateMemberIncome = "AFFILIATE_MEMBER_INCOME";
    //分享赚钱-关联查询收益
    public static final String relatedQueryIncome = "RELATED_QUERY_INCOME";

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static MarkHelpUtil sInstance;

    public static MarkHelpUtil getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            // Locks on the MarkHelpUtil class object, the same monitor that
            // OneKeyLoginUtils.getInstance locks on.
            synchronized (MarkHelpUtil.class) {
                if (sInstance == null) {
                    sInstance = new MarkHelpUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 产品埋点
     */
    public void productRecord(String countType, String productId) {
        // Logs before the request is sent, so the line appears even when the request later fails.
        Log.e("产品埋点===", "countType==" + countType + "------productId====" + productId);
        // Only the two success hooks are overridden, and both are empty, so the server's answer is
        // never checked and nothing is retried.
        MainHttpUtils.productRecord(countType, productId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * 产品埋点（带数量）
     */
    public void productRecord(String countType, String sum, String productId) {
        // Overload for events that carry a count; the count travels as a string.
        Log.e("产品埋点===", "countType==" + countType + "------productId====" + productId + "------sum===" + sum);
        // MainHttpUtils takes productId before sum, so the last two arguments are swapped relative
        // to this method's parameters: productRecord("CLICK_TO_APPLY", "2", "15") sends productId
        // 15 and sum 2.
        MainHttpUtils.productRecord(countType, productId, sum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 业务埋点
     */
    public void businessBurial(String businessCategoriesType, String countType, String sum) {
        // Logs all three values before sending, as both productRecord overloads do.
        Log.e("业务埋点===", "businessCategoriesType==" + businessCategoriesType + "------countType====" + countType + "------sum===" + sum);
        // Same fire-and-forget pattern: the reply arrives and is discarded.
        MainHttpUtils.businessBurial(businessCategoriesType, countType, sum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }


    /**
     * 弹窗埋点
     */
    public void popupBuriedPoint(String businessCategoriesType, String countType, String productId) {

        // Unlike the methods above, nothing is logged before sending; a line appears only after
        // one of the two success replies, so a missing line means the request did not succeed.
        MainHttpUtils.popupBuriedPoint(businessCategoriesType, countType, productId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The parameters are captured from the enclosing call, so each log line shows the
                // values of its own request even when several calls overlap.
                Log.e("弹窗埋点===", "businessCategoriesType==" + businessCategoriesType + "------countType====" + countType + "------productId===" + productId);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                Log.e("弹窗埋点===", "businessCategoriesType==" + businessCategoriesType + "------countType====" + countType + "------productId===" + productId);
            }
        });
    }


    /**
     * 留资埋点
     */
    public void burialPoint(String businessPath, String retainCapitalCountType) {
        // Unlike the calls above, this one sends a JSON body built from a map with three keys.
        HashMap<String, Object> map = new HashMap<>();
        // Both arguments go into the map unchanged; HashMap accepts null values, so a null
        // argument is still put into the map.
        map.put("businessPath", businessPath);
        map.put("retainCapitalCountType", retainCapitalCountType);
        // deviceType is always ANDROID for every record sent from here.
        map.put("deviceType", "ANDROID");
        MainHttpUtils.burialPoint(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Logged only on a success reply, as in popupBuriedPoint.
                Log.e("app留资===", "businessPath==" + businessPath + "------retainCapitalCountType====" + retainCapitalCountType);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                Log.e("app留资===", "businessPath==" + businessPath + "------retainCapitalCountType====" + retainCapitalCountType);
            }
        });
    }

    /**
     * 个人中心商城调用次数--埋点
     */

    public void recording(String countType, String useProjectType) {
        // Sends countType and useProjectType as a two-key JSON body; the reply is ignored like the
        // others.
        HashMap<String, Object> map = new HashMap<>();
        map.put("countType", countType);
        map.put("useProjectType", useProjectType);
        MainHttpUtils.recording(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 积分任务完成次数 +1
     */
    public void increaseTheNumberOfTimes(int type) {
        // The int type is passed unchanged; the call returns at once and the new count is never
        // read back.
        MainHttpUtils.increaseTheNumberOfTimes(type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }
}
