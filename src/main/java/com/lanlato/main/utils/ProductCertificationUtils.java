/*
 * Decides where a click on a loan product leads. It reads the cached user record from
 * SaveMessage.getBean() and the product's form, online flag, VIP flag and order status. The gate
 * methods open the screen for a missing verification and return false, or return true so the
 * caller can go on. The isProductType family saves the institution code to SpUtil and stops with a
 * toast on a null or offline product. It then sends forms 1, 2 and 6 down an apply path and forms
 * 3 and 4 to a status-based router. applyImmediately posts the application, opens the returned
 * page and marks the product as applied in SaveSpeedLoanData's cached list.
 */
package com.lanlato.main.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.BankBindActivity;
import com.lanlato.main.ui.activity.FalseFaceActivity;
import com.lanlato.main.ui.activity.RepayProgressActivity;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuditActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuditFail2Activity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuditSuccessActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanAuthenticationActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanDetailActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanEmployerAuditActivity;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.LoanApplyBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lzy.okgo.model.Response;

import java.util.Iterator;
import java.util.List;

/**
 *  产品认证的通用跳转类
 * */
public class ProductCertificationUtils {

    /**
     * Returns true only when SaveMessage's mode equals "api". TextUtils.equals compares nulls
     * without throwing, so a null mode gives false.
     */
    public static boolean getIsAPI() {
        return TextUtils.equals("api", SaveMessage.getMode());
    }

    /**
     * The checks depend on CommonAppContext.appSwitchType. For "A", basic info is checked first
     * and then real-name ID. For any other value, the checks run only when the user needs a live
     * face, and then ID comes before basic info. Example: switch "B", live face needed, ID
     * approved, basic info not approved: the basic info page opens and false is returned.
     */
    public static boolean isHomeResult(Context context){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        if (CommonAppContext.appSwitchType.equals("A")){
            //基本信息未审核，跳到基本信息页面
            if (!userInfoBean.isBasicApprove()){
                BaseMessageNewActivity.openActivity("", context);
                return false;
            }else {
                //基本信息审核通过 但是没实名
                if (!userInfoBean.isApiIdCardApprove()){
                    SuperLoanAuthenticationActivity.openActivity(context);
                    return false;
                }
            }
        }else {
            //有人脸认证，但是还没有完成人脸识别，机构针对高额产品的人脸识别
            if (userInfoBean.isNeedALiveFace()){
                if (!userInfoBean.isApiIdCardApprove()){
                    SuperLoanAuthenticationActivity.openActivity(context,true);
                    return false;
                }else {
                    //已实名 但是基本信息未审核
                    if (!userInfoBean.isBasicApprove()){
                        BaseMessageNewActivity.openActivity("", context);
                        return false;
                    }

                }
            }
        }
        return true;
    }

    /**
     * Runs two checks in order. A pending new approval wins first and opens the basic info page
     * with path. Only if that passes, and the user has the pre-certification flag, is the face
     * sweep checked. Example: no new approval needed, pre-certification set, face not swept:
     * FalseFaceActivity opens and false is returned.
     */
    public static boolean isApiResult(Context context,String path){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        //需要新认证但还没有完成，跳到新认证页面
        if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
            BaseMessageNewActivity.openActivity(path,context);
            return false;
        }else if (userInfoBean.isTherePreCertification()){
            //没有完成验证  则跳转到 人脸认证页面
            if (!userInfoBean.isThereSweepFace()){
                FalseFaceActivity.openActivity(context);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only the new-approval pair. Unlike isApiResult, it ignores pre-certification and face
     * state.
     */
    public static boolean largeAmount(Context context, String path){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        //有新人loan认证，但是还没有完成人loan识别，跳到本人认证
        if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
            BaseMessageNewActivity.openActivity(path,context);
            return false;
        }
        return true;
    }

    /**
     * Runs two ordered checks and passes condition and path through to both target screens.
     * Example: new approval done, bank card needed but not bound: the bank binding page opens and
     * false is returned.
     */
    public static boolean largeAmountHome(Context context,boolean condition, String path){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        //有新人loan认证，但是还没有完成人loan识别，跳到本人认证
        if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
            BaseMessageNewActivity.openActivityHome(context, condition,path);
            return false;
        }
        //高额需要绑卡
        if (userInfoBean.isNeedBankCardApprove() && !userInfoBean.isBankCardApprove()) {
            BankBindActivity.openActivityHome(context, condition,path);
            return false;
        }
        return true;
    }

