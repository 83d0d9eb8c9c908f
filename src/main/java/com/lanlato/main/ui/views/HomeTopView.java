/*
 * Builds the home screen's top card and routes its three buttons. init inflates the layout and
 * uses CertificationHelpUtils.getFalseFace() to choose between the API and non-API panels. setData
 * stores the latest beans, then either fetches a default quota over HTTP or fills the card from
 * the exposure bean, the random product or fixed defaults. onClick reads those stored beans, so
 * setData must run first for the status row and apply button to act on data. The apply path
 * records product ids in lists held by SaveSpeedLoanData, then opens a form, shows an agreement
 * dialog that leads to submitLoan, or calls submit.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlato.common.CommonAppContext;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.LargeLoanFailedActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.MyLoanListActivity;
import com.lanlato.main.ui.activity.ProductRecommendationActivity;
import com.lanlato.main.ui.activity.pure.PureAuthenticationActivity;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.HomeLargeLoanBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.UmengStatistics;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class HomeTopView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from construction; the click handlers use getContext() instead.
     */
    private Context context;
    private View tv_apply;
    private TextView tv_order_desc,  tv_default, tv_product_introduction,tv_min_month_rate,tv_product_name;
    private RelativeLayout rlNoApi,rlOlder,rlApi;
    /**
     * Set by each setData call and read later by onClick, so a click acts on the most recent data.
     */
    private HomeLargeLoanBean.HomeLargeBean dataBean;
    /**
     * Null when setData received no random product; submit then shows a toast instead of routing.
     */
    private SpeedLoanBean speedLoanBean;
    /**
     * Cleared on every setData and set again by indexExposure only when the exposure entry is
     * shown, so stale entries never outlive a refresh.
     */
    private LargeLoanBean largeLoanBean;
    private TextView tvNext,btnApiApply,tvTag;


    public HomeTopView(Context context) {
        super(context);
        init(context);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.home_topview_layout, this, true);
        rlNoApi = findViewById(R.id.rl_no_api);
        rlApi = findViewById(R.id.rl_api);

        // The same visibility choice is made again in update(); the two must stay in step.
        if(CertificationHelpUtils.getFalseFace()){
            rlNoApi.setVisibility(GONE);
            rlApi.setVisibility(VISIBLE);

        }else {
            rlNoApi.setVisibility(VISIBLE);
            rlApi.setVisibility(GONE);

        }




        // The status row's text and next button are looked up inside rlOlder, so the layout must
        // nest them there.
        rlOlder = findViewById(R.id.rl_older);
        tv_order_desc = rlOlder.findViewById(R.id.tv_order_desc);
        tvNext = rlOlder.findViewById(R.id.tv_next);
        tv_apply = findViewById(R.id.tv_apply);
        tv_default = findViewById(R.id.tv_default);
        tv_product_introduction = findViewById(R.id.tv_product_introduction);
        tv_min_month_rate = findViewById(R.id.tv_min_month_rate);
        tv_product_name =findViewById(R.id.tv_product_name);

        // All three buttons share this view's onClick, which tells them apart by view id.
        tvNext.setOnClickListener(this);
        tv_apply.setOnClickListener(this);

        btnApiApply = findViewById(R.id.btn_api_apply);
        btnApiApply.setOnClickListener(this);



        tvTag =findViewById(R.id.tv_tag);
    }





    /**
     * Re-applies the panel choice from init without touching data; call it after the flag behind
     * getFalseFace() may have changed.
     */
    public void update(){


        if(CertificationHelpUtils.getFalseFace()){
            rlNoApi.setVisibility(GONE);
            rlApi.setVisibility(VISIBLE);

        }else {
            rlNoApi.setVisibility(VISIBLE);
            rlApi.setVisibility(GONE);

        }

    }



    public void setData(HomeLargeLoanBean.HomeLargeBean  dataBeans, SpeedLoanBean randomBean) {

        dataBean = dataBeans;
        speedLoanBean = randomBean;
        // Cleared before branching, so in API mode, where indexExposure is skipped, the apply
        // click never sees an entry from an earlier refresh.
        largeLoanBean = null;

        // In API mode only the default quota text is refreshed; the status row and product fields
        // keep their previous values.
        if(CertificationHelpUtils.getIsAPI()){
            homepageDefaultQuota();
        }else {
            indexExposure(dataBeans,randomBean);
        }

    }



    /**
     * Changes the button text and shows the tag when pre-certification is missing or face scanning
     * is present; nothing here hides the tag again.
     */
    public  void  setType(){
        UserInfoBean certificationBean =SaveMessage.getBean();
        if(!certificationBean.isTherePreCertification() || certificationBean.isThereSweepFace()){
            btnApiApply.setText("还差一步,立即领取");
            tvTag.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The fast-click check runs before the switch, so a quick second tap is dropped for every
        // button.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (viewId) {
            case R.id.tv_next:
                if (dataBean != null) {
                    // The counts are compared as strings, so only the exact text "0" counts as
                    // empty; for example "2" pending repayments opens list tab 3 and "0" falls
                    // through to the to-be-completed check, which opens tab 1. If both are "0",
                    // nothing opens.
                    if(!dataBean.getRepaidNum().equals("0")){
                        MyLoanListActivity.openActivity(getContext(),3);

                    }else {
                        if(!dataBean.getTobeComNum().equals("0")){
                            MyLoanListActivity.openActivity(getContext(),1);

                        }
                    }
                }
                break;
            case R.id.tv_apply:

                // The id bookkeeping below runs only when a product is stored; the routing after
                // it runs either way.
                if(speedLoanBean !=null){
                    //记录已点击的产品
                    List<ClickOrNotBean> clickList = SaveSpeedLoanData.getOrClickList();
                    // Each list holds at most one entry per id: it is scanned first and an id is
                    // added only if absent.
                    boolean isAdd= false;
                    for (ClickOrNotBean item:
                            clickList) {
                        if(item.getId() == speedLoanBean.getId()){
                            isAdd =true;
                            break;
                        }
                    }
                    if(!isAdd){
                        ClickOrNotBean clickOrNotBean = new ClickOrNotBean(speedLoanBean.getId());
                        clickList.add(clickOrNotBean);
                    }

                    // Counts entries in the popup list that already count as handled. Forms 3 and
                    // 4 count if they have an API order status, an order number or are offline;
                    // other forms count if applied or offline. Each counted id is also added to
                    // the click list.
                    int cunt=0;
                    List<SpeedLoanBean> springFrameListBean = SaveSpeedLoanData.getSpringFrameListBean();
                    for (SpeedLoanBean bean:
                            springFrameListBean   ) {


                        //产品形态 3、4 单独判断
                        int productForm = bean.getProductForm();
                        if(productForm == 3 || productForm ==4 ){
                            if(!TextUtils.isEmpty(bean.getApiOrderStatus()) || !TextUtils.isEmpty(bean.getOrderNo()) || !bean.isIsOnlineOffline()){
                                cunt++;

                                boolean isAdds = false;
                                for (ClickOrNotBean items:
                                        clickList) {
                                    if(items.getId() == bean.getId()){
                                        isAdds =true;
                                        break;
                                    }
                                }

                                if(!isAdds){
                                    clickList.add(new ClickOrNotBean(bean.getId()));
                                }

                            }


                        }else {

                            if (bean.isWhetherToApply() || !bean.isIsOnlineOffline()) {


                                cunt++;

                                boolean isAdds = false;
                                for (ClickOrNotBean items:
                                        clickList) {
                                    if(items.getId() == bean.getId()){
                                        isAdds =true;
                                        break;
                                    }
                                }

                                if(!isAdds){
                                    clickList.add(new ClickOrNotBean(bean.getId()));
                                }

                            }

                        }


                    }


                    // Only when every entry counts is the current product added to the all-clicked
                    // list. For example, 2 of 3 counted adds nothing; an empty list gives 0 == 0
                    // and does add it.
                    if(cunt == springFrameListBean.size()){



                        boolean isMain =false;
                        List<ClickOrNotBean> allOrClickList = SaveSpeedLoanData.getAllOrClickList();
                        for (ClickOrNotBean items:
                                allOrClickList) {
                            if(items.getId() == speedLoanBean.getId()){
                                isMain =true;
                                break;
                            }
                        }

                        if(!isMain){
                            allOrClickList.add(new ClickOrNotBean(speedLoanBean.getId()));
                        }

                    }


                    //处理在线不显示的内容
                    List<SpeedLoanBean> differenceList = SaveSpeedLoanData.getDifferenceList();

                    // Applies the same handled test to the difference list, but adds matching ids
                    // straight to the all-clicked list rather than the click list.
                    for (SpeedLoanBean items:
                            differenceList) {
                        int productForm = items.getProductForm();
                        if(productForm == 3 || productForm ==4 ){
                            if(!TextUtils.isEmpty(items.getApiOrderStatus()) || !TextUtils.isEmpty(items.getOrderNo()) || !items.isIsOnlineOffline()){
                                boolean isAdds = false;
                                for (ClickOrNotBean allClick:
                                        SaveSpeedLoanData.getAllOrClickList()) {
                                    if(allClick.getId() == items.getId()){
                                        isAdds =true;
                                        break;
                                    }
                                }

                                if(!isAdds){
                                    SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(items.getId()));
                                }

                            }

                        }else {
                            if (items.isWhetherToApply() || !items.isIsOnlineOffline()) {
                                boolean isAdds = false;
                                for (ClickOrNotBean item:
                                        SaveSpeedLoanData.getAllOrClickList()) {
                                    if(item.getId() == items.getId()){
                                        isAdds =true;
                                        break;
                                    }
                                }
                                if(!isAdds){
                                    SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(items.getId()));
                                }
                            }
                        }




                    }


                }



                // Switch type "A" only shows a fixed toast; no screen or request follows.
                if(CommonAppContext.appSwitchType.equals("A")){

                    ToastUtil.showToast("您已提交审核，90日后可再次申请");

                }else {
                    // This path needs exposure on and at least one agency. largeLoanBean is set by
                    // indexExposure only when getShowExposure() is also true. If it is null, the
                    // message form still opens when approval is needed, and otherwise the click
                    // goes to submit instead of the tips dialog.
                    if(dataBean !=null && dataBean.getExposure() && dataBean.getAppLoanAidAgencyDTOS() !=null && dataBean.getAppLoanAidAgencyDTOS().size()>0){
                        UserInfoBean certificationBean = SaveMessage.getBean();
                        if (certificationBean.isNeedNewApprove() && !certificationBean.isNewApprove()) {
                            BaseMessageNewActivity.openActivity(largeLoanBean,getContext());
                        }else {
                            if(largeLoanBean !=null){
                                showTips(largeLoanBean);
                            }else {
                                submit();
                            }
                        }
                    }else {
                        submit();
                    }

                }
                break;
            // Acts only in the face-check mode and when isApiResult passes for the recommended
            // source; otherwise the click does nothing.
            case R.id.btn_api_apply:


                if(CertificationHelpUtils.getFalseFace()){
                    if (ProductCertificationUtils.isApiResult(getContext(),"HOME_RECOMMENDED")){
                        ProductRecommendationActivity.openActivity(getContext(),"HOME_RECOMMENDED");
                    }

                }




                break;
        }
    }



    /**
     * 首页点击提交
     */
    private void submit() {

        // The analytics event is sent before any routing, including when routing later stops on a
        // failed check.
        UmengStatistics.exposureBitCilck(getContext());

        // In API mode the stored product is ignored and the authentication screen always opens.
        if(CertificationHelpUtils.getIsAPI()){
            PureAuthenticationActivity.openActivity(getContext());
        }else {


            // When isHomeResult returns false nothing opens; that helper decides the user-facing
            // outcome.
            if (ProductCertificationUtils.isHomeResult(getContext())){
                if(speedLoanBean !=null){
                    // Forms 1, 2 and 6 and forms 3 and 4 go to isProductType; any other form value
                    // falls out of the switch and nothing happens.
                    switch (speedLoanBean.getProductForm()){
                        case 1:
                        case 2:
                        case 6:
                            ProductCertificationUtils.isProductType(getContext(),speedLoanBean,false);
                            break;
                        case 3:
                        case 4:

                            if (ProductCertificationUtils.isHomeResult(getContext())){
                                ProductCertificationUtils.isProductType(getContext(),speedLoanBean,false);
                            }
                            break;

                    }
                }else {
                    ToastUtil.showToast("没有匹配到推荐数据");

                }

            }

        }


    }

    /**
     * 首页默认额度接口
     */
    private void homepageDefaultQuota() {
        MainHttpUtils.homepageDefaultQuota(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // The callback expects info to be an Integer; the number is shown as plain text
                // with no formatting.
                Integer max = (Integer)info;
                tv_default.setText(""+ max);
            }
            // An empty response leaves the previously shown quota unchanged.
            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }




    private void indexExposure(HomeLargeLoanBean.HomeLargeBean dataBean,SpeedLoanBean randomBean) {

        if(dataBean !=null){
            // Pending repayments take priority over orders to be completed; the row is hidden only
            // when both counts are "0".
            if (!dataBean.getRepaidNum().equals("0")) {
                //待还款
                tv_order_desc.setText(String.format("%1$s%2$s%3$s","您有",dataBean.getRepaidNum(),"笔订单待还款"));
                rlOlder.setVisibility(VISIBLE);
            } else {
                if (!dataBean.getTobeComNum().equals("0")) {
                    //待完成
                    tv_order_desc.setText(String.format("%1$s%2$s%3$s","您有",dataBean.getTobeComNum(),"笔订单待完成"));
                    rlOlder.setVisibility(VISIBLE);
                }else {
                    rlOlder.setVisibility(GONE);
                }
            }
        }

        // Both getExposure() and getShowExposure() must be true here, while onClick checks only
        // getExposure(); with showExposure false the click still enters that branch but finds
        // largeLoanBean null.
        if(dataBean != null && dataBean.getExposure() && dataBean.getShowExposure() && dataBean.getAppLoanAidAgencyDTOS() !=null && dataBean.getAppLoanAidAgencyDTOS().size()>0){

            // Only the first agency entry is shown and kept for the click.
            LargeLoanBean bean = dataBean.getAppLoanAidAgencyDTOS().get(0);
            largeLoanBean =bean;
            // stripTrailingZeros then toPlainString drops the decimals without scientific
            // notation: 50000.00 becomes 5E+4, then "50000".
            tv_default.setText(bean.getMaxQuota().stripTrailingZeros().toPlainString());

            tv_product_name.setText(largeLoanBean.getInstitutionName());
            // The daily rate times 36500 (365 days times 100) gives an annual percent; for example
            // 0.0004 gives 14.6, the same figure as the fixed fallback text.
            tv_min_month_rate.setText("年化利率"+String.format("%1$s", StringUtils.FormatZeros(largeLoanBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) +"%起");

        }else {

            if(randomBean !=null){

                tv_default.setText(StringUtils.SimgleFormat(randomBean.getQuotaMax()));
                UserInfoBean userCertificationInfo =SaveMessage.getBean();
                // VIP users see the real product name; for other users a VIP product shows the
                // fixed VIP label instead of its name.
                if(userCertificationInfo !=null && userCertificationInfo.isVip()){
                    tv_product_name.setText(randomBean.getProductName());
                }else {
                    if(randomBean.isIsVip()){
                        tv_product_name.setText("VIP借款");
                    }else {
                        tv_product_name.setText(randomBean.getProductName());
                        tv_min_month_rate.setText("年化利率"+String.format("%1$s", StringUtils.FormatZeros(randomBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) +"%起");

                    }
                }

                // Runs after the branches above, so the rate line is always filled from the random
                // product, whichever name was chosen.
                tv_min_month_rate.setText("年化利率"+String.format("%1$s", StringUtils.FormatZeros(randomBean.getDailyInterestRate().multiply(new BigDecimal("36500")))) +"%起");

            }else {
                // With neither exposure data nor a random product, a fixed quota, name and rate
                // are shown.
                tv_default.setText(StringUtils.SimgleFormat(new BigDecimal(200000)));
                tv_product_name.setText("闪电借款");
                tv_min_month_rate.setText("年化利率14.6%起");

            }

        }




    }





    /**
     * 大额申请借款
     * @param largeLoanBeans  bean
     */
    public  void  submitLoan( LargeLoanBean largeLoanBeans){
        // The loading dialog is closed in every callback shown below, so the request ends with it
        // dismissed on success, empty or abnormal responses.
        LoadingDialog dialog = new LoadingDialog(getContext());
        dialog.show();
        MainHttpUtils.submitLoan(largeLoanBeans.getId()+"",false,   new HttpCallback() {


            @Override
            public void onSuccess(int code, String msg, Object info) {
                dialog.dismiss();
                // The string form of info must parse as an integer. Status 2 opens the record
                // screen, 3 opens the failed screen, and any other value only closes the dialog.
                Integer    type = Integer.parseInt(info.toString());
                switch (type){
                    //申请成功
                    case 2:
                        LargeLoanRecordActivity.openActivity(getContext(),largeLoanBeans  ); break;
                    //申请失败
                    case 3:
                        LargeLoanFailedActivity.openActivity(getContext(),largeLoanBeans.getInstitutionName()); break;
                }
            }
            @Override
            public void onEmptySuccess(int code, String msg) {
                dialog.dismiss();

            }


            // An abnormal response is treated like status 3 and opens the failed screen with the
            // institution name.
            @Override
            public void onAbnormal() {
                super.onAbnormal();

                dialog.dismiss();
                LargeLoanFailedActivity.openActivity(getContext(),largeLoanBeans.getInstitutionName());

            }
        });
    }


    /**
     * The request starts only when the dialog's submit button is tapped; closing the dialog
     * another way sends nothing.
     */
    private  void  showTips(LargeLoanBean largeLoanBeans){


        DetailsAgreeMentDialog agreeMentDialog = new DetailsAgreeMentDialog(getContext());
        // submitLoan shows its own loading dialog before this agreement dialog is dismissed.
        agreeMentDialog. tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                submitLoan(largeLoanBeans);

                agreeMentDialog.dismiss();

            }
        });
        // The entry id is passed as a string, alongside the agreement type, address and title that
        // the dialog displays.
        agreeMentDialog.setData("专业的贷款咨询服务机构", largeLoanBeans.getCompanName(),""+largeLoanBeans.getId(),largeLoanBeans.getThirdAgreementType() ,largeLoanBeans.getAgreementUrl(),largeLoanBeans.getAgreementTitle());
        agreeMentDialog.show();
    }

}
