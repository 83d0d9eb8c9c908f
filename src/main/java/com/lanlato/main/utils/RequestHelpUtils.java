/*
 * Wraps the app's user, product, city and order requests and turns their replies into screen
 * navigation, cached state and tracking records. Most methods issue one asynchronous call through
 * MainHttpUtils and act inside the HttpCallback: onSuccess parses the data payload into a bean,
 * onEmptySuccess handles a reply with no data, and onAbnormal or onError close any loading dialog.
 * Shared state lives in SaveMessage (the current user, whose isVip gates VIP products) and
 * SaveSpeedLoanData (the product list and its two partitions). The apply methods read
 * SaveMessage.getBean() and the cached list, so getUserInfo and getSpeedLoan need to have filled
 * those stores first. Each apply flow checks VIP gating, records tracking through MarkHelpUtil,
 * requests an application and opens the returned URL in WebViewActivity.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.http.JsonBean;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.custom.Action;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.CreditInquiryActivity;
import com.lanlato.main.ui.activity.LianDengDetailActivity;
import com.lanlato.main.ui.activity.PayResultActivity;
import com.lanlato.main.ui.activity.QuotaEvaluationActivity;
import com.lanlato.main.ui.activity.RightsDetailActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.bean.ApiProductResultsBean;
import com.lanlato.main.ui.bean.HomeSpeedLoanBean;
import com.lanlato.main.ui.bean.LoanApplyBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.bean.WaitPayBean;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.dialog.TipsDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

/**
 * 描述:请求帮助类
 */
public class RequestHelpUtils {

    /**
     * Static flag written from the certification callback and returned by
     * getApiProductCertificationResults; being static, it holds the last value that any call
     * received.
     */
    private static boolean isCertification = false;

    /**
     * 获取个人信息
     */
    public static void getUserInfo() {
        // The request is tagged "userInfo"; on success the stored user is replaced and announced,
        // so every screen reading SaveMessage sees the same bean.
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The payload arrives as an untyped Object, so it is serialised back to JSON text
                // and then parsed into UserInfoBean to get a typed bean.
                UserInfoBean mBean = JSON.parseObject(JsonUtil.objectToJson(data), UserInfoBean.class);
                SaveMessage.setBean(mBean);
                // Posts SaveMessage.bean only after setBean, so subscribers listening for event
                // code 4098 receive the bean that was just stored.
                EventBusUtils.post(EventBusMessage.getInstance(SaveMessage.bean, 4098));
            }