    /**
     * Applies the same first rule as the overload above but opens no screen. It suits callers that
     * only need the yes/no answer.
     */
    public static boolean largeAmountHome(){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        //有新人loan认证，但是还没有完成人loan识别，跳到本人认证
        if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike largeAmountHome, this requires a bound card whether or not isNeedBankCardApprove is
     * set. Note that the bank page here gets only path, not condition.
     */
    public static boolean isBankBind(Context context,boolean condition, String path ){
        //判断用户认证结果
        UserInfoBean userInfoBean = SaveMessage.getBean();
        if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
            BaseMessageNewActivity.forwardActivity(context,condition,path);
            return false;
        }
        if (!userInfoBean.isBankCardApprove()){
            BankBindActivity.openActivity(context,path);
            return false;
        }
        return true;
    }


    /**
     *   0 正常状态点击
     *   1 产品无需VIP
     *   2 用户未开通VIP
     *   3 双限制
     * */
    public static int isLoadVip(SpeedLoanBean loanBean){
        // The else-if chain fixes the result. A product without the VIP flag gives 1, whatever the
        // user is. A VIP product with a non-VIP user gives 2. A VIP product with a VIP user
        // reaches the last branch and gives 3.
        UserInfoBean userInfoBean = SaveMessage.getBean();
        int isClick = 0;
        if (!loanBean.isIsVip()){
            isClick = 1;
        }
        //需要VIP用户为非VIP
        else if (!userInfoBean.isVip()){
            isClick = 2;
        }
        //双限制
        else if (loanBean.isIsVip()  && userInfoBean.isVip()){
            isClick = 3;
        }
        return isClick;
    }

    /**
     * For forms 1, 2 and 6: when isJumpDetails is 1, control passes to
     * RecommendUtils.lianDengJump. Otherwise a VIP product needs a VIP user, or the rights page
     * opens instead, and the apply happens only after the user confirms in showTips. Forms 3 and 4
     * go to isProductTypeClick. Any other form does nothing after the institution code is saved,
     * since the switch has no default.
     */
    public static void isProductType(Context mContext, SpeedLoanBean bean, boolean isHomeShow){
        if(bean == null){
            ToastUtil.showToast("暂未匹配到产品");
            return;
        }
        String flag = bean.getInstitutionCode();
        // The code is saved before the online check, so an offline product still overwrites the
        // stored institution code.
        SpUtil.getInstance().setStringValue("institutionCode", flag);
        //产品是否上线
        if(!bean.isIsOnlineOffline()){
            ToastUtil.showToast("当前产品未上线");
            return;
        }
        // The UV point is recorded only after the null and online checks pass.
        MarkHelpUtil.getInstance().productRecord("UV",String.valueOf(bean.getId()));
        switch (bean.getProductForm()){
            case 1:    //链登产品
            case 2:
            case 6:
                if (bean.getIsJumpDetails() == 1){
                    RecommendUtils.lianDengJump(bean, mContext ,isHomeShow,"");
                }else {
                    if(bean.isIsVip()){
                        //VIP点击处理   1是  0否
                        UserInfoBean userInfoBean = SaveMessage.getBean();
                        if (userInfoBean.isVip()){
                            showTips(mContext, bean,"");
                        }else {
                            //跳转到VIP开通页面
                            RightsDetailActivity.openActivity(mContext);
                        }
                    }else {
                        showTips(mContext, bean,"");
                    }
                }
                break;
            case 3:   //风控对接
                //产品点击后进行状态判断
            case 4:
                isProductTypeClick(mContext,bean,isHomeShow,"");
                break;
        }
    }
    /**
     * Home variant. It records no UV point and skips the isJumpDetails check, handing forms 1, 2
     * and 6 entirely to RequestHelpUtils.applyVip.
     */
    public static void isProductTypeHome(Context mContext, SpeedLoanBean bean, boolean isHomeShow){
        if(bean == null){
            ToastUtil.showToast("暂未匹配到产品");
            return;
        }
        String flag = bean.getInstitutionCode();
        SpUtil.getInstance().setStringValue("institutionCode", flag);
        //产品是否上线
        if(!bean.isIsOnlineOffline()){
            ToastUtil.showToast("当前产品未上线");
            return;
        }
        switch (bean.getProductForm()){
            case 1:    //链登产品
            case 2:
            case 6:
                //VIP点击处理   1是  0否
               RequestHelpUtils.applyVip(mContext, bean, isHomeShow);
                break;
            case 3:   //风控对接
                //产品点击后进行状态判断
            case 4:
                isProductTypeClick(mContext,bean,isHomeShow,"");
                break;
        }
    }


