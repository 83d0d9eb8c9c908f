/*
 * Shows the large-loan product list for the user's city and switches between the list and an empty
 * state. getLargeId fetches the selected product id and then calls largeLoanList, which loads the
 * list, caches it in SaveLargeLoanListData, marks the selected item and refreshes the adapter. The
 * city comes from the server or from ProvinceActivity (request code 301) and is stored under the
 * preference key "城市"; the value "全国" means no city was chosen. Scrolling switches the top bar
 * between transparent and opaque white. Event 4102 reloads the city, event 4104 scrolls to the
 * bottom, and 4105 is posted when the selected id is not in the list.
 */
package com.lanlato.main.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.RandomUntil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.custom.SaveLargeLoanListData;
import com.lanlato.main.custom.SaveMessage;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.LargeLoanRecordActivity;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.activity.SecondLoanActivity;
import com.lanlato.main.ui.activity.superLoan.BaseMessageNewActivity;
import com.lanlato.main.ui.adapter.LargeLoanAdapter;
import com.lanlato.main.ui.bean.LargeLoanBean;
import com.lanlato.main.ui.bean.LargeLoanTopBean;
import com.lanlato.main.ui.dialog.GuideTheChoiceDialog;
import com.lanlato.main.ui.dialog.LDRandomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LargeLoanFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout location;
    private TextView location_name;

    private NestedScrollView scrollView;
    private RecyclerView rv_loanAll;
    private LinearLayoutManager manager;
    private ConstraintLayout top_layout;
    private SmartRefreshLayout refreshLayout;
    private LargeLoanAdapter largeLoanAdapter;
    private LinearLayout ll_empty;
    private LinearLayout ll_msg_perfect;
    private TextView tvMsgOrPerfect;
    private ImageView empty_img;
    private TextView tv_hint, tv_hint_data, btn_go_choose_city;

    /**
     * labelList is created empty here and is not read or written anywhere else in this class.
     */
    private List<LargeLoanTopBean> labelList = new ArrayList<>();

    public static LargeLoanFragment newInstance() {
        Bundle args = new Bundle();
        LargeLoanFragment fragment = new LargeLoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_large_loan;
    }

    @Override
    protected void initView() {
        super.initView();
        location = contentView.findViewById(R.id.location);
        location_name = contentView.findViewById(R.id.location_name);
        scrollView = contentView.findViewById(R.id.scrollView);
        top_layout = contentView.findViewById(R.id.top_layout);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        rv_loanAll = contentView.findViewById(R.id.rv_loan_all);
        manager = new LinearLayoutManager(requireActivity());
        // Stacking from the end lays items out from the bottom of the RecyclerView, so a short
        // list sits at the bottom of its area instead of the top.
        manager.setStackFromEnd(true);
        rv_loanAll.setLayoutManager(manager);
        ll_empty = contentView.findViewById(R.id.ll_empty);
        empty_img = ll_empty.findViewById(R.id.iv_img);
        tv_hint = ll_empty.findViewById(R.id.tv_hint);
        tv_hint_data = ll_empty.findViewById(R.id.tv_hint_data);
        btn_go_choose_city = ll_empty.findViewById(R.id.btn_go_choose_city);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward movement of the content makes the bar opaque. It only turns
                // transparent again when the view gets back to scrollY 0, so scrolling partway
                // back up keeps it opaque.
                if (scrollY > oldScrollY) {
                    //上滑
                    upScroll();
                }

                if (scrollY == 0) {
                    //下滑
                    downScroll();
                }
            }
        });

        ll_msg_perfect = contentView.findViewById(R.id.ll_msg_perfect);
        tvMsgOrPerfect = contentView.findViewById(R.id.tv_msg_or_perfect);

    }

    private void upScroll() {
        // Alpha 255 gives solid white; downScroll uses alpha 0 with the same RGB, so only
        // transparency changes between the two states.
        top_layout.setBackgroundColor(Color.argb(255, 255, 255, 255));//修改透明度(范围:0--255)
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    private void downScroll() {
        top_layout.setBackgroundColor(Color.argb(0, 255, 255, 255));//修改透明度(范围:0--255)

        // fullScreen lets the layout draw under the status bar, so the transparent top bar shows
        // the content behind it, with light status-bar text on top.
        ImmersionBar.with(this)
                .fullScreen(true)  //全屏，把整个大布局全屏
                .statusBarDarkFont(false)//白字
                .statusBarColor(R.color.transparent)//添加状态栏颜色
                .init();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false).init();
    }

    @Override
    protected void initListener() {
        super.initListener();
        location.setOnClickListener(this);
        ll_empty.setOnClickListener(this);
        ll_msg_perfect.setOnClickListener(this);
        btn_go_choose_city.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            // The spinner is told to finish after a fixed 3000 ms delay, whether or not the reload
            // below has completed by then.
            refreshLayout1.finishRefresh(3000);
            getLargeId();
        });


        // largeLoanAdapter is only created in initData, so this line needs initData to have
        // already run or the adapter is still null.
        largeLoanAdapter.setOnItemClickListener(new OnItemClickListener<LargeLoanBean>() {
            @Override
            public void onItemClick(LargeLoanBean bean, int position) {
                // When canClick() returns true, the click is ignored.
                if (canClick()) {
                    return;
                }
                // The stored loan amount is cleared before every tapped item, whatever its status.
                SaveMessage.setLoanMoney("");
                // Status 1 opens the loan details, status 2 opens the record screen and status 3
                // suggests another product. Any other status does nothing beyond clearing the
                // amount above.
                switch (bean.getStatus()) {
                    case 1:
                        SecondLoanActivity.openActivity(requireActivity(), bean, false);
                        break;

                    case 2:
                        LargeLoanRecordActivity.openActivity(requireActivity(), bean);
                        break;

                    case 3:
                        //提示

                        showHint();

                        break;
                }
            }

        });
    }


    //提示
    private void showHint() {
        // The suggestion comes from the list cached by the last successful largeLoanList call.
        // RandomUntil.getNum(size) is used as an index into it; for example, with 4 cached items
        // it must return 0 to 3.
        List<LargeLoanBean> data = SaveLargeLoanListData.getData();
        if (data != null && !data.isEmpty()) {
            showRandomDialog(data.get(RandomUntil.getNum(data.size())));
        }
    }

    /**
     * 随机弹窗
     */
    private LDRandomDialog randomDialog;

    /**
     * Every call builds a new dialog, so the older reference is just replaced; a dialog that is
     * still showing is not dismissed here.
     */
    private void showRandomDialog(LargeLoanBean loanBean) {
        if (randomDialog != null) {
            randomDialog = null;
        }
        randomDialog = new LDRandomDialog(requireActivity());
        randomDialog.setLargeData(loanBean);
        // Confirm opens the details of the randomly chosen product and then clears the field.
        // Cancel only dismisses, so the field keeps the dismissed dialog until the next call
        // replaces it.
        randomDialog.tv_determine.setOnClickListener(view -> {
            //跳转到借款详情
            SecondLoanActivity.openActivity(requireActivity(), loanBean, false);
            randomDialog.dismiss();
            randomDialog = null;
        });
        randomDialog.tv_cancel.setOnClickListener(view -> randomDialog.dismiss());
        if (!randomDialog.isShowing()) {
            randomDialog.show();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // The city is fetched again on every visibility change, but the list is reloaded only when
        // the fragment becomes visible.
        super.onHiddenChanged(hidden);
        //处理城市
        getPositionCity();
        if (!hidden) {
            //每次显示列表都需要更新列表内容
            getLargeId();
        }


    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        switch (baseEvent.code) {
            case 4102:
                getPositionCity();
                break;

            case 4104:
                // Posting to the view queue delays the scroll until after pending layout, so
                // fullScroll uses the final content height.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });


                break;
        }
    }

    /**
     * 获取大额贷款首页城市
     */
    public void getPositionCity() {
        MainHttpUtils.getPositionCity(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The payload is cast straight to String. Any non-empty city is shown and stored;
                // null or empty falls back to "全国", and so do the two callbacks below.
                String cityName = (String) data;
                if (cityName != null && !cityName.isEmpty()) {
                    location_name.setText(cityName);
                    SpUtil.getInstance().setStringValue("城市", cityName);
                } else {
                    location_name.setText("全国");
                    SpUtil.getInstance().setStringValue("城市", "全国");
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                location_name.setText("全国");
                SpUtil.getInstance().setStringValue("城市", "全国");
            }


            @Override
            public void onAbnormal() {
                super.onAbnormal();
                location_name.setText("全国");
                SpUtil.getInstance().setStringValue("城市", "全国");
            }

        });
    }


    @Override
    protected void initData() {
        super.initData();
        largeLoanAdapter = new LargeLoanAdapter(requireActivity());
        rv_loanAll.setAdapter(largeLoanAdapter);

        // The prompt text depends on isNewApprove; onResume repeats the same check, so the text
        // follows changes made on the information screen.
        if (SaveMessage.getBean().isNewApprove()) {
            tvMsgOrPerfect.setText("您的资料已完善,可点击查看");
        } else {
            tvMsgOrPerfect.setText("您的资料未完善,请完善申请信息");
        }


        // These two requests are independent, so the list may load before or after the city label
        // is updated.
        getLargeId();
        getPositionCity();
    }

    @Override
    public void onResume() {
        super.onResume();
        getLargeId();
        if (SaveMessage.getBean().isNewApprove()) {
            tvMsgOrPerfect.setText("您的资料已完善,可点击查看");
        } else {
            tvMsgOrPerfect.setText("您的资料未完善,请完善申请信息");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code used by both the location click and the guide dialog to open
        // ProvinceActivity. If no result data is returned, the current city is kept.
        if (requestCode == 301) {
            if (data == null) {
                return;
            }
            String province = data.getStringExtra("province");
            // The label changes right away, but the stored city and the list only change once the
            // server accepts it in setCity.
            location_name.setText(province);
            setCity(province);
        }
    }

    //设置选择的城市
    public void setCity(String city) {

        MainHttpUtils.setCity(city, new HttpCallback() {
            @Override
            public void onEmptySuccess(int code, String msg) {
                // Only an empty-success reply saves the city and reloads the list; a reply that
                // carries data saves nothing and does not reload.
                SpUtil.getInstance().setStringValue("城市", city);
                getLargeId();
            }

            @Override
            public void onSuccess(int code, String msg, Object data) {

            }
        });
    }

    public void getLargeId() {

        MainHttpUtils.getLargeId(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The payload is cast to int. An empty reply or a failure passes 0 instead, so no
                // product is selected unless one has id 0.
                int selectLargeId = (int) data;
                largeLoanList(selectLargeId);

            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                largeLoanList(0);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                largeLoanList(0);
            }
        });
    }


    private void largeLoanList(int selectLargeId) {
        MainHttpUtils.largeLoanList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<LargeLoanBean> list = JsonUtil.getJsonArray(data, LargeLoanBean.class);
                // An empty list shows the empty state, but it is still cached and passed to
                // refreshData below, so the adapter is cleared as well.
                if (list.isEmpty()) {
                    setEmpty();
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_loanAll.setVisibility(View.VISIBLE);
                }
                SaveLargeLoanListData.setBean(list);
                // The selection check uses streams, so it only runs on API 24 and above. On older
                // devices no item is marked and event 4105 is never posted, but the list still
                // renders.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (list.stream().anyMatch(largeLoanBean -> {
                        // Both ids are compared as strings; for example, id 12 and selectLargeId
                        // 12 both become "12", they match and item 12 is marked selected.
                        return String.valueOf(largeLoanBean.getId()).equals(selectLargeId + "");
                    })) {
                        largeLoanAdapter.setSelectLargeId(selectLargeId);
                    } else {
                        EventBusUtils.post(EventBusMessage.getInstance("", 4105));
                    }
                }

                largeLoanAdapter.refreshData(list);
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                setEmpty();
            }

            // An empty-success reply leaves the current list or empty state unchanged.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void setEmpty() {
        // The city read here is the one saved by getPositionCity or setCity.
        String selectLocate = SpUtil.getInstance().getStringValue("城市");
        ll_empty.setVisibility(View.VISIBLE);
        rv_loanAll.setVisibility(View.GONE);
        if (selectLocate.equals("全国")) {//没选城市
            // The guide dialog appears only the first time the no-city empty state is shown,
            // because the flag is set right after it opens.
            if (!SpUtil.getInstance().getBooleanValue(SpUtil.ORLARGEGUIDE)) {
                showCuideDialog();
                SpUtil.getInstance().setBooleanValue(SpUtil.ORLARGEGUIDE, true);
            }
            empty_img.setBackgroundResource(R.drawable.bg_meishuju);
            tv_hint.setText(R.string.locatin_no2);
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint_data.setVisibility(View.VISIBLE);
            tv_hint_data.setText(R.string.locatin_no);
            btn_go_choose_city.setVisibility(View.VISIBLE);

        } else {//城市附近没产品
            empty_img.setBackgroundResource(R.drawable.bg_meishuju);
            // This branch hides the hint and the city button but does not change the visibility of
            // tv_hint_data; it shows the text for a chosen city that has no products.
            tv_hint_data.setText(R.string.location_empty);
            tv_hint.setVisibility(View.GONE);
            btn_go_choose_city.setVisibility(View.GONE);
        }
    }

    //未选城市点击指引选择城市
    private void showCuideDialog() {

        // A new guide dialog is built on each call. Tapping its guide area opens the city picker
        // with request code 301, so the choice comes back through onActivityResult.
        GuideTheChoiceDialog dialog = new GuideTheChoiceDialog(requireActivity());
        dialog.rela_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(), ProvinceActivity.class);
                startActivityForResult(intent, 301);
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }

    @Override
    public void onClick(View v) {
        if (canClick()) {
            return;
        }
        int id = v.getId();
        // The location bar and the empty-state button both open the same picker with request code
        // 301.
        if (id == R.id.location || id == R.id.btn_go_choose_city) {
            Intent intent = new Intent(requireActivity(), ProvinceActivity.class);
            startActivityForResult(intent, 301);
        } else if (id == R.id.ll_msg_perfect) {
            BaseMessageNewActivity.openActivity("LARGE_LOAN_LIST", requireActivity());
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


}