            // An empty reply leaves the previously cached user in place.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * 获取首页极速贷款数据
     */
    public static void getSpeedLoan() {
        long timestamp = System.currentTimeMillis();//获取当前时间戳
        // Calls OkGo directly instead of MainHttpUtils so the whole envelope (code, data, limit)
        // can be decoded into HomeSpeedLoanBean. The token comes from SpUtil, the timestamp from
        // the line above, and the OS and app versions from SystemUtil; the onlyKey and DeviceCode
        // headers are fixed at "2", and membership is sent as 0.
        OkGo.<HomeSpeedLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/getFastLoanList")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", timestamp + "")
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .params("membership", 0)
                .execute(new AbsCallback<HomeSpeedLoanBean>() {
                    @Override
                    public HomeSpeedLoanBean convertResponse(Response response) throws Throwable {
                        // convertResponse turns the raw body into the bean before onSuccess runs;
                        // the body string is read once, and requireNonNull throws if the response
                        // has no body.
                        return JSON.parseObject(Objects.requireNonNull(response.body()).string(), HomeSpeedLoanBean.class);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        HomeSpeedLoanBean bean = response.body();
                        // Only a 200 code touches the cache; any other code leaves the lists from
                        // an earlier call unchanged.
                        if (bean.getCode() == 200) {
                            List<SpeedLoanBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                // Sorts in place by ascending sort value, so sort values 3, 1, 2
                                // become 1, 2, 3 and the partition below keeps that order.
                                Collections.sort(data, new Comparator<SpeedLoanBean>() {
                                    @Override
                                    public int compare(SpeedLoanBean o1, SpeedLoanBean o2) {
                                        //按sort升序排序
                                        return o1.getSort() - o2.getSort();
                                    }
                                });
                                if (!data.isEmpty()) {
                                    // The sorted list object itself becomes the full product list
                                    // that the apply methods later read and update.
                                    SaveSpeedLoanData.setBean(data);
                                }
                                if (data != null) {
                                    // Both partitions are cleared before refilling, so repeated
                                    // refreshes do not pile up duplicate entries.
                                    SaveSpeedLoanData.getSpringFrameListBean().clear();
                                    SaveSpeedLoanData.getDifferenceList().clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        // Products whose sort is at most the server's limit go to
                                        // the spring-frame list, and the rest go to the difference
                                        // list. For example, with limit 2 and sorts 1, 2, 3, the
                                        // first two land in the spring-frame list and sort 3 in
                                        // the difference list; because the data is sorted, the
                                        // first list is always a prefix.
                                        if (data.get(i).getSort() <= bean.getLimit()) {
                                            SaveSpeedLoanData.getSpringFrameListBean().add(data.get(i));
                                        } else {
                                            SaveSpeedLoanData.getDifferenceList().add(data.get(i));
                                        }

                                    }
                                }
                            } else {
                                // A null or empty data list empties both partitions but keeps
                                // whatever full list an earlier call stored.
                                SaveSpeedLoanData.getSpringFrameListBean().clear();
                                SaveSpeedLoanData.getDifferenceList().clear();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        // A failed request only runs the base handling; the cached lists stay as
                        // they were.
                        super.onError(response);
                    }
                });
    }

    /**
     * 描述:获取定位城市并显示
     */
    public static void getPositionCity(String cityName, TextView tv_city, boolean isHome) {
        // Shows and stores the city that the server resolves. onSuccess uses the returned city and
        // falls back to "全国", while onEmptySuccess uses the caller's cityName and falls back to
        // "全国". Every branch saves its choice under the SpUtil key "城市".
        MainHttpUtils.getPositionCity(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The payload is cast directly, so it must be a String or null; any other type
                // throws ClassCastException here.
                String city = (String) data;
                if (city != null && !city.isEmpty()) {
                    if (isHome) {
                        // The home screen shows the result of StringUtils.splite7(city, 0, 3),
                        // other screens show the full name, and the full name is what gets stored.
                        tv_city.setText(StringUtils.splite7(city, 0, 3));
                    } else {
                        tv_city.setText(city);
                    }
                    SpUtil.getInstance().setStringValue("城市", city);
                } else if (!TextUtils.isEmpty(city)) {
                    if (isHome) {
                        tv_city.setText(StringUtils.splite7(city, 0, 3));
                    } else {
                        tv_city.setText(city);
                    }
                    SpUtil.getInstance().setStringValue("城市", city);
                } else {
                    tv_city.setText("全国");
                    SpUtil.getInstance().setStringValue("城市", "全国");
                }
            }

            // With no server city, the name the caller already had takes over, and "全国" is used
            // only when that name is also empty.
            @Override
            public void onEmptySuccess(int code, String msg) {
                if (!TextUtils.isEmpty(cityName)) {
                    if (isHome) {
                        tv_city.setText(StringUtils.splite7(cityName, 0, 3));
                    } else {
                        tv_city.setText(cityName);
                    }
                    SpUtil.getInstance().setStringValue("城市", cityName);
                } else {
                    tv_city.setText("全国");
                    SpUtil.getInstance().setStringValue("城市", "全国");
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();

            }
        });
    }
    public static void setCity(String cityName){
        // The city is saved locally only when the server answers with an empty-data success; a
        // success that carries data leaves the stored city untouched.
        MainHttpUtils.setCity(cityName, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                SpUtil.getInstance().setStringValue("城市",cityName);
            }
        });
    }


    /**
     * 获取产品认证信息
     */
    public static boolean getApiProductCertificationResults(int id) {
        MainHttpUtils.getApiProductCertificationResults(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Parses the payload into ApiProductResultsBean and copies its certification flag
                // into the static field.
                isCertification = JsonUtil.getJsonBean(data, ApiProductResultsBean.class).isIsCertification();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
        return isCertification;

    }

    /**
     * 同步请求，失败时返回null
     */
    public static Response getSync(String productId) {
        Response responseErr = null;
        String url = "";
        // Uses OkGo's blocking execute with up to 3 retries, so it holds the calling thread; an
        // IOException is printed and leaves responseErr null.
        try {
            responseErr = OkGo.<String>get(url)
                    .params("productId", productId)
                    .retryCount(3)
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseErr;
    }

    /**
     * 立即申请
     */
    public static void applyImmediately(SpeedLoanBean mBean, Context context, boolean isNegativeOneScreen, String path) {
        // A VIP product opened by a non-VIP user goes to the rights page, tagged
        // NEGATIVE_ONE_SCREEN or MEMBER_PRODUCTS by source, and no application request is sent.
        if (mBean.isIsVip()) {
            if (!SaveMessage.getBean().isVip()) {
                if (isNegativeOneScreen) {
                    RightsDetailActivity.openActivity(context, "NEGATIVE_ONE_SCREEN", mBean);
                } else {
                    RightsDetailActivity.openActivity(context, "MEMBER_PRODUCTS", mBean);
                }

                return;
            }
        }
        // The "UV" record is sent only while the product is not yet marked as applied; onSuccess
        // below marks matching cached entries, so later clicks on those entries skip this record.
        if (!mBean.isWhetherToApply()) {
            //打点！！！！
            MarkHelpUtil.getInstance().productRecord("UV", String.valueOf(mBean.getId()));
        }
        // The detail-page UV is recorded on every call that gets past the VIP gate.
        MarkHelpUtil.getInstance().productRecord("DETAILS_PAGE_UV", String.valueOf(mBean.getId()));
        if (!TextUtils.isEmpty(path)) {
            // Click tracking for the page path happens only when the caller supplies a non-empty
            // path; the same path later gets the online-loan count on success.
            MarkHelpUtil.getInstance().burialPoint(path, "NUMBER_OF_CLICK_USERS");
        }
        if (isNegativeOneScreen) {
            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_PRODUCT_APPLICATION_UV", mBean.getId() + "");
        }
        // The context is cast to Activity for the dialog, so callers must pass an Activity; each
        // of the three callbacks below closes this dialog.
        LoadingDialog loadDialog = DialogUtil.getInstance().loadDialog((Activity) context, "申请中...");
        loadDialog.show();
        MainHttpUtils.applyImmediately(String.valueOf(mBean.getId()), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The isShowing check keeps dismiss from running on a dialog that has already been
                // closed.
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                if (!TextUtils.isEmpty(path)) {
                    MarkHelpUtil.getInstance().burialPoint(path, "NUMBER_OF_ONLINE_LOANS");
                }
                LoanApplyBean bean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                //跳转H5页面
                WebViewActivity.openActivity(context, bean.getName(), bean.getUrl(), 5, mBean.getId(), mBean.getLogFile());
                // Marks every cached entry with the same id as applied and writes the list back,
                // so the UV check above sees the new state.
                List<SpeedLoanBean> mList = SaveSpeedLoanData.getBean();
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getId() == mBean.getId()) {
                            mList.get(i).setWhetherToApply(true);
                        }
                    }
                    SaveSpeedLoanData.setBean(mList);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 立即申请  埋点
     */
    public static void applyImmediatelyBackH5(String negative, SpeedLoanBean mBean, Context context) {
        // Works like applyImmediately but for a popup named by negative: a non-VIP user always
        // goes to the MEMBER_PRODUCTS rights page, and the application UV is recorded only after a
        // successful reply. The cached list's applied flag is not updated here.
        if (mBean.isIsVip()) {
            MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_CLICK_UV", mBean.getId() + "");
            if (!SaveMessage.getBean().isVip()) {
                RightsDetailActivity.openActivity(context, "MEMBER_PRODUCTS", mBean);
                return;
            }
        }
        if (!mBean.isWhetherToApply()) {
            //打点！！！！
            MarkHelpUtil.getInstance().productRecord("UV", String.valueOf(mBean.getId()));
        }
        MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_CLICK_UV", mBean.getId() + "");
        // The context must be an Activity because of this cast, and onSuccess, onAbnormal and
        // onEmptySuccess each close the dialog.
        LoadingDialog loadDialog = DialogUtil.getInstance().loadDialog((Activity) context, "申请中...");
        loadDialog.show();
        MainHttpUtils.applyImmediately(String.valueOf(mBean.getId()), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                LoanApplyBean bean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                //跳转H5页面
                WebViewActivity.openActivity(context, bean.getName(), bean.getUrl(), 5, mBean.getId(), mBean.getLogFile());
                // The popup application UV is recorded after the H5 page has been asked to open,
                // so it counts only successful applications.
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_APPLICATION_UV", mBean.getId() + "");
            }


            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 是否查过信用报告
     */
    public static void whetherQuery(Context context) {
        // Shows a loading dialog while asking the server whether a credit report was already
        // queried. A true reply opens the report web page (type 2), and false opens
        // CreditInquiryActivity.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                // The payload is unboxed to boolean, so a null or non-Boolean payload throws at
                // this line.
                boolean isReport = (boolean) data;
                if (isReport) {
                    WebViewActivity.openActivity(context, "信用报告", Action.REPORT, 2);
                } else {
                    CreditInquiryActivity.openActivity(context);
                }
            }


            // This flow closes its dialog in onError, not onAbnormal, and in onEmptySuccess.
            @Override
            public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 是否查过信用报告
     */
    public static void whetherQuery(Context context, SpeedLoanBean mBean) {
        // Same flow as the one-argument overload, except that a user with no report goes to
        // CreditInquiryActivity carrying the product bean.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                loadingDialog.dismiss();
                boolean isReport = (boolean) data;
                if (isReport) {
                    WebViewActivity.openActivity(context, "信用报告", Action.REPORT, 2);
                } else {
                    CreditInquiryActivity.openActivity(context, mBean);
                }
            }


            @Override
            public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * 是否查过信用报告，跳转支付结果或额度评估
     */
    public static void windWhetherQuery(Context context, SpeedLoanBean mBean) {
        // Runs without a loading dialog: a true reply opens PayResultActivity, and false opens
        // QuotaEvaluationActivity with the product; an empty reply does nothing.
        MainHttpUtils.whetherQuery(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                boolean isReport = (boolean) data;
                if (isReport) {
                    PayResultActivity.openActivity(context);
                } else {
                    QuotaEvaluationActivity.openActivity(context, mBean);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });

    }

    /**
     * 获取还款链接
     */
    public static void getRepaymentUrl(Context context, String title, int productId, String orderNo) {
        // Parses the repayment URL from WaitPayBean and opens it in the WebView with page type 10
        // and the product id; an empty reply opens nothing.
        MainHttpUtils.getRepayUrl(orderNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                WaitPayBean bean = JsonUtil.getJsonBean(data, WaitPayBean.class);
                WebViewActivity.openActivity(context, title, bean.url, 10, productId);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 提现
     */
    public static void initiateSign(Context context, String title, String orderNo, final int productId, boolean is) {
        // The order number is sent as a JSON request body built by JsonUtil.getRequestBody from
        // this one-entry map.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        MainHttpUtils.initiateSign(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                WaitPayBean bean = JsonUtil.getJsonBean(data, WaitPayBean.class);
                // The withdrawal-page UV is recorded only when the caller passes true for is.
                if (is) {
                    MarkHelpUtil.getInstance().productRecord("WITHDRAWAL_PAGE_VISIT_UV", String.valueOf(productId));
                }
                // For the one title literal checked here, a non-empty URL that does not contain
                // ".apk" goes to the external browser after confirmation. Every other non-empty
                // URL opens in the WebView with type 10, and a null or empty URL opens nothing.
                // For example, that title with a URL ending in ".apk" still opens in the WebView.
                if (title.equals("小花钱包") && bean.url != null && !bean.url.isEmpty() && !bean.url.contains(".apk")) {
                    jumpBrowser(context, bean.url);
                } else {
                    if (bean.url != null && !bean.url.isEmpty()) {
                        WebViewActivity.openActivity(context, title, bean.url, 10, productId);
                    }
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 申请vip
     */
    public static void applyVip(Context context, SpeedLoanBean mBean, boolean isTwoScreen) {
        // ProductCertificationUtils.isLoadVip decides the path: 1 and 3 record
        // COMMON_ONLINE_LOAN_APPLICATIONS and apply through the three-argument applyImmediately, 2
        // opens the rights page, and any other value does nothing.
        switch (ProductCertificationUtils.isLoadVip(mBean)) {
            case 1:
                MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(mBean.getId()));
                applyImmediately(context, mBean, isTwoScreen);
                break;
            case 2:
                RightsDetailActivity.openActivity(context, "NEGATIVE_ONE_SCREEN", mBean);
                break;
            case 3:
                MarkHelpUtil.getInstance().productRecord("COMMON_ONLINE_LOAN_APPLICATIONS", String.valueOf(mBean.getId()));
                applyImmediately(context, mBean, isTwoScreen);
                break;
        }
    }

    /**
     * 申请vip 联登
     */
    public static void applyVipHome_LianDeng(String negative, Context context, SpeedLoanBean mBean) {
        // Each handled isLoadVip result first records the popup click UV for negative. For 1 and
        // 3, the personal-center popup opens LianDengDetailActivity tagged "center" and other
        // popups apply at once; 2 opens the rights page, and other values do nothing.
        switch (ProductCertificationUtils.isLoadVip(mBean)) {
            case 1:
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_CLICK_UV", mBean.getId() + "");
                // equals is called on negative, so the popup name must not be null.
                if (negative.equals("PERSONAL_CENTER_WINDOW")) {
                    LianDengDetailActivity.openActivity("center", context, mBean);
                } else {
                    applyImmediatelyHomeBack(negative, context, mBean);
                }

                break;
            case 2:
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_CLICK_UV", mBean.getId() + "");
                RightsDetailActivity.openActivity(context, "NEGATIVE_ONE_SCREEN", mBean);
                break;
            case 3:
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_CLICK_UV", mBean.getId() + "");
                if (negative.equals("PERSONAL_CENTER_WINDOW")) {
                    LianDengDetailActivity.openActivity("center", context, mBean);
                } else {
                    applyImmediatelyHomeBack(negative, context, mBean);
                }

                break;

        }
    }

    /**
     * 立即申请  埋点
     */
    public static void applyImmediatelyHomeBack(String negative, Context context, SpeedLoanBean mBean) {
        // Sends the application without a dialog or VIP check, since the caller has already done
        // the gating. The application UV is recorded on both success and empty replies; success
        // also posts event code 4101 and opens the H5 page, while an empty reply shows the server
        // message.
        MainHttpUtils.applyImmediately(mBean.getId() + "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_APPLICATION_UV", mBean.getId() + "");
                EventBusUtils.post(EventBusMessage.getInstance("", 4101));
                LoanApplyBean bean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                //跳转H5页面
                WebViewActivity.openActivity(context, bean.getName(), bean.getUrl(), 5, mBean.getId());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                MarkHelpUtil.getInstance().popupBuriedPoint(negative, "POP_UP_PRODUCT_APPLICATION_UV", mBean.getId() + "");
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 立即申请
     */
    public static void applyImmediately(Context context, SpeedLoanBean mBean, boolean isTwoScreen) {
        // The "UV" record applies only to products flagged as online/offline that are not yet
        // marked as applied.
        if (mBean.isIsOnlineOffline()) {
            if (!mBean.isWhetherToApply()) {
                //打点！！！！
                MarkHelpUtil.getInstance().productRecord("UV", String.valueOf(mBean.getId()));
            }
        }
        // When isTwoScreen is true, the negative-one-screen application UV is recorded before the
        // request is sent, whatever the request's outcome.
        if (isTwoScreen) {
            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_PRODUCT_APPLICATION_UV", mBean.getId() + "");
        }
        MainHttpUtils.applyImmediately(mBean.getId() + "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Event code 4101 is posted with an empty payload before the parsed URL is opened
                // in the WebView with type 5.
                EventBusUtils.post(EventBusMessage.getInstance("", 4101));
                LoanApplyBean bean = JsonUtil.getJsonBean(data, LoanApplyBean.class);
                //跳转H5页面
                WebViewActivity.openActivity(context, bean.getName(), bean.getUrl(), 5, mBean.getId());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // A reply with no data shows the server's message and opens no page.
                ToastUtil.showToast(msg);

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 弹窗确认后用浏览器打开链接
     */
    public static void jumpBrowser(Context context, String url) {
        // Confirm closes the dialog and sends an ACTION_VIEW intent for the URL so another app
        // opens it, while cancel only closes the dialog; nothing is launched until the user
        // confirms.
        TipsDialog dialog = new TipsDialog(context);
        dialog.btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        dialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