    /**
     * Same routing as the first overload, with two differences. It applies at once through
     * applyImmediately instead of asking for confirmation in a dialog. It also forwards
     * businessCategory so the click and loan points are recorded, but it records no UV point
     * itself.
     */
    public static void isProductType(Context mContext, SpeedLoanBean bean, boolean isHomeShow,String businessCategory){
        if(bean == null){
            ToastUtil.showToast("暂未匹配到产品");
            return;
        }
        String flag = bean.getInstitutionCode();
        SpUtil.getInstance().setStringValue("institutionCode", flag);
        //产品是否上线
        if(!bean.isIsOnlineOffline()){
            ToastUtil.showToast("当前产品未上线");
            return;
        }
        switch (bean.getProductForm()){
            case 1:    //链登产品
            case 2:
            case 6:
                if (bean.getIsJumpDetails() == 1){
                    RecommendUtils.lianDengJump(bean, mContext ,isHomeShow,businessCategory);
                }else {
                if(bean.isIsVip()){
                    //VIP点击处理   1是  0否
                    UserInfoBean userInfoBean = SaveMessage.getBean();
                    if (userInfoBean.isVip()){
                        applyImmediately(String.valueOf(bean.getId()),bean.getLogFile(),mContext,businessCategory);
                    }else {
                        //跳转到VIP开通页面
                        RightsDetailActivity.openActivity(mContext);
                    }
                }else {
                    applyImmediately(String.valueOf(bean.getId()),bean.getLogFile(),mContext,businessCategory);
                }
                }
                break;
            case 3:   //风控对接
                //产品点击后进行状态判断
            case 4:
                isProductTypeClick(mContext,bean,isHomeShow,businessCategory);
                break;
        }
    }

    /**
     * Identical to the businessCategory overload of isProductType, except that it records the UV
     * point before routing.
     */
    public static void isProductRecommendationType(Context mContext, SpeedLoanBean bean, boolean isHomeShow,String businessCategory){
        if(bean == null){
            ToastUtil.showToast("暂未匹配到产品");
            return;
        }
        String flag = bean.getInstitutionCode();
        SpUtil.getInstance().setStringValue("institutionCode", flag);
        //产品是否上线
        if(!bean.isIsOnlineOffline()){
            ToastUtil.showToast("当前产品未上线");
            return;
        }
        MarkHelpUtil.getInstance().productRecord("UV",String.valueOf(bean.getId()));
        switch (bean.getProductForm()){
            case 1:    //链登产品
            case 2:
            case 6:
                if (bean.getIsJumpDetails() == 1){
                    RecommendUtils.lianDengJump(bean, mContext ,isHomeShow,businessCategory);
                }else {
                    if(bean.isIsVip()){
                        //VIP点击处理   1是  0否
                        UserInfoBean userInfoBean = SaveMessage.getBean();
                        if (userInfoBean.isVip()){
                            applyImmediately(String.valueOf(bean.getId()),bean.getLogFile(),mContext,businessCategory);
                        }else {
                            //跳转到VIP开通页面
                            RightsDetailActivity.openActivity(mContext);
                        }
                    }else {
                        applyImmediately(String.valueOf(bean.getId()),bean.getLogFile(),mContext,businessCategory);
                    }
                }
                break;
            case 3:   //风控对接
                //产品点击后进行状态判断
            case 4:
                isProductTypeClick(mContext,bean,isHomeShow,businessCategory);
                break;
        }
    }

