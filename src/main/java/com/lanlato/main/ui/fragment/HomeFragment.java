/*
 * Builds the home screen of a loan app: a banner, a rolling notice bar, a city picker, a list of
 * fast-loan products, a horizontal row of large-loan agencies, and a one-shot home pop-up dialog.
 * initView binds the views and initData creates the list adapters; initListener then uses those
 * adapters, so it depends on initData having run first. Loading runs as a chain of callbacks:
 * getExposureDate feeds the recommend view, then indexExposure(boolean) loads the large-loan
 * agencies, then speedLoanList loads the product list. After that, getExposureDate2 and
 * getExposureDate3 pick one of several checks (MatchPlan, WhetherToAssistTheCity,
 * WhetherToApplyToday, RecommendedAgency) that decide which dialog to show. Those steps share
 * homeDialogShowFlag, homeLargeBean, largeLoanBean, defaultMoneyType and the static lists in
 * SaveSpeedLoanData. When appSwitchType equals "A", most of the remote loading and the dialog are
 * switched off.
 */
package com.lanlato.main.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.AboutBorrowActivity;
import com.lanlato.main.ui.activity.IntroduceActivity;
import com.lanlato.main.ui.activity.LargeLoanFailedActivity;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.activity.MyLoanListActivity;
import com.lanlato.main.ui.activity.ProductRecommendationActivity;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.activity.SecondLoanActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.adapter.HomeLargeLoanAdapter;
import com.lanlato.main.ui.adapter.HomeSpeckAdapter;
import com.lanlato.main.ui.adapter.HomeTabAdapter;
import com.lanlato.main.ui.bean.AgreementBean;
import com.lanlato.main.ui.bean.BannerImagesBean;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.ExposureListBean;
import com.lanlato.main.ui.bean.HomeExposureBean;
import com.lanlato.main.ui.bean.HomeLargeLoanBean;
import com.lanlato.main.ui.bean.HomeSpeedLoanBean;
import com.lanlato.main.ui.bean.InformationBean;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.QiYuUserBean;
import com.lanlato.main.ui.bean.RealNameBean;
import com.lanlato.main.ui.bean.ScrollNotificationBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.bean.UserInfoBean;
import com.lanlato.main.ui.dialog.DetailsAgreeMentDialog;
import com.lanlato.main.ui.dialog.HomeDialog;
import com.lanlato.main.ui.dialog.LoadingDialog;
import com.lanlato.main.ui.views.HomeRecommendView;
import com.lanlato.main.ui.views.HomeTopView;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.AppSwitchTypeUtils;
import com.lanlato.main.utils.CertificationHelpUtils;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.MarkHelpUtil;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RandomDateUtil2;
import com.lanlato.main.utils.RequestHelpUtils;
import com.lanlato.main.utils.SpannableStringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//首页页面
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh container. Load-more is turned off in initView, and the refresh listener is
     * only attached outside mode "A". speedLoanList ends the refresh when its response arrives.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Header view. speedLoanList gives it homeLargeBean and one randomly picked fast-loan product,
     * and onResume calls update on it.
     */
    private HomeTopView topView;
    /**
     * Receives the exposure list from getExposureDate. It reports visibility changes back through
     * the listener set in initListener.
     */
    private HomeRecommendView recommendView;
    private NestedScrollView scrollView;

    /**
     * Notice bar whose background turns transparent or white in downScroll and upScroll as the
     * page scrolls.
     */
    private RelativeLayout llNotify;
    private ImageView ivIcon;
    /**
     * Rolling notice view. It gets one TextView per notice line from scrollNotification, or from
     * scrollNotify.
     */
    private UpRollView ts_notify;

    /**
     * Both location entries open the province picker. location_name and location_name2 are always
     * set to the same city.
     */
    private LinearLayout location;
    private ImageView iv_position;
    private ImageView iv_position_right;
    private TextView location_name;
    private TextView location_name2;

    private TextView tv_title;
    /**
     * Fast-loan product list. Its layout manager refuses vertical scrolling, so scrolling is
     * handled by the enclosing NestedScrollView.
     */
    private RecyclerView rv_loan;
    private HomeSpeckAdapter speckAdapter;
    private RecyclerView rvTag;
    /**
     * Tab row. Position 0 opens the user's loan list, and positions 1 to 3 share the
     * random-product flow in initListener.
     */
    private HomeTabAdapter tabAdapter;
    private TextView tv_phone;
    private TextView tv_phone_2;
    /**
     * rlNoApi and rlApi are swapped on every onResume: only one is visible, chosen by
     * CertificationHelpUtils.getFalseFace.
     */
    private RelativeLayout rlNoApi;
    private RelativeLayout rlApi;

    private XBanner xBanner;

    /**
     * Service phone number from getCustomerServiceInformation. It stays null until that response
     * arrives; the dial handler then uses an empty number.
     */
    private String phone;
    private LinearLayout ll_Certification;
    private LinearLayout ll_phone_layout;

    /**
     * Last exposure list, written by getExposureDate and getExposureDate3.
     */
    private ExposureListBean exposureListBean;

    /**
     * Entries read by scrollNotify, which does nothing while this is null or empty.
     */
    List<ScrollNotificationBean> bean;
    /**
     * Views handed to ts_notify. scrollNotification replaces the list with a new one, while
     * scrollNotify clears and refills it in place.
     */
    private List<View> views0 = new ArrayList<>();
    /**
     * Created once in initView and reused. Each of the three dialog paths shows it only while
     * homeDialogShowFlag is armed and the dialog is not already showing.
     */
    private HomeDialog homeDialog = null;
    /**
     * Static, so the 400 ms throttle in isFastDoubleClick is shared by every HomeFragment
     * instance.
     */
    private static long lastClickTime;
    /**
     * Agency from RecommendedAgency. It is passed to homeDialog.setData on every dialog path and
     * stays null until that request succeeds.
     */
    private LargeLoanBean largeLoanBean;
    private TextView tv_online, tv_online_2;
    private RecyclerView rvHomeLarge;
    /**
     * Backed by the largeLoanBeans list, so click positions in initListener index straight into
     * that list.
     */
    private HomeLargeLoanAdapter homeLargeAdapter;

    private LinearLayout llHomeLArge;
    private ArrayList<LargeLoanBean> largeLoanBeans;
    /*产品曝光*/
    private HomeExposureBean.DataBean dataBean;
    /**
     * Data from the last indexExposureCredit response. It is set to null when the response code is
     * not 200, and kept unchanged when the code is 200 but data is null. The tab handler and
     * topView read it.
     */
    private HomeLargeLoanBean.HomeLargeBean homeLargeBean;
    private LinearLayout about_layout;
    private RelativeLayout use_layout;
    private AgreementBean jsonBean;
    private static final int DIALOG = 1001;
    /**
     * Dialog type passed as the last argument of homeDialog.setData. It is 1 when no large loan
     * was applied for today, 2 for the random-product dialog, and 3 for the fixed default dialog.
     */
    private int defaultMoneyType;
    /**
     * Activity captured in initView. Every dialog path checks isFinishing on it before showing
     * homeDialog.
     */
    private FragmentActivity instance;
    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read anywhere in this
     * class.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        instance = getActivity();
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        topView = (HomeTopView) contentView.findViewById(R.id.topView);
        recommendView = (HomeRecommendView) contentView.findViewById(R.id.recommendView);
        scrollView = (NestedScrollView) contentView.findViewById(R.id.scrollView);
        ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
        llNotify = (RelativeLayout) contentView.findViewById(R.id.ll_notify);
        ts_notify = (UpRollView) contentView.findViewById(R.id.ts_notify);
        location = (LinearLayout) contentView.findViewById(R.id.location);
        iv_position = (ImageView) contentView.findViewById(R.id.iv_position);
        location_name = (TextView) contentView.findViewById(R.id.location_name);
        location_name2 = (TextView) contentView.findViewById(R.id.location_name2);
        iv_position_right = (ImageView) contentView.findViewById(R.id.iv_position_right);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        rv_loan = (RecyclerView) contentView.findViewById(R.id.rv_loan);
        // Vertical scrolling is disabled so that a drag on the product list moves the outer
        // NestedScrollView instead of the list.
        rv_loan.setLayoutManager(new LinearLayoutManager(requireActivity()) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        rvTag = (RecyclerView) contentView.findViewById(R.id.rv_tag);
        xBanner = (XBanner) contentView.findViewById(R.id.iv_banner);
        tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
        tv_phone_2 = (TextView) contentView.findViewById(R.id.tv_phone_2);
        tv_online = (TextView) contentView.findViewById(R.id.tv_online);
        tv_online_2 = (TextView) contentView.findViewById(R.id.tv_online_2);
        ll_phone_layout = (LinearLayout) contentView.findViewById(R.id.ll_phone_layout);
        ll_Certification = (LinearLayout) contentView.findViewById(R.id.ll_Certification);
        about_layout = (LinearLayout) contentView.findViewById(R.id.about_layout);
        use_layout = (RelativeLayout) contentView.findViewById(R.id.use_layout);
        // Built here against the host activity so the later callbacks can reuse one dialog instead
        // of creating a new one each round.
        homeDialog = new HomeDialog(getActivity());
        ImageView testView = contentView.findViewById(R.id.test_iv);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        initBanner();
        rlNoApi = (RelativeLayout) contentView.findViewById(R.id.home_rl_no_api);
        rlApi = (RelativeLayout) contentView.findViewById(R.id.rl_home_api);

        llHomeLArge = (LinearLayout) contentView.findViewById(R.id.ll_home_large);
        rvHomeLarge = (RecyclerView) contentView.findViewById(R.id.rv_home_large);
        // The large-loan agencies are laid out as a horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeLarge.setLayoutManager(layoutManager);

        // The adapter keeps this exact list instance. indexExposure(boolean) therefore refills it
        // with clear and addAll before notifyDataSetChanged; assigning a new list here later would
        // leave the adapter showing stale rows.
        largeLoanBeans = new ArrayList<LargeLoanBean>();
        homeLargeAdapter = new HomeLargeLoanAdapter(largeLoanBeans);
        rvHomeLarge.setAdapter(homeLargeAdapter);
        getCustomerServiceInformation();
    }


    /**
     * Sets up the banner click handling and image loading. The pages themselves arrive later from
     * startPage.
     */
    private void initBanner() {
        xBanner.setIsClipChildrenMode(false);
        xBanner.setPageTransformer(Transformer.Default);
        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            BannerImagesBean bannerImagesBean = (BannerImagesBean) model;
            // Switching on a null String throws NullPointerException, so banners without a mark
            // ignore the click.
            if (bannerImagesBean.getMark() == null) {
                return;
            }
            // Known marks open the credit report query, a web page with type 3 or type 2, or the
            // service chat.
            switch (bannerImagesBean.getMark()) {
                case "JYHCreditReport":
                    //信用报告
                    RequestHelpUtils.whetherQuery(requireActivity());
                    break;
                case "DiscountedPhoneCharges":
                    //优惠话费
                    WebViewActivity.openActivity(requireActivity(), bannerImagesBean.getName(), bannerImagesBean.getLink(), 3);
                    break;
                case "TKBM1664IPN7":
                    WebViewActivity.openActivity(requireActivity(), bannerImagesBean.getName(), bannerImagesBean.getLink(), 2);
                    break;
                case "ALiYunKeFu":
                    //客服
                    getRealInformation(false);
                    break;
                // Any mark not listed opens its link in a web page with type 1, but only when the
                // link is non-empty; otherwise the tap does nothing.
                default:
                    if (!TextUtils.isEmpty(bannerImagesBean.getLink())) {
                        WebViewActivity.openActivity(requireActivity(), bannerImagesBean.getName(), bannerImagesBean.getLink(), 1);
                    }
                    break;
            }


        });
        // Loads each model's url into the bannerImg view inside banner_layout, the page layout
        // passed to setBannerData in startPage.
        xBanner.loadImage((banner, model, view, position) -> {
            BannerImagesBean bannerImagesBean = (BannerImagesBean) model;
            ImageView imageView = (ImageView) view.findViewById(R.id.bannerImg);
            GlideUtils.getInstance().bannerLoanImage(getActivity(), bannerImagesBean.getUrl(), imageView);
        });
    }


    /**
     * Requests real-name data, sending 1 or 0 for isPhone, then passes the phone field of the
     * response to keFuService as the real_name value. The only caller, the service banner, passes
     * false.
     */
    private void getRealInformation(boolean isPhone) {
        MainHttpUtils.getRealInformation(isPhone ? 1 : 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                // The parsed bean is used without a null check, so an unparsable response throws
                // here.
                RealNameBean jsonBean = JsonUtil.getJsonBean(bean, RealNameBean.class);
                keFuService(jsonBean.getPhone());
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Opens the service chat only after Unicorn.setUserInfo reports success. The user id is the
     * customer id of SaveMessage.getBean(), which getUserInfo must have stored first. The extra
     * data is a JSON array holding a single real_name entry. Failures and exceptions from
     * setUserInfo are dropped, so the chat simply does not open.
     */
    private void keFuService(String realName) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = SaveMessage.getBean().getCustomerId();
        List<QiYuUserBean> listData = new ArrayList<>();
        QiYuUserBean qiYuUserBean = new QiYuUserBean("real_name", realName);
        listData.add(qiYuUserBean);
        userInfo.data = JsonUtil.listToJson(listData);
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //设置成功逻辑
                Unicorn.openServiceActivity(requireContext(), "星河-大额贷", null);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_F7F7F7).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_phone.setOnClickListener(this);
        tv_phone_2.setOnClickListener(this);
        location.setOnClickListener(this);
        contentView.findViewById(R.id.location2).setOnClickListener(this);
        contentView.findViewById(R.id.iv_learn_more).setOnClickListener(this);
        contentView.findViewById(R.id.ll_borrow).setOnClickListener(this);
        contentView.findViewById(R.id.ll_more_product).setOnClickListener(this);

        tabAdapter.setOnClickListener(position -> {
            // Whenever canClick returns true, the tap is ignored.
            if (HomeFragment.this.canClick()) {
                return;
            }
            switch (position) {
                case 0://我的借款
                    MyLoanListActivity.openActivity(requireActivity(), 0);
                    break;
                case 1://额度最高
                case 2://利息最低
                case 3://急速下款
                    // If the large-loan strip is being shown with at least one agency, tabs 1 to 3
                    // open the first agency directly instead of running the random-product flow.
                    if (homeLargeBean != null && homeLargeBean.getShowExposure() && homeLargeBean.getAppLoanAidAgencyDTOS() != null && homeLargeBean.getAppLoanAidAgencyDTOS().size() > 0) {
                        SecondLoanActivity.openActivity(getActivity(), homeLargeBean.getAppLoanAidAgencyDTOS().get(0), false);
                    } else {
                        // Otherwise a random saved fast-loan product is picked, and the
                        // click-tracking lists in SaveSpeedLoanData are updated before the product
                        // flow starts.
                        SpeedLoanBean bean = RandomDateUtil2.random();
                        if (bean != null) {
                            // Adds the picked product's id to the clicked list unless an entry
                            // with the same id is already there.
                            List<ClickOrNotBean> orClickList = SaveSpeedLoanData.getOrClickList();
                            boolean orClickFlag = false;
                            for (ClickOrNotBean orClickBean : orClickList) {
                                if (orClickBean.getId() == bean.getId()) {
                                    orClickFlag = true;
                                    break;
                                }
                            }
                            if (!orClickFlag) {
                                orClickList.add(new ClickOrNotBean(bean.getId()));
                            }
                            // Counts the spring-frame products that are already handled and adds
                            // each one's id to the clicked list once. Forms 3 and 4 count when
                            // they have an API order status or order number, or are offline; other
                            // forms count when already applied for, or offline.
                            int orClickNum = 0;
                            List<SpeedLoanBean> springFrameListBean = SaveSpeedLoanData.getSpringFrameListBean();
                            for (SpeedLoanBean loanBean : springFrameListBean) {
                                if (loanBean.getProductForm() == 3 || loanBean.getProductForm() == 4) {
                                    //计算点击次数
                                    if (!TextUtils.isEmpty(loanBean.getApiOrderStatus()) || !TextUtils.isEmpty(loanBean.getOrderNo()) || !loanBean.isIsOnlineOffline()) {
                                        orClickNum++;
                                        boolean orClickFlags = false;
                                        for (ClickOrNotBean orClickBean : orClickList) {
                                            if (orClickBean.getId() == loanBean.getId()) {
                                                orClickFlags = true;
                                            }
                                        }
                                        if (!orClickFlags) {
                                            orClickList.add(new ClickOrNotBean(loanBean.getId()));
                                        }
                                    }
                                } else {
                                    if (loanBean.isWhetherToApply() || !loanBean.isIsOnlineOffline()) {
                                        orClickNum++;
                                        boolean orClickFlags = false;
                                        for (ClickOrNotBean orClickBean : orClickList) {
                                            if (orClickBean.getId() == loanBean.getId()) {
                                                orClickFlags = true;
                                            }
                                        }
                                        if (!orClickFlags) {
                                            orClickList.add(new ClickOrNotBean(loanBean.getId()));
                                        }
                                    }
                                }
                            }
                            // When every spring-frame product counts, the picked id is also added
                            // once to the all-clicked list. For example, with 3 spring-frame
                            // products, two form-3 products with an order number and one form-1
                            // product already applied for give orClickNum 3, which equals the size
                            // 3. An empty spring-frame list also matches, since 0 equals 0.
                            if (orClickNum == SaveSpeedLoanData.getSpringFrameListBean().size()) {
                                boolean allOrClickFlags = false;
                                List<ClickOrNotBean> orClickList2 = SaveSpeedLoanData.getAllOrClickList();
                                for (ClickOrNotBean orClickBean : orClickList2) {
                                    if (orClickBean.getId() == bean.getId()) {
                                        allOrClickFlags = true;
                                    }
                                }
                                if (!allOrClickFlags) {
                                    SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(bean.getId()));
                                }
                            }
                            // Runs the same handled test over the products beyond the limit,
                            // adding each qualifying id once to the all-clicked list without
                            // counting it.
                            List<SpeedLoanBean> differenceList = SaveSpeedLoanData.getDifferenceList();
                            for (SpeedLoanBean loanBean : differenceList) {
                                if (loanBean.getProductForm() == 3 || loanBean.getProductForm() == 4) {
                                    //计算点击次数
                                    if (!TextUtils.isEmpty(loanBean.getApiOrderStatus()) || !TextUtils.isEmpty(loanBean.getOrderNo()) || !loanBean.isIsOnlineOffline()) {
                                        boolean allOrClickFlags = false;
                                        List<ClickOrNotBean> orClickList2 = SaveSpeedLoanData.getAllOrClickList();
                                        for (ClickOrNotBean orClickBean : orClickList2) {
                                            if (orClickBean.getId() == loanBean.getId()) {
                                                allOrClickFlags = true;
                                            }
                                        }
                                        if (!allOrClickFlags) {
                                            SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(loanBean.getId()));
                                        }
                                    }
                                } else {
                                    if (loanBean.isWhetherToApply() || !loanBean.isIsOnlineOffline()) {
                                        boolean allOrClickFlags = false;
                                        List<ClickOrNotBean> orClickList2 = SaveSpeedLoanData.getAllOrClickList();
                                        for (ClickOrNotBean orClickBean : orClickList2) {
                                            if (orClickBean.getId() == loanBean.getId()) {
                                                allOrClickFlags = true;
                                            }
                                        }
                                        if (!allOrClickFlags) {
                                            SaveSpeedLoanData.getAllOrClickList().add(new ClickOrNotBean(loanBean.getId()));
                                        }
                                    }
                                }
                            }
                            // The product flow needs at least one row in the list. It clears the
                            // saved loan amount and stores the institution code of the first row,
                            // not of the randomly picked product, before calling isProductType
                            // with the picked product.
                            List<SpeedLoanBean> dealgeAdaterData = speckAdapter.getData();
                            if (dealgeAdaterData != null && dealgeAdaterData.size() > 0) {
                                SaveMessage.setLoanMoney("");
                                String institutionCode = speckAdapter.getData().get(0).getInstitutionCode();
                                SpUtil.getInstance().setStringValue("institutionCode", institutionCode);
                                ProductCertificationUtils.isProductType(requireActivity(), bean, false);
                            } else {
                                ToastUtil.showToast("暂未匹配到产品");
                            }
                        } else {
                            ToastUtil.showToast("暂未匹配到产品");
                        }
                    }
                    break;
                default:
                    break;
            }

        });

        // A tap on a product row clears the saved loan amount and stores that row's institution
        // code in preferences before starting the product flow for it.
        speckAdapter.setOnItemClickListener((bean, position) -> {
            if (HomeFragment.this.canClick()) {
                return;
            }
            SaveMessage.setLoanMoney("");
            String institutionCode = speckAdapter.getData().get(position).getInstitutionCode();
            SpUtil.getInstance().setStringValue("institutionCode", institutionCode);
            ProductCertificationUtils.isProductType(requireActivity(), bean, false);
        });
        recommendView.setOnVisibility(new HomeRecommendView.SetVisibilityParentListener() {
            @Override
            public void setVisibility(boolean isVisibility) {
                // The listener's flag works in reverse: true hides the recommend view and false
                // shows it.
                recommendView.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
            }

        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Scrolling down the content (scrollY growing) turns the top bar white, but at
                // most once per 400 ms (DIFF) through isFastDoubleClick. Reaching the very top
                // turns it transparent again.
                if (scrollY > oldScrollY) {
                    if (!isFastDoubleClick(DIFF)) {
                        upScroll();
                    }
                }

                if (scrollY == 0) {
                    downScroll();
                }

                View view = v.getChildAt(v.getChildCount() - 1);
                int d = view.getMeasuredHeight() - v.getMeasuredHeight();
            }
        });

        homeLargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the agency at the tapped position of largeLoanBeans, the same list the
                // adapter shows.
                SecondLoanActivity.openActivity(getActivity(), largeLoanBeans.get(position), false);
            }
        });
        homeLargeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // For the apply button: a user who needs the newer approval and has not completed
                // it goes to the info form; everyone else sees the agreement dialog, which then
                // submits. This reads SaveMessage.getBean(), so getUserInfo must have stored a
                // user first.
                if (view.getId() == R.id.item_tv_apply) {
                    UserInfoBean userInfoBean = SaveMessage.getBean();
                    if (userInfoBean.isNeedNewApprove() && !userInfoBean.isNewApprove()) {
                        BaseMessageNewActivity.openActivity(largeLoanBeans.get(position), getActivity());
                    } else {
                        showTips(largeLoanBeans.get(position));
                    }
                }
            }
        });

        // Pull-to-refresh is only enabled outside mode "A". finishRefresh(3000) ends the spinner
        // after 3 seconds at the latest, even if no response comes back.
        if (!CommonAppContext.appSwitchType.equals("A")) {
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                refreshLayout.finishRefresh(3000);
                if (!CertificationHelpUtils.getIsAPI()) {
                    // A refresh re-arms the home dialog and reruns the whole loading chain with
                    // isRefresh true, but only when neither the API flag nor the false-face flag
                    // is set.
                    if (!CertificationHelpUtils.getFalseFace()) {
                        homeDialogShowFlag = true;
                        getExposureDate(true);
                    }
                }

            });
        }


    }


    @Override
    protected void initData() {
        super.initData();
        speckAdapter = new HomeSpeckAdapter(requireActivity());
        rv_loan.setAdapter(speckAdapter);

        tabAdapter = new HomeTabAdapter(getContext());
        rvTag.setAdapter(tabAdapter);
        scrollNotification();
        startPage();


        if (CommonAppContext.appSwitchType.equals("A")) {
            JsonUtil.getJsonArray(((JSONObject) JSON.parse(JsonUtil.getJson("apiDemo.json", requireActivity()))).getJSONArray("data"), SpeedLoanBean.class);
            rvTag.setVisibility(View.GONE);
            ll_Certification.setVisibility(View.VISIBLE);
            bottomShow("A");
        } else {
            bottomShow("B");
        }

    }

    /**
     * "A" hides the about and usage sections; any other value shows them.
     */
    private void bottomShow(String appSwitchType) {
        if (appSwitchType.equals("A")) {
            //gone
            about_layout.setVisibility(View.GONE);
            use_layout.setVisibility(View.GONE);
        } else {
            //visible
            about_layout.setVisibility(View.VISIBLE);
            use_layout.setVisibility(View.VISIBLE);
        }

    }


    //首页曝光
    private int isFirst = 1;
    private SpeedLoanBean speedLoanBean;

    {
        speedLoanBean = new SpeedLoanBean();
    }

    /**
     * Asks whether the user's city is an assisted city. The response, turned into JSON text, is
     * compared with the literal "true": a match sets type 3 and shows the fixed default dialog,
     * anything else sets type 2 and shows a random product.
     */
    private void WhetherToAssistTheCity() {

        //官跑城市
        MainHttpUtils.getWhetherToAssistTheCity("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                String isAssist = JsonUtil.objectToJson(bean);
                if (isAssist.equals("true")) {
                    //辅助城市
                    defaultMoneyType = 3;
                    DefaultHomeTopDialog(defaultMoneyType);
                } else {
                    defaultMoneyType = 2;
                    indexExposure(defaultMoneyType);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }

    /**
     * If the match-plan response reads "true", the chain goes on to WhetherToApplyToday; otherwise
     * it falls back to the type 2 random-product dialog.
     */
    private void MatchPlan() {
        MainHttpUtils.getMatchPlan("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                String isAssist = JsonUtil.objectToJson(bean);
                if (isAssist.equals("true")) {
                    WhetherToApplyToday();
                } else {
                    defaultMoneyType = 2;
                    indexExposure(defaultMoneyType);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }

    /**
     * Shows the home dialog for a randomly picked saved product with dialog kind 1. It does
     * nothing when no products are saved or the pick is null. The dialog needs a live activity, no
     * dialog already showing and an armed homeDialogShowFlag. The flag is cleared right after
     * show, so later calls in the same round do not reopen it. The exposure mark with the product
     * id is sent whenever a product was picked, even if no dialog appears.
     */
    private void indexExposure(int defType) {
        if (SaveSpeedLoanData.getBean() != null && SaveSpeedLoanData.getBean().size() > 0) {
            SpeedLoanBean beans = RandomDateUtil2.random();
            if (beans != null) {
                String institutionName = beans.getProductName();
                //日利率
                BigDecimal dailyInterestRate = beans.getDailyInterestRate();
                BigDecimal minQuota = beans.getQuotaMin();
                BigDecimal maxQuota = beans.getQuotaMax();
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    //首页弹窗
                    try {
                        if (instance != null && !instance.isFinishing()) {
                            if (!homeDialog.isShowing()) {
                                if (homeDialogShowFlag) {
                                    homeDialog.show();
                                    homeDialogShowFlag = false;
                                    homeDialog.setData(institutionName, dailyInterestRate, minQuota, maxQuota, beans, largeLoanBean,1,defType);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //打点
                MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_POP_UP_EXPOSURE", "" + beans.getId());

            }
        }

    }

    /**
     * Shows a fixed default offer as dialog kind 3: daily rate 0.00033, quota 5000 to 200000, term
     * 1 to 12. It only runs when the large-loan switch is on, and the leave-pop-up mark is sent
     * with an empty id even if the dialog was not shown.
     */
    private void DefaultHomeTopDialog(int defType) {
        String institutionName = "星河金融";
        //日利率
        BigDecimal dailyInterestRate = new BigDecimal(0.00033);
        BigDecimal minQuota = new BigDecimal(5000);
        BigDecimal maxQuota = new BigDecimal(200000);
        SpeedLoanBean defaultBean = new SpeedLoanBean();
        defaultBean.setDeadlineMax(new BigDecimal("12"));
        defaultBean.setDeadlineMin(new BigDecimal("1"));
        if (CertificationHelpUtils.getIsLarge()) {
            if (!CommonAppContext.appSwitchType.equals("A")) {
                //首页弹窗
                try {
                    if (instance != null && !instance.isFinishing()) {
                        if (!homeDialog.isShowing()) {
                            if (homeDialogShowFlag) {
                                homeDialog.show();
                                homeDialogShowFlag = false;
                                homeDialog.setData(institutionName, dailyInterestRate, minQuota, maxQuota, defaultBean, largeLoanBean,3,defType);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //打点

            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_LEAVE_POP_UP", "");
        }

    }

    /**
     * "true" means a large loan was already applied for today, which falls back to the type 2
     * random-product dialog. Otherwise the type is set to 1 and, if the large-loan switch is on,
     * the recommended agency is loaded.
     */
    private void WhetherToApplyToday() {
        MainHttpUtils.getWhetherToApplyToday("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                String isApplied = JsonUtil.objectToJson(bean);
                if (isApplied.equals("true")) {
                    //今日已经申请过大额贷款
                    defaultMoneyType=2;
                    indexExposure(defaultMoneyType);
                } else {

                    //今日没申请过大额贷款
                    defaultMoneyType=1;
                    if (CertificationHelpUtils.getIsLarge()) {
                        //没申请过大额
                        RecommendedAgency(defaultMoneyType);
                    }
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void RecommendedAgency(int defType) {

        MainHttpUtils.getRecommendedAgency("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                largeLoanBean = JsonUtil.getJsonBean(bean, LargeLoanBean.class);
                if (largeLoanBean != null) {
                    String institutionName = largeLoanBean.getInstitutionName();
                    BigDecimal dailyInterestRate = largeLoanBean.getDailyInterestRate();
                    BigDecimal minQuota = largeLoanBean.getMinQuota();
                    BigDecimal maxQuota = largeLoanBean.getMaxQuota();
                    SpeedLoanBean agencyBean = new SpeedLoanBean();
                    agencyBean.setDeadlineMin(largeLoanBean.getMinDeadline());
                    agencyBean.setDeadlineMax(largeLoanBean.getMaxDeadline());
                    if (defType==1) {
                        if (!CommonAppContext.appSwitchType.equals("A")) {
                            //首页弹窗
                            try {
                                if (instance != null && !instance.isFinishing()) {
                                    if (!homeDialog.isShowing()) {
                                        if (homeDialogShowFlag) {
                                            homeDialog.show();
                                            homeDialogShowFlag = false;
                                            homeDialog.setData(institutionName, dailyInterestRate, minQuota, maxQuota, agencyBean, largeLoanBean,2,defType);
                                            MarkHelpUtil.getInstance().popupBuriedPoint("NEGATIVE_ONE_SCREEN", "NEGATIVE_LEAVE_POP_UP_CREDIT", "" + largeLoanBean.getId());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }




    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        int code = baseEvent.code;
        switch (code) {
            case 4100:
                if (CommonAppContext.appSwitchType.equals("A")) {
                    //隐藏底部两个
                    ll_Certification.setVisibility(View.VISIBLE);
                    rvTag.setVisibility(View.GONE);
                    bottomShow("A");
                } else {
                    bottomShow("B");
                }
                break;
            case 4114:
                getExposureDate2();
                break;
            case 4115:
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    speedLoanList(true);
                    if (!CommonAppContext.appSwitchType.equals("A")) {
                        RequestHelpUtils.getPositionCity("", location_name, true);
                        RequestHelpUtils.getPositionCity("", location_name2, true);
                    }
                }

                break;
        }

    }

    //防止连续点击
    public boolean isFastDoubleClick(long DIFF) {
        long time = System.currentTimeMillis();
        if (lastClickTime > 0 && time - lastClickTime < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!CommonAppContext.appSwitchType.equals("A")) {
            if (MainActivity.click_rb_home) {
                homeDialogShowFlag = true;
                getUserInfo();
                if (!CertificationHelpUtils.getIsAPI() && !CertificationHelpUtils.getFalseFace()) {
                    getExposureDate(false);
                }
            }
            MainActivity.click_rb_home = true;
        }
        // The false-face flag picks which of the two page bodies is visible.
        if (CertificationHelpUtils.getFalseFace()) {
            rlNoApi.setVisibility(View.GONE);
            rlApi.setVisibility(View.VISIBLE);
        } else {
            rlNoApi.setVisibility(View.VISIBLE);
            rlApi.setVisibility(View.GONE);
        }

        topView.update();

        LinearLayout layout_1 = contentView.findViewById(R.id.guess_layout);
        TextView view_1 = contentView.findViewById(R.id.imly_apply_tv);
        LinearLayout layout_2 = contentView.findViewById(R.id.guess_layout_2);
        TextView view_2 = contentView.findViewById(R.id.imly_apply_tv_2);
        // Only for channels whose name contains the checked substring. With the false-face flag
        // set, both guess-you-like buttons open the recommendation page when isApiResult allows
        // it.
        if (CommonAppContext.channel.contains("huawei")) {
            if (CertificationHelpUtils.getFalseFace()) {
                layout_1.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                view_1.setOnClickListener(view -> {
                    if (ProductCertificationUtils.isApiResult(getContext(), "HOME_RECOMMENDED")) {
                        ProductRecommendationActivity.openActivity(getContext(), "HOME_RECOMMENDED");
                    }
                });
                view_2.setOnClickListener(view -> {
                    if (ProductCertificationUtils.isApiResult(getContext(), "HOME_RECOMMENDED")) {
                        ProductRecommendationActivity.openActivity(getContext(), "HOME_RECOMMENDED");
                    }
                });
            } else {
                // Otherwise, mode "A" or a test phone shows both buttons, but a tap only shows a
                // toast; in all other cases the buttons are hidden. The listeners are set again on
                // every resume.
                if (CommonAppContext.appSwitchType.equals("A") || AppSwitchTypeUtils.isTestPhone()) {
                    layout_1.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.VISIBLE);
                    view_1.setOnClickListener(view -> ToastUtil.showToast("您已提交审核，90日后可再次申请"));
                    view_2.setOnClickListener(view -> ToastUtil.showToast("您已提交审核，90日后可再次申请"));
                } else {
                    layout_1.setVisibility(View.GONE);
                    layout_2.setVisibility(View.GONE);
                }
            }

        }
    }

    // 滚动回顶部，顶部栏透明
    private void downScroll() {
        // Alpha 0 makes the notice bar fully transparent, and the status bar switches to
        // full-screen transparent with dark icons.
        llNotify.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ivIcon.setBackgroundResource(R.drawable.ic_xiaoxi);
        ImmersionBar.with(this).fullScreen(true).statusBarDarkFont(true).statusBarColor(R.color.transparent).init();
    }

    // 向下滚动，顶部栏白色背景
    private void upScroll() {
        // Alpha 255 makes the notice bar solid white to match the white status bar.
        llNotify.setBackgroundColor(Color.argb(255, 255, 255, 255));
        ivIcon.setBackgroundResource(R.drawable.ic_xiaoxi);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }


    /**
     * Builds one single-line, end-ellipsized TextView per entry, with the notice text built from
     * the tail number and the amount. tokens goes straight to Color.parseColor, which throws
     * IllegalArgumentException for an unparsable colour string.
     */
    private void scrollNotify(String tokens) {
        if (bean != null && !bean.isEmpty()) {
            views0.clear();
            for (ScrollNotificationBean notificationBean : bean) {
                TextView textView = new TextView(getContext());
                textView.setTextSize(13f);
                textView.setTextColor(Color.parseColor(tokens));
                textView.setText(SpannableStringUtils.getBuilder("恭喜尾号")
                        .append(StringUtils.isEmpty(notificationBean.getTailNumber()))
                        .append("用户成功借款")
                        .append(String.format("%1$s", notificationBean.getMoney()))
                        .setBold()
                        .append("元")
                        .create());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                views0.add(textView);
            }
            ts_notify.setViews(views0);
        }
    }

    /**
     * Loads the banner pages. An empty result is replaced by one blank BannerImagesBean so XBanner
     * always has at least one page.
     */
    private void startPage() {
        MainHttpUtils.getBanner(0, 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                List<BannerImagesBean> jsonArray = JsonUtil.getJsonArray(bean, BannerImagesBean.class);
                if (jsonArray.isEmpty()) {
                    jsonArray.add(new BannerImagesBean());
                }
                xBanner.setBannerData(R.layout.banner_layout, jsonArray);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) { //页面显示问题
            if (!CommonAppContext.appSwitchType.equals("A")) {
                getUserInfo();
                if (!CommonAppContext.appSwitchType.equals("A")) {
                    RequestHelpUtils.getPositionCity("", location_name, true);
                    RequestHelpUtils.getPositionCity("", location_name2, true);
                }
                if (!CertificationHelpUtils.getIsAPI() && !CertificationHelpUtils.getFalseFace()) {
                    getExposureDate(false);
                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
        }
    };

    /**
     * Throttle window in milliseconds for the scroll handler's isFastDoubleClick check.
     */
    private static final long DIFF = 400;//防快速点击时间差

    /**
     * Sets the first city label from the given city and the second from an empty city, then reruns
     * the exposure chain when neither the API flag nor the false-face flag is set. Outside mode
     * "A" only.
     */
    public void setPosition(final String city) {
        if (!CommonAppContext.appSwitchType.equals("A")) {
            RequestHelpUtils.getPositionCity(city, location_name, true);
            RequestHelpUtils.getPositionCity("", location_name2, true);
            if (!CertificationHelpUtils.getIsAPI() && !CertificationHelpUtils.getFalseFace()) {
                getExposureDate(false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 301:
                if (data == null) return;
                String city = data.getStringExtra("province");
                location_name.setText(city);
                location_name2.setText(city);
                RequestHelpUtils.setCity(city);
                break;
            default:

                break;
        }
    }


    /**
     * Converts the response to JSON text and parses it into a UserInfoBean stored in SaveMessage.
     * keFuService and the apply-button handler read that stored bean.
     */
    public void getUserInfo() {
        MainHttpUtils.getUserInfo("userInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                String fromJson = JsonUtil.objectToJson(bean);
                UserInfoBean beans = JSON.parseObject(fromJson, UserInfoBean.class);
                SaveMessage.setBean(beans);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    /**
     * Single-shot permission for the home dialog. onResume (when click_rb_home is set) and
     * pull-to-refresh arm it, and whichever dialog path shows first clears it.
     */
    private boolean homeDialogShowFlag;

    /**
     * Feeds the exposure list to the recommend view, then starts the large-loan request. That
     * request also runs on an empty or abnormal response, so a failed exposure list does not stop
     * the chain, as long as the false-face flag is off.
     */
    private void getExposureDate(boolean isRefresh) {
        MainHttpUtils.exposureList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                exposureListBean = JsonUtil.getJsonBean(bean, ExposureListBean.class);
                recommendView.setData(exposureListBean);
                if (!CertificationHelpUtils.getFalseFace()) {
                    indexExposure(isRefresh);
                }

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (!CertificationHelpUtils.getFalseFace()) {
                    indexExposure(isRefresh);
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                if (!CertificationHelpUtils.getFalseFace()) {
                    indexExposure(isRefresh);
                }
            }
        });
    }

    /**
     * Goes on to getExposureDate3 only outside mode "A", with the API flag off and the false-face
     * flag off.
     */
    private void getExposureDate2() {
        if (!CommonAppContext.appSwitchType.equals("A")) {
            if (CertificationHelpUtils.getIsAPI()) {
            } else {
                if (!CertificationHelpUtils.getFalseFace()) {
                    getExposureDate3();
                }
            }
        }
    }

    /**
     * Picks the dialog path: with the large-loan switch on, largeAmountHome leads to MatchPlan and
     * otherwise to WhetherToAssistTheCity; with the switch off, it uses type 2 and a random
     * product. An empty response makes the same choice, and an abnormal response ends the chain
     * without a dialog.
     */
    private void getExposureDate3() {
        MainHttpUtils.exposureList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                exposureListBean = JsonUtil.getJsonBean(bean, ExposureListBean.class);
                exposureListBean.getExposureListVoList();
                Log.e("TAG", "ProductCertificationUtils.largeAmountHome()=======" + ProductCertificationUtils.largeAmountHome());
                if (CertificationHelpUtils.getIsLarge()) {
                    if (ProductCertificationUtils.largeAmountHome()) {
                        MatchPlan();
                    }else {
                        WhetherToAssistTheCity();
                    }
                } else {
                    defaultMoneyType=2;
                    indexExposure(defaultMoneyType);
                }

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                if (CertificationHelpUtils.getIsLarge()) {

                    if (ProductCertificationUtils.largeAmountHome()) {
                        MatchPlan();
                    }else {
                        WhetherToAssistTheCity();
                    }
                } else {
                    defaultMoneyType=2;
                    indexExposure(defaultMoneyType);
                }
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();

            }
        });
    }


    /**
     * Overload taking a boolean, unlike indexExposure(int). It sends a GET for the large-loan
     * exposure with the token and version headers and parses the body with fastjson. Any response
     * that reaches onSuccess, whatever its code, then loads the fast-loan list outside mode "A". A
     * network error stops the chain here.
     */
    private void indexExposure(boolean isRefresh) {

        long time = System.currentTimeMillis();
        OkGo.<HomeLargeLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/indexExposureCredit")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("timestamp", time + "")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .execute(new AbsCallback<HomeLargeLoanBean>() {
                    @Override
                    public HomeLargeLoanBean convertResponse(okhttp3.Response response) throws Throwable {
                        HomeLargeLoanBean bean = JSON.parseObject(response.body().string(), HomeLargeLoanBean.class);
                        return bean;
                    }

                    @Override
                    public void onSuccess(Response<HomeLargeLoanBean> response) {
                        HomeLargeLoanBean beans = response.body();
                        if (beans.getCode() == 200) {
                            if (beans.getData() != null) {
                                homeLargeBean = beans.getData();
                                // The strip is shown only when showExposure is set and at least
                                // one agency came back. The shared list is refilled in place so
                                // the adapter sees the new rows.
                                if (homeLargeBean.getShowExposure() && homeLargeBean.getAppLoanAidAgencyDTOS() != null && homeLargeBean.getAppLoanAidAgencyDTOS().size() > 0) {
                                    llHomeLArge.setVisibility(View.VISIBLE);
                                    largeLoanBeans.clear();
                                    largeLoanBeans.addAll(homeLargeBean.getAppLoanAidAgencyDTOS());
                                    homeLargeAdapter.notifyDataSetChanged();
                                } else {
                                    llHomeLArge.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            llHomeLArge.setVisibility(View.GONE);
                            homeLargeBean = null;
                        }

                        if (!CommonAppContext.appSwitchType.equals("A")) {
                            speedLoanList(isRefresh);
                        }
                    }

                    @Override
                    public void onError(Response<HomeLargeLoanBean> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Shows a loading dialog while submitting, and the response must be numeric text for parseInt.
     * Status 2 opens the record screen and 3 the failure screen; any other value only closes the
     * loading dialog. An abnormal response is treated like a failure and opens the failure screen
     * with the institution name.
     */
    public void submitLoan(LargeLoanBean largeLoanBean) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        MainHttpUtils.submitLoan(largeLoanBean.getId() + "", false, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                loadingDialog.dismiss();
                int loanStatus = Integer.parseInt(bean.toString());
                switch (loanStatus) {
                    case 2://申请过别的
                        //爆单
                        LargeLoanRecordActivity.openActivity(getActivity(), largeLoanBean);
                        break;
                    case 3://放款失败
                        LargeLoanFailedActivity.openActivity(getActivity(), largeLoanBean.getInstitutionName());
                        break;
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                loadingDialog.dismiss();
                //查询失败
                LargeLoanFailedActivity.openActivity(getActivity(), largeLoanBean.getInstitutionName());
            }
        });

    }

    /**
     * Sends a GET for the fast-loan list with membership 0. A 200 response fills the list, saves
     * and splits the products, and then always continues with getExposureDate2 to decide the
     * dialog; a non-200 response only stops the refresh spinner.
     */
    private void speedLoanList(boolean isRefresh) {
        long time = System.currentTimeMillis();
        OkGo.<HomeSpeedLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/getFastLoanList")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", time + "")
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .params("membership", 0)
                .execute(new AbsCallback<HomeSpeedLoanBean>() {
                    @Override
                    public HomeSpeedLoanBean convertResponse(okhttp3.Response response) throws Throwable {
                        HomeSpeedLoanBean bean = JSON.parseObject(response.body().string(), HomeSpeedLoanBean.class);
                        return bean;
                    }

                    @Override
                    public void onSuccess(Response<HomeSpeedLoanBean> response) {
                        refreshLayout.finishRefresh();
                        HomeSpeedLoanBean bean3 = response.body();
                        if (bean3.getCode() == 200) {
                            List<SpeedLoanBean> beans = bean3.getData();
                            if (beans != null && beans.size() > 0) {
                                ll_phone_layout.setVisibility(beans.isEmpty() ? View.GONE : View.VISIBLE);
                                // At most the first 8 rows go to the adapter. This happens before
                                // the sort below, which orders the saved list by ascending sort
                                // value.
                                if (getDate(beans) != null && !getDate(beans).isEmpty()) {
                                    speckAdapter.refreshData(getDate(beans));
                                    if (CommonAppContext.appSwitchType.equals("A")) {
                                        bottomShow("A");
                                    } else {
                                        ll_Certification.setVisibility(View.VISIBLE);
                                        tv_title.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    speckAdapter.clearData();
                                    ll_Certification.setVisibility(View.GONE);
                                    tv_title.setVisibility(View.GONE);
                                }

                                if (beans != null && beans.size() > 0) {
                                    Collections.sort(beans, new Comparator<SpeedLoanBean>() {
                                        @Override
                                        public int compare(SpeedLoanBean LoanBean1, SpeedLoanBean LoanBean2) {
                                            return LoanBean1.getSort() - LoanBean2.getSort();
                                        }
                                    });
                                }
                                SaveSpeedLoanData.setBean(beans);
                                if (beans != null) {
                                    SaveSpeedLoanData.getSpringFrameListBean().clear();
                                    SaveSpeedLoanData.getDifferenceList().clear();
                                    for (int i = 0; i < beans.size(); i++) {
                                        // Products whose sort value is at most the response limit
                                        // go to the spring-frame list, and the rest to the
                                        // difference list. For example, with limit 3 and sort
                                        // values 1, 2 and 5, the first two go to the spring-frame
                                        // list and the third to the difference list. Both lists
                                        // are cleared first so earlier loads do not pile up.
                                        if (beans.get(i).getSort() <= bean3.getLimit()) {
                                            SaveSpeedLoanData.getSpringFrameListBean().add(beans.get(i));
                                        } else {
                                            SaveSpeedLoanData.getDifferenceList().add(beans.get(i));
                                        }
                                    }
                                    // The random pick runs after the saved data is replaced, so
                                    // topView gets a product from this response.
                                    SpeedLoanBean beans2 = RandomDateUtil2.random();
                                    topView.setData(homeLargeBean, beans2);
                                }
                            } else {
                                // An empty or missing product list clears every saved list and
                                // hides the title and certification block, so later random picks
                                // return nothing.
                                refreshLayout.finishRefresh();
                                SaveSpeedLoanData.setBean(null);
                                SaveSpeedLoanData.getSpringFrameListBean().clear();
                                SaveSpeedLoanData.getDifferenceList().clear();
                                tv_title.setVisibility(View.GONE);
                                ll_Certification.setVisibility(View.GONE);
                            }
                            getExposureDate2();
                        }
                    }

                    @Override
                    public void onError(Response<HomeSpeedLoanBean> response) {
                        super.onError(response);
                        // On a network error, click_rb_home is set back to true so the next
                        // onResume reloads again.
                        MainActivity.click_rb_home = true;
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Returns null for an empty list, a subList view of the first 8 rows when there are more than
     * 8, and the same list otherwise. For example, 11 rows give rows 0 to 7.
     */
    private List<SpeedLoanBean> getDate(List<SpeedLoanBean> beans) {
        if (beans.size() > 0) {
            return beans.size() > 8 ? beans.subList(0, 8) : beans;
        } else {
            return null;
        }
    }

    /**
     * 滚动通知
     */
    private void scrollNotification() {
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                ivIcon.setBackgroundResource(R.drawable.ic_xiaoxi);

                // The text has its first and last characters removed, is split on commas, and each
                // piece loses its first and last characters again. For example, ["a","b"] becomes
                // "a","b", then the pieces "a" and "b", then a and b. A comma inside a notice
                // would split it into two pieces.
                String text = bean.toString();
                if (TextUtils.isEmpty(text)) {
                    ivIcon.setVisibility(View.GONE);
                } else ivIcon.setVisibility(View.VISIBLE);

                // Text shorter than 2 characters has nothing between its outer characters, so only
                // the icon is updated.
                if (text.length() < 2) {
                    return;
                }
                text = text.substring(0, text.length() - 1);
                String substring = text.substring(1, text.length());
                String[] split = substring.split(",");
                views0 = new ArrayList<>();
                for (String s : split) {
                    if (s.length() < 2) {
                        continue;
                    }
                    String substring1 = s.substring(0, s.length() - 1);
                    String txt = substring1.substring(1, substring1.length());
                    // TextViews are only created while the fragment still has a context, so a
                    // response arriving after detach gives an empty list.
                    if (getContext() != null) {
                        TextView textView = new TextView(getContext());
                        textView.setTextSize(13f);
                        textView.setTextColor(Color.parseColor("#666666"));
                        textView.setText(txt);
                        views0.add(textView);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                    }

                }
                ts_notify.setViews(views0);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // Empty and abnormal responses both hide the message icon and leave the rolling
                // bar unchanged.
                ivIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                ivIcon.setVisibility(View.GONE);
            }
        });
    }

    //获取客服信息
    private void getCustomerServiceInformation() {
        // Stores the service phone and shows it, together with the online hours as "start-end", in
        // both the API and non-API page bodies.
        MainHttpUtils.getCustomerServiceInformation(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                InformationBean jsonBean = JsonUtil.getJsonBean(bean, InformationBean.class);
                phone = jsonBean.getPhone();
                tv_phone.setText(jsonBean.getPhone());
                tv_phone_2.setText(jsonBean.getPhone());
                tv_online.setText(String.format("%1$s%2$s%3$s%4$s", "在线时间：", jsonBean.getWorkingHours(), "-", jsonBean.getOffWorkTime()));
                tv_online_2.setText(String.format("%1$s%2$s%3$s%4$s", "在线时间：", jsonBean.getWorkingHours(), "-", jsonBean.getOffWorkTime()));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.location) {
            SpUtil.getInstance().setStringValue("home", "home");
            startActivityForResult(new Intent(requireActivity(), ProvinceActivity.class), 301);
        } else if (id == R.id.location2) {
            SpUtil.getInstance().setStringValue("home", "home");
            startActivityForResult(new Intent(requireActivity(), ProvinceActivity.class), 301);
        } else if (id == R.id.tv_phone || id == R.id.tv_phone_2) {
            intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + (phone == null ? "" : phone)));
            startActivity(intent);
        } else if (id == R.id.iv_learn_more) {
            IntroduceActivity.openActivity(requireActivity(), phone);
        } else if (id == R.id.ll_borrow) {
            AboutBorrowActivity.openActivity(requireActivity());
        } else if (id == R.id.ll_more_product) {
            EventBusUtils.post(EventBusMessage.getInstance("", 4116));
        }
    }

    /**
     * Shows the agreement dialog for an agency. Its submit button starts submitLoan and then
     * closes the dialog, so the loan is only submitted after the user confirms.
     */
    private void showTips(LargeLoanBean bean) {
        DetailsAgreeMentDialog test = new DetailsAgreeMentDialog(getActivity());
        test.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLoan(bean);
                test.dismiss();
            }
        });
        test.setData("适合您的贷款机构", bean.getCompanName(), bean.getId() + "",
                bean.getThirdAgreementType(), bean.getAgreementUrl(), bean.getAgreementTitle());
        test.show();
    }
}
