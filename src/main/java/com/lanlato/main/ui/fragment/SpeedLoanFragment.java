/*
 * Shows a loan product screen with a scrolling notice ticker, a member product list and a general
 * fast-loan list, and re-fetches this data as the fragment comes back into view. initData loads
 * all three. onResume and pull-to-refresh reload both lists, while onHiddenChanged reloads only
 * the general list. The general-list response is also sorted by sort, stored in SaveSpeedLoanData,
 * and split into two shared lists by the response's limit. Scrolling switches the top bar and
 * status bar between opaque white and transparent. Product taps are gated by canClick and then
 * passed to ProductCertificationUtils.isProductType.
 */
package com.lanlato.main.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.EvaluateActivity;
import com.lanlato.main.ui.activity.ExclusiveActivity;
import com.lanlato.main.ui.activity.MainActivity;
import com.lanlato.main.ui.activity.TimeLimitActivity;
import com.lanlato.main.ui.adapter.LoanAdapter;
import com.lanlato.main.ui.adapter.LoanMemberAdapter;
import com.lanlato.main.ui.bean.HomeSpeedLoanBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import okhttp3.Response;

public class SpeedLoanFragment extends BaseFragment implements View.OnClickListener {
    private View ivLeft;
    private View ivRight;
    private View ivRight2;
    private SmartRefreshLayout refreshLayout;
    /**
     * Container whose background alpha is switched by upScroll and downScroll.
     */
    private FrameLayout top_layout;
    private LoanAdapter loanAdapter;
    private RecyclerView rvMember;
    private LoanMemberAdapter memberAdapter;
    /**
     * Ticker that receives one TextView per notice from scrollNotification.
     */
    private UpRollView ts_notify;
    /**
     * Header for the member list; it is shown or hidden together with rvMember.
     */
    private View ilExclusive;
    /**
     * Header for the general list; it is hidden whenever the general list comes back null or
     * empty.
     */
    private View ilAll;
    private TextView tvAll;

    public static SpeedLoanFragment newInstance() {
        Bundle args = new Bundle();
        SpeedLoanFragment fragment = new SpeedLoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speed_loan;
    }