    //跳转展示弹窗
    private static void showTips(Context mContext,SpeedLoanBean loanBean,String businessCategory){
        // The submit listener applies and then dismisses, so the dialog stays open until the apply
        // request has been sent. The listener is set before show, so the button works as soon as
        // the dialog appears.
        DetailsAgreeMentDialog agreeMentDialog = new DetailsAgreeMentDialog(mContext);
        agreeMentDialog.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyImmediately(String.valueOf(loanBean.getId()),loanBean.getLogFile(),mContext,businessCategory);
                agreeMentDialog.dismiss();
            }
        });
        // The numeric id is turned into a String by concatenating it with "".
        agreeMentDialog.setData("适合您的贷款机构",loanBean.getInstitutionsSubject(),loanBean.getId() + "",loanBean.getThirdAgreementType(),loanBean.getAgreementUrl(),loanBean.getAgreementTitle());
        agreeMentDialog.show();
    }


    /**
     * Popup variant. Before routing, it updates two click-tracking lists in SaveSpeedLoanData.
     * Forms 1, 2 and 6 go to RequestHelpUtils.applyVipHome_LianDeng and forms 3 and 4 to
     * isProductTypeClick_HomeBack, each with apiAdType for the popup points.
     */
    public static void isProductTypeHomeBack(String apiAdType, Context mContext, SpeedLoanBean bean){
        if(bean == null){
            ToastUtil.showToast("`暂未匹配到产品```````````````````````````````````````````");
            return;
        }
        String flag = bean.getInstitutionCode();
        SpUtil.getInstance().setStringValue("institutionCode", flag);
        //产品是否上线
        if(!bean.isIsOnlineOffline()){
            ToastUtil.showToast("当前产品未上线");
            return;
        }

        // The clicked id is added to the returned list only if it is not already there, so ids
        // stay unique in it.
        List<ClickOrNotBean> clickList = SaveSpeedLoanData.getOrClickList();
        boolean isAllList = false;
        //若加载过的 list列表处理
        for (ClickOrNotBean clickOrNotBean : clickList) {
            if (clickOrNotBean.getId() == bean.getId()) {
                isAllList = true;
                break;
            }
        }
        if (!isAllList){
            clickList.add(new ClickOrNotBean(bean.getId()));
        }

        // A product counts as handled when it is offline, or when it already has an order status,
        // an order number or an applied flag. Online products with none of these are skipped. Each
        // counted product's id is added to clickList if it is missing.
        int countSize = 0;
        List<SpeedLoanBean> loanBeanList =  SaveSpeedLoanData.getSpringFrameListBean();
        for (SpeedLoanBean loanBean : loanBeanList) {
            if (loanBean.getProductForm() == 3 || loanBean.getProductForm() == 4){
                if (TextUtils.isEmpty(loanBean.getApiOrderStatus()) && TextUtils.isEmpty(loanBean.getOrderNo()) && loanBean.isIsOnlineOffline()) {
                    continue;
                }
            }else {
                if (!loanBean.isWhetherToApply() && loanBean.isIsOnlineOffline()){
                    continue;
                }
            }
            countSize ++;

            //若加载过的 list列表处理
            boolean isListChange = false;
            for (ClickOrNotBean clickOrNotBean : clickList) {
                if (clickOrNotBean.getId() == loanBean.getId()) {
                    isListChange = true;
                    break;
                }
            }
            if (!isListChange) {
                clickList.add(new ClickOrNotBean(loanBean.getId()));
            }
        }
        // The clicked id goes into the all-click list only when every product in the spring frame
        // list counts as handled. Example: 3 products with 1 handled gives 1 != 3, so nothing is
        // added. An empty list gives 0 == 0, so the id is added.
        if (countSize == SaveSpeedLoanData.getSpringFrameListBean().size()){
            boolean issAllListChange = false;
            List<ClickOrNotBean> allClickList = SaveSpeedLoanData.getAllOrClickList();
            //若加载过的 list列表处理
            for (ClickOrNotBean clickOrNotBean : allClickList) {
                if (clickOrNotBean.getId() == bean.getId()) {
                    issAllListChange = true;
                    break;
                }
            }
            if (!issAllListChange){
                SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
            }

        }
        // Uses the same handled test on the difference list, and adds each handled product's id to
        // the all-click list if it is missing.
        List<SpeedLoanBean> differenceList = SaveSpeedLoanData.getDifferenceList();
          for (SpeedLoanBean loanBean : differenceList) {
            if (loanBean.getProductForm() == 3 || loanBean.getProductForm() == 4){
                if (TextUtils.isEmpty(loanBean.getApiOrderStatus()) && TextUtils.isEmpty(loanBean.getOrderNo()) && loanBean.isIsOnlineOffline()) {
                    continue;
                }
            }else {
                if (!loanBean.isWhetherToApply() && loanBean.isIsOnlineOffline()){
                    continue;
                }
            }
              boolean issAllListChange = false;
              List<ClickOrNotBean> allClickList = SaveSpeedLoanData.getAllOrClickList();
              //若加载过的 list列表处理
              for (ClickOrNotBean clickOrNotBean : allClickList) {
                  if (clickOrNotBean.getId() == loanBean.getId()) {
                      issAllListChange = true;
                      break;
                  }
              }
              if (!issAllListChange) {
                  SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(loanBean.getId()));
              }

        }
        MarkHelpUtil.getInstance().productRecord("UV",String.valueOf(bean.getId()));
        switch (bean.getProductForm()){
            case 1:    //链登产品
            case 2:
            case 6:
                RequestHelpUtils.applyVipHome_LianDeng(apiAdType,mContext, bean);
                break;
            case 3:   //风控对接
                //产品点击后进行状态判断
            case 4:
                isProductTypeClick_HomeBack(apiAdType,mContext,bean);
                break;
        }
    }
    /**
     * Only isLoadVip result 2, a VIP product with a non-VIP user, opens the rights page with
     * "MEMBER_PRODUCTS". Results 1 and 3 open the detail page. The same popup click point is
     * logged on both paths.
     */
    public static void isProductTypeClick_HomeBack(String apiAdType,Context mContext, SpeedLoanBean loanBean){
        if (isLoadVip(loanBean) == 2){
            MarkHelpUtil.getInstance().popupBuriedPoint(apiAdType,"POP_UP_PRODUCT_CLICK_UV", String.valueOf(loanBean.getId()));
            RightsDetailActivity.openActivity(mContext,"MEMBER_PRODUCTS",loanBean);
        }
        else {
            MarkHelpUtil.getInstance().popupBuriedPoint(apiAdType,"POP_UP_PRODUCT_CLICK_UV", String.valueOf(loanBean.getId()));
            SuperLoanDetailActivity.openActivity(mContext, loanBean, false);
        }
    }


    /**
     * The status must be non-null, because a switch on a null String throws NullPointerException.
     * An empty or unlisted status falls through to default.
     */
    public static void isProductTypeClick(Context mContext, SpeedLoanBean loanBean,boolean isHomeShow,String businessCategory){
        //申请订单的状态
        switch (loanBean.getApiOrderStatus()){
            case "0":
                SuperLoanDetailActivity.openActivity(mContext, loanBean, isHomeShow);
                break;
            case "1"://待审核
                // Product API type 1 takes the employer-audit screen. An empty order number is
                // parsed as "0", so Long.parseLong gets a number; for example an empty order
                // number gives 0L.
                if (loanBean.getProductApiType() == 1){
                    //用人单位的审核中状态
                    SuperLoanEmployerAuditActivity.openActivity(mContext,false,Long.parseLong(!TextUtils.isEmpty(loanBean.getOrderNo())?loanBean.getOrderNo():"0"),loanBean);
                }else {
                    SuperLoanAuditActivity.openActivity(mContext, loanBean);
                }
                break;
            case "2"://审核成功
                // Statuses "2" and "8" behave the same. API type 1 starts signing with true, and
                // every other type opens the audit success page.
                if (loanBean.getProductApiType() == 1) {
                    RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), true);
                }else {
                    SuperLoanAuditSuccessActivity.openActivity(mContext);
                }
                break;
            case "3"://审核失败
                // For a failed audit, form 3 depends on the switch type, and form 4 is handed to
                // RequestHelpUtils.windWhetherQuery. Any other form does nothing.
                if (loanBean.getProductForm() == 3){
                    if (CommonAppContext.appSwitchType.equals("A")){
                        //类似于高额的页面处理   产品点击后都是同一个详情UI 区别在于点击后显示的文字不一样
                        SuperLoanDetailActivity.openActivity(mContext, loanBean, false);
                    }else {
                        SuperLoanAuditFail2Activity.openActivity(mContext, loanBean.getProductApiType() == 1, loanBean);
                    }
                }else if (loanBean.getProductForm() == 4){
                    RequestHelpUtils.windWhetherQuery(mContext, loanBean);
                }
                break;
            case "4"://待还款 还款进度页面
                RepayProgressActivity.openActivity(mContext, loanBean.getOrderNo());
                break;
            case "5"://放款中
                // Statuses "5", "6" and "9" all call initiateSign with false, whatever the API
                // type.
                RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), false);
                break;
            case "6"://已放款
                RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), false);
                break;
            case "7"://授信失败
                SuperLoanDetailActivity.openActivity(mContext, loanBean, isHomeShow);
                break;
            case "8"://风控审核的结束状态,  独有处理
                if (loanBean.getProductApiType() == 1) {
                    RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), true);
                }else {
                    SuperLoanAuditSuccessActivity.openActivity(mContext);
                }
                break;
            case "9"://机构放款合同签约
                RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), false);
                break;
            case "10"://借款期限
                // For switch type "A", this status opens the same detail page as a failed form-3
                // audit. Other switch types start signing with false.
                if (CommonAppContext.appSwitchType.equals("A")){
                    //类似于高额的页面处理   产品点击后都是同一个详情UI 区别在于点击后显示的文字不一样(A 不管 点击还款 还是正常产品 都是一个UI)
                    SuperLoanDetailActivity.openActivity(mContext, loanBean, false);
                }else {
                    RequestHelpUtils.initiateSign(mContext, loanBean.getProductName(), loanBean.getOrderNo(), loanBean.getId(), false);
                }
                break;
            case "14"://用人单位认证失败 以及补充信息的逻辑
                //用人单位的审核中状态
                SuperLoanEmployerAuditActivity.openActivity(mContext,false,Long.parseLong(loanBean.getOrderNo()),loanBean);
                break;
            default://无状态
                // This is the only branch that forwards businessCategory to the detail page.
                SuperLoanDetailActivity.openActivity(mContext, loanBean, isHomeShow,businessCategory);
                break;
        }
    }

    //一键申请
    public static void applyImmediately(String  loadId,String logFile,Context context,String businessCategory) {
        // The application point is recorded before the request is sent. The category click point
        // is recorded only when businessCategory is non-empty.
        MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", loadId);
        if (!TextUtils.isEmpty(businessCategory)){
            MarkHelpUtil.getInstance().burialPoint(businessCategory, "NUMBER_OF_CLICK_USERS");
        }
        // On success, posts event 4101 and parses the data into LoanApplyBean. It then opens the
        // returned name and url in WebViewActivity with mode 5. loadId must be integer text, since
        // it is parsed with Integer.parseInt both for the page and for the matching below.
        MainHttpUtils.applyImmediately(loadId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (!TextUtils.isEmpty(businessCategory)){
                    MarkHelpUtil.getInstance().burialPoint(businessCategory, "NUMBER_OF_ONLINE_LOANS");
                }
                EventBusUtils.post(EventBusMessage.getInstance("",4101));
                LoanApplyBean loanApplyBean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                WebViewActivity.openActivity(context, loanApplyBean.getName(), loanApplyBean.getUrl(), 5, Integer.parseInt(loadId),logFile);
                // Every cached product whose id equals loadId gets whetherToApply set to true, and
                // the list is stored back. Example: loadId "12" flags bean 12, which the handled
                // checks in isProductTypeHomeBack then count as applied.
                List<SpeedLoanBean>  speedLoanBean = SaveSpeedLoanData.getBean();
                if (speedLoanBean != null && speedLoanBean.size() > 0) {
                    for (int i = 0; i < speedLoanBean.size(); i++) {
                        if (speedLoanBean.get(i).getId() == Integer.parseInt(loadId)) {
                            speedLoanBean.get(i).setWhetherToApply(true);
                        }
                    }
                    SaveSpeedLoanData.setBean(speedLoanBean);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty success payload only shows the server message, so no page opens and the
                // cache is left unchanged.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // Errors go to HttpCallback's own handling. Nothing here changes the cache or
                // opens a page.
                super.onError(response);
            }
        });
    }


}