    @Override
    protected void initView() {
        super.initView();
        View ilTitle = contentView.findViewById(R.id.il_title);
        ivLeft = ilTitle.findViewById(R.id.iv_left);
        ivRight = ilTitle.findViewById(R.id.iv_right);
        ivRight2 = ilTitle.findViewById(R.id.iv_right2);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; both lists are fetched whole, so there is no paging.
        refreshLayout.setEnableLoadMore(false);
        top_layout = contentView.findViewById(R.id.top_layout);
        RecyclerView rvLoanAll = contentView.findViewById(R.id.rv_loan_all);
        loanAdapter = new LoanAdapter(getContext());
        rvLoanAll.setAdapter(loanAdapter);
        rvMember = contentView.findViewById(R.id.rv_member);
        memberAdapter = new LoanMemberAdapter(getContext());
        rvMember.setAdapter(memberAdapter);
        ts_notify = contentView.findViewById(R.id.ts_notify);
        NestedScrollView nestedScrollView = contentView.findViewById(R.id.scroll_view);
        nestedScrollView.smoothScrollTo(0, 20);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward movement makes the bar opaque, and only returning exactly to the
                // top makes it transparent again. For example, scrollY 0→40 calls upScroll, 40→10
                // changes nothing, and 10→0 calls downScroll.
                if (scrollY > oldScrollY) {
                    upScroll();
                }
                if (scrollY == 0) {
                    downScroll();
                }
                int scrollViewMeasuredHeight = v.getChildAt(0).getMeasuredHeight();//获取到ScrollView中内容的高度
                int scrollViewHeight = v.getMeasuredHeight();//获取ScrollView的高度
            }
        });

        ilExclusive = contentView.findViewById(R.id.il_exclusive);
        TextView tvExclusive = ilExclusive.findViewById(R.id.tv_child_title);
        tvExclusive.setText(R.string.exclusive);
        tvAll = ilExclusive.findViewById(R.id.tv_all);
        // Tapping this label opens ExclusiveActivity (see initListener).
        tvAll.setText("查看更多");
        ImageView icon = ilExclusive.findViewById(R.id.icon);
        // Tints the icon of the member section header.
        icon.setColorFilter(requireActivity().getResources().getColor(R.color.color_1781FE));
        ilAll = contentView.findViewById(R.id.il_all);
        // The general-list header reuses the same layout but hides its icon.
        View view = ilAll.findViewById(R.id.icon);
        view.setVisibility(View.GONE);
    }

    private void upScroll() {
        // Alpha 255 makes the bar solid white, so the status bar is also set to white with dark
        // icons to keep them visible.
        top_layout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    private void downScroll() {
        // Alpha 0 makes the bar fully transparent; content is drawn full screen behind the status
        // bar, which uses a transparent colour and light icons.
        top_layout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(SpeedLoanFragment.this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        //获取会员服务列表
        memberLoanList();
        //获取服务列表
        speedLoanList();
        scrollNotification();
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取会员服务列表
        memberLoanList();
        //获取服务列表
        speedLoanList();
        // Posts an event with empty text and code 4097 on every resume; what it triggers is up to
        // the subscribers.
        EventBusUtils.post(EventBusMessage.getInstance("", 4097));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; unlike onResume, this path does not reload
        // the member list.
        if (!hidden) {
            //获取服务列表
            speedLoanList();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivRight2.setOnClickListener(this);
        tvAll.setOnClickListener(v -> ExclusiveActivity.openActivity(getActivity()));
        memberAdapter.setOnItemClickListener(new LoanMemberAdapter.OnClickListener() {
            @Override
            public void onClick(SpeedLoanBean item, int position) {
                // A true result from canClick drops the tap without opening anything.
                if (canClick()) {
                    return;
                }
                ProductCertificationUtils.isProductType(requireActivity(), item, false);
            }
        });

        loanAdapter.setOnClickListener((position, item) -> {
            if (canClick()) {
                return;
            }
            // Clears the saved loan amount before opening a product from the general list;
            // member-list taps do not clear it.
            SaveMessage.setLoanMoney("");
            ProductCertificationUtils.isProductType(requireActivity(), item, false);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Schedules the refresh indicator to close after 3000 ms, so it closes even though
            // memberLoanList never touches refreshLayout; speedLoanList's callbacks can close it
            // sooner.
            refreshLayout.finishRefresh(3000);
            //获取会员服务列表
            memberLoanList();
            //获取服务列表
            speedLoanList();
        });
    }

    /**
     * 獲取主页面 滚动通知
     */
    private void scrollNotification() {
        // The ticker is loaded only from initData, not on resume or pull-to-refresh.
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                //按JSON数组解析
                String jsonString = info.toString();
                // The payload text is expected to look like ["a","b"], and parsing it as a JSON
                // array gives a and b.
                List<String> list = JSON.parseArray(jsonString, String.class);
                List<View> views = new ArrayList<>();
                for (String s : list) {
                    //每项即为通知文本
                    String str = s;
                    // TextViews are built only while the fragment has a context; without one, the
                    // ticker receives an empty list.
                    if (getContext() != null) {
                        TextView tv = new TextView(getContext());
                        tv.setTextSize(13);
                        tv.setTextColor(Color.parseColor("#666666"));
                        tv.setText(str);
                        views.add(tv);
                        // Each notice stays on one line, with long text cut off by an ellipsis at
                        // the end.
                        tv.setSingleLine(true);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
                ts_notify.setViews(views);
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    //获取会员服务列表
    private void memberLoanList() {
        // Fetches the member list with argument 1; the general list is requested separately with
        // membership 0.
        MainHttpUtils.speedLoanList(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                List<SpeedLoanBean> bean = JsonUtil.getJsonArray(info, SpeedLoanBean.class);
                boolean vip = SaveMessage.getBean().isVip();
                // Non-VIP users never see the member section, and VIP users see it only when the
                // list is non-empty. The adapter is given the data in every case.
                if (vip) {
                    rvMember.setVisibility(bean.isEmpty() ? View.GONE : View.VISIBLE);
                    ilExclusive.setVisibility(bean.isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    ilExclusive.setVisibility(View.GONE);
                    rvMember.setVisibility(View.GONE);
                }
                memberAdapter.setData(bean);
            }


            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });


    }

    private void speedLoanList() {
        // The current time in milliseconds is sent as the timestamp header.
        long now = System.currentTimeMillis();
        // Builds the request directly, with the saved token as Authorization plus device and
        // version headers, instead of going through MainHttpUtils.
        OkGo.<HomeSpeedLoanBean>get(HttpClient.getInstance().mUrl + "/app/product/getFastLoanList")
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", "" + now)
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .params("membership", 0)
                .execute(new AbsCallback<HomeSpeedLoanBean>() {
                    @Override
                    public HomeSpeedLoanBean convertResponse(Response response) throws Throwable {
                        // Parses the whole body as HomeSpeedLoanBean; a null body makes
                        // requireNonNull throw, and OkGo reports that as a failed request.
                        return JSON.parseObject(Objects.requireNonNull(response.body()).string(),
                                HomeSpeedLoanBean.class);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        // The indicator closes on any delivered response, even one whose code is
                        // not 200.
                        refreshLayout.finishRefresh();
                        HomeSpeedLoanBean bean = response.body();
                        // Any code other than 200 leaves the adapter and the shared lists
                        // unchanged.
                        if (bean.getCode() == 200) {
                            List<SpeedLoanBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                refreshLayout.finishRefresh();
                                ilAll.setVisibility(View.VISIBLE);
                                // The adapter receives the list before the sort below runs.
                                loanAdapter.refreshData(data);
                                if (data.size() > 0) {
                                    //按sort排序
                                    Collections.sort(data, new Comparator<SpeedLoanBean>() {
                                        @Override
                                        public int compare(SpeedLoanBean t1, SpeedLoanBean t2) {
                                            // Orders items by ascending sort; for example, sorts
                                            // 3, 1, 2 become 1, 2, 3.
                                            return t1.getSort() - t2.getSort();
                                        }
                                    });
                                }

                                if (!data.isEmpty()) {
                                    // The stored list is the sorted one.
                                    SaveSpeedLoanData.setBean(data);
                                }
                                if (data != null) {
                                    //清空弹框数据
                                    SaveSpeedLoanData.getSpringFrameListBean().clear();
                                    SaveSpeedLoanData.getDifferenceList().clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        // Items with a sort at or below limit go to the first list
                                        // and the rest go to the second. For example, with limit 2
                                        // and sorts 1, 2, 3, items 1 and 2 go to the first list
                                        // and item 3 goes to the second.
                                        if (data.get(i).getSort() <= bean.getLimit()) {
                                            SaveSpeedLoanData.getSpringFrameListBean().add(data.get(i));
                                        } else {
                                            SaveSpeedLoanData.getDifferenceList().add(data.get(i));
                                        }
                                    }
                                }
                            } else {
                                // For a null or empty list, the shared state is reset, the header
                                // is hidden, the adapter is given that same value (which may be
                                // null), and the stored bean becomes null.
                                refreshLayout.finishRefresh();
                                SaveSpeedLoanData.getSpringFrameListBean().clear();
                                SaveSpeedLoanData.getDifferenceList().clear();
                                ilAll.setVisibility(View.GONE);
                                loanAdapter.refreshData(data);
                                SaveSpeedLoanData.setBean(null);
                            }

                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<HomeSpeedLoanBean> response) {
                        super.onError(response);
                        // On a network or parse failure, only the indicator is closed; the lists
                        // keep their previous data.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Clears the home-top flag first. EvaluateActivity opens only when largeAmountHome
            // returns true, and it is given the same source tag.
            SaveMessage.setHomeTop(false);
            boolean isComplete = ProductCertificationUtils.largeAmountHome(requireActivity(), true, "SMART_MATCHING_ON_LOAN_SUPER_LIST_PAGE");
            if (isComplete) {
                EvaluateActivity.openActivity(requireActivity(), "SMART_MATCHING_ON_LOAN_SUPER_LIST_PAGE");
            }
        } else if (id == R.id.iv_right) {
            TimeLimitActivity.openActivity(getContext());
        } else if (id == R.id.iv_right2) {
            // Opens MainActivity with the extra jump_assign set to 1.
            startActivity(new Intent(getActivity(), MainActivity.class).putExtra("jump_assign", 1));
        }
    }
}
