/*
 * Shows a paged list of the user's loan orders for one tab, whose index arrives in the "position"
 * argument and serves as both the orderStatus filter sent to the server and the item type stamped
 * on every returned row. A refresh resets pageNum to 1 and a load-more raises it; getData replaces
 * the rows for page 1 and appends them for later pages. When appSwitchType is "A", only test
 * phones get rows, built from the bundled apiDemo.json, and clicks follow their own rules;
 * otherwise clicks go through submit. onResume calls autoRefresh, so the list reloads every time
 * the fragment resumes.
 */
package com.lanlato.main.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlato.common.CommonAppContext;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.http.HttpClient;
import com.lanlato.common.utils.DateUtils;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.common.utils.SystemUtil;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.ApplyActivity;
import com.lanlato.main.ui.activity.RepayProgressActivity;
import com.lanlato.main.ui.activity.superLoan.SuperLoanDetailActivity;
import com.lanlato.main.ui.adapter.MyLoanAllListAdapter;
import com.lanlato.main.ui.bean.InformationBean;
import com.lanlato.main.ui.bean.MyLoanListBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.utils.AppSwitchTypeUtils;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.lanlato.main.utils.RequestHelpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLoanListFragment extends BaseFragment {

    /**
     * Bottom bar holding the phone and online-hours views; initData makes it visible only when
     * position is 1.
     */
    private LinearLayout llBottom;
    private TextView tvPhone;
    private TextView tvOnline;
    /**
     * Customer service number from the last successful getCustomerServiceInformation call; while
     * it is still null, the dial intent opens with an empty number.
     */
    private String phone;
    private MyLoanAllListAdapter allListAdapter;
    /**
     * The adapter is built on this same list instance, so rows are changed in place with clear and
     * addAll and then followed by notifyDataSetChanged, not by giving the field a new list.
     */
    private ArrayList<MyLoanListBean.RowsDTO> beans;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView loanList;
    private int pageSize = 10;
    /**
     * One-based page counter; for example, after a refresh and two load-mores, getData asks for
     * page 3 with 10 rows per page.
     */
    private int pageNum = 1;
    private LinearLayout empty_layout;
    /**
     * Tab index read from the arguments, 0 when the key is absent; getData sends it as
     * orderStatus, and submit branches on it through each row's item type.
     */
    private int postion;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_loan_list;
    }

    @Override
    protected void initView() {
        super.initView();

        // These views are used without null checks in initData, in the listeners and in the
        // network callbacks.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        loanList = contentView.findViewById(R.id.loan_recycler);
        llBottom = contentView.findViewById(R.id.ll_bottom);
        tvPhone = contentView.findViewById(R.id.tv_phone);
        tvOnline = contentView.findViewById(R.id.tv_online);
        empty_layout = contentView.findViewById(R.id.empty_layout);

    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();

        if (bundle != null) {
            // getInt returns the default 0 when the key is missing, so the bottom bar stays
            // hidden.
            postion = bundle.getInt("position", 0);

            if (postion == 1) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }

        }

        // The list exists before the refresh listeners are set, because onResume's autoRefresh can
        // reach getData or getTestData, which clear it.
        beans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        loanList.setLayoutManager(manager);
        allListAdapter = new MyLoanAllListAdapter(beans);
        loanList.setAdapter(allListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Customer service details are refetched on every pull-to-refresh, alongside the
                // list request.
                getCustomerServiceInformation();

                // Reset before any data source is chosen, so getData treats the reply as a first
                // page and clears the old rows.
                pageNum = 1;
                // In "A" mode, non-test phones get no request at all: both indicators are stopped
                // at once and the empty layout is shown.
                if (CommonAppContext.appSwitchType.equals("A")) {
                    //查询测试手机号判断
                    if (AppSwitchTypeUtils.isTestPhone()) {
                        getTestData(postion);
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        loanList.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }


                } else {
                    getData(postion);
                }


            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; getData's onError lowers it again, so a
                // retried load-more asks for the same page. getTestData ignores pageNum and
                // rebuilds the whole list.
                pageNum++;
                if (CommonAppContext.appSwitchType.equals("A")) {
                    if (AppSwitchTypeUtils.isTestPhone()) {
                        getTestData(postion);
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        loanList.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    getData(postion);
                }
            }
        });

        allListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The click is dropped whenever canClick() returns true; the override below only
                // defers to BaseFragment.
                if (canClick()) {
                    return;
                }

                // The adapter position indexes straight into beans, because the adapter shares
                // this list.
                MyLoanListBean.RowsDTO dto = beans.get(position);
                // The demo JSON is read and parsed on every click, including outside "A" mode,
                // where only submit uses dto.
                JSONObject json = (JSONObject) JSON.parse(JsonUtil.getJson("apiDemo.json", requireActivity()));
                List<SpeedLoanBean> jsonArray = JsonUtil.getJsonArray(json.getJSONArray("data"), SpeedLoanBean.class);
                // Starts as an empty bean. If no demo product name matches dto.productName, the
                // detail screen opens with this empty bean; if several match, the last one wins.
                SpeedLoanBean bean = new SpeedLoanBean();
                if (CommonAppContext.appSwitchType.equals("A")) {
                    // In "A" mode, type 1 opens the detail screen only for status "3" or "7", and
                    // type 2 only for "1". Type 3 with status "5" opens ApplyActivity, and type
                    // 4 does nothing.
                    if (dto.getItemType() == 1) {//1审批中 2已驳回 3还款详情，4待还款
                        if (dto.orderStatus.equals("3") || dto.orderStatus.equals("7")) {

                            for (SpeedLoanBean item : jsonArray) {
                                if (item.getProductName().equals(dto.productName)) {
                                    bean = item;
                                }
                            }
                            SuperLoanDetailActivity.openActivity(requireActivity(), bean, false);
                        }
                    } else if (dto.getItemType() == 2) {
                        if (dto.orderStatus.equals("1")) {
                            for (SpeedLoanBean item : jsonArray) {
                                if (item.getProductName().equals(dto.productName)) {
                                    bean = item;
                                }
                            }
                            SuperLoanDetailActivity.openActivity(requireActivity(), bean, false);
                        }
                    } else if (dto.getItemType() == 3) {
                        if (dto.orderStatus.equals("5"))
                            ApplyActivity.openActivity(requireActivity());
                    } else if (dto.getItemType() == 4) {

                    }
                } else {
                    submit(dto);
                }

            }
        });
    }

    /**
     * Picks the action from the row's item type, which equals the tab index: 3 opens repayment
     * progress, 4 fetches a repayment URL, 1 and 2 branch further on orderStatus.
     */
    private void submit(MyLoanListBean.RowsDTO dto) {
        if (dto.getItemType() == 3) {
            RepayProgressActivity.openActivity(getContext(), dto.orderNo);
        } else if (dto.getItemType() == 4) {
            //去还款
            RequestHelpUtils.getRepaymentUrl(requireActivity(), dto.productName, Integer.parseInt(dto.productId),dto.orderNo);
        } else if (dto.getItemType() == 1) {//1审批中 2已驳回 3还款详情，4待还款

            // Type 1 acts only on status "2" (signing, with false as the last flag) or "7"
            // (product lookup); any other status does nothing.
            if (dto.orderStatus.equals("2")) {
                RequestHelpUtils.initiateSign(requireActivity(), dto.productName, dto.orderNo,
                        Integer.parseInt(dto.productId), false);

            } else if (dto.orderStatus.equals("7")) {
                quarySingleProduct(dto.productId);
            }

        } else if (dto.getItemType() == 2) {
            // Only date[3] is used, as a plain integer compared against onlineTime and
            // offlineTime.
            int[] date = DateUtils.getDate();
            // Statuses "1" and "2" re-query the product; every other status goes to signing, with
            // true as the last flag.
            if (dto.orderStatus.equals("1") || dto.orderStatus.equals("2")) {
                quarySingleProduct(dto.productId);
            } else {
                // When isoffon is 0, signing starts at once; otherwise it starts only strictly
                // inside the online window. Example: onlineTime "9" and offlineTime "18" sign when
                // date[3] is 12, but do nothing when it is 9 or 18.
                if (dto.isoffon == 0) {
                    RequestHelpUtils.initiateSign(requireActivity(), dto.productName, dto.orderNo,
                            Integer.parseInt(dto.productId), true);
                } else {
                    if (!TextUtils.isEmpty(dto.onlineTime) && !TextUtils.isEmpty(dto.offlineTime)) {
                        if (Integer.parseInt(dto.offlineTime) > date[3] && date[3] > Integer.parseInt(dto.onlineTime)) {
                            RequestHelpUtils.initiateSign(requireActivity(), dto.productName, dto.orderNo,
                                    Integer.parseInt(dto.productId), true);
                        }
                    } else {
                        // If either bound is empty, no window applies and signing starts at once.
                        RequestHelpUtils.initiateSign(requireActivity(), dto.productName, dto.orderNo,
                                Integer.parseInt(dto.productId), true);
                    }
                }
            }
        }
    }

    /**
     * Stops both indicators first, then rebuilds the list from scratch. Positions 1 and 2 always
     * end empty; position 3 gets one row, which needs the demo data array to be non-empty.
     */
    private void getTestData(int postion) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        beans.clear();
        JSONObject json = (JSONObject) JSON.parse(JsonUtil.getJson("apiDemo.json", requireActivity()));
        List<SpeedLoanBean> jsonArray = JsonUtil.getJsonArray(json.getJSONArray("data"), SpeedLoanBean.class);

        if (postion == 1) {

        } else if (postion == 2) {

        } else if (postion == 3) {
            // The row is built from the first demo product's name, getLogFile value and id, with
            // fixed literal values for the remaining fields.
            MyLoanListBean.RowsDTO bean = new MyLoanListBean.RowsDTO(jsonArray.get(0).getProductName(), jsonArray.get(0).getLogFile(),
                    "2020-2-28", "2000", "12", "5",
                    "202202282000", "" + jsonArray.get(0).getId(), 1, "", "", postion);
            beans.add(bean);
        }

        // The list and the empty layout are toggled together, so exactly one of them is visible
        // after each load.
        if (beans.size() > 0) {
            loanList.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        } else {
            loanList.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }

        allListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean canClick() {
        return super.canClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the onRefresh listener, which reloads page 1 and the customer service
        // info each time the fragment resumes.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        super.initListener();

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + (phone == null ? "" : phone)));
                startActivity(intent);
            }
        });

    }

    private void getData(int position) {
        // Sent as the timestamp header in epoch milliseconds, next to the stored token used as
        // Authorization.
        long timestamp = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        // The tab index is the server-side status filter, so each tab requests a different order
        // set.
        map.put("orderStatus", position);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);

        OkGo.<MyLoanListBean>post(HttpClient.getInstance().mUrl + "/app/customer/getCreditOrder").isMultipart(true)
                .headers("Authorization", SpUtil.getInstance().getStringValue("token"))
                .headers("timestamp", "" + timestamp)
                .headers("onlyKey", "2")
                .headers("DeviceCode", "2")
                .headers("AndroidVersion", SystemUtil.getSystemVresion())
                .headers("currentVersion", SystemUtil.getVersionName())
                .upRequestBody(JsonUtil.getRequestBody(map))
                .execute(new AbsCallback<MyLoanListBean>() {
                    @Override
                    public void onSuccess(Response<MyLoanListBean> response) {
                        MyLoanListBean bean = response.body();
                        // Page 1 clears the old rows before adding, so a refresh replaces the list
                        // while later pages append to it.
                        if (pageNum == 1) {
                            beans.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (bean.getCode() == 200) {
                            if (bean != null && bean.getRows() != null) {
                                for (MyLoanListBean.RowsDTO item : bean.getRows()) {
                                    // Every fetched row gets the tab index as its item type, which
                                    // submit and the click handler branch on.
                                    item.setItemType(position);
                                }
                                beans.addAll(bean.getRows());
                            }

                            if (beans.size() > 0) {
                                loanList.setVisibility(View.VISIBLE);
                                empty_layout.setVisibility(View.GONE);
                            } else {
                                loanList.setVisibility(View.GONE);
                                empty_layout.setVisibility(View.VISIBLE);
                            }

                            allListAdapter.notifyDataSetChanged();

                        } else {
                            // For a non-200 code, the empty layout and the server message are
                            // shown, the list keeps its visibility, and the adapter is not
                            // notified.
                            empty_layout.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public MyLoanListBean convertResponse(okhttp3.Response response) throws Throwable {
                        // The raw body is parsed with fastjson into MyLoanListBean, which then
                        // reaches onSuccess as response.body().
                        String result = response.body().string();
                        MyLoanListBean bean = JSON.parseObject(result, MyLoanListBean.class);
                        return bean;

                    }

                    @Override
                    public void onError(Response<MyLoanListBean> response) {
                        super.onError(response);
                        // A failed first page leaves the existing rows in place. A failed later
                        // page lowers pageNum, so the next load-more retries that same page.
                        if (pageNum == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            pageNum--;
                        }

                    }
                });

    }

    /**
     * Fetches one product and hands it to ProductCertificationUtils with false; this is skipped
     * when the fragment has no activity, and an empty success does nothing.
     */
    private void quarySingleProduct(String productId) {
        // 查询单个产品
        MainHttpUtils.quarySingleProduct(productId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {

                SpeedLoanBean bean = JsonUtil.getJsonBean(info, SpeedLoanBean.class);

                if (getActivity() != null) {
                    ProductCertificationUtils.isProductType(getActivity(), bean, false);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });

    }

    /**
     * Fills the phone field and the online-hours label, which reads "在线时间：" + working hours + "-"
     * + off-work time; for example, 9:00 and 18:00 give "在线时间：9:00-18:00".
     */
    private void getCustomerServiceInformation() {
        MainHttpUtils.getCustomerServiceInformation(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                InformationBean bean = JsonUtil.getJsonBean(info, InformationBean.class);
                phone = bean.getPhone();
                tvPhone.setText(bean.getPhone());
                tvOnline.setText(String.format("%1$s%2$s%3$s%4$s", "在线时间：", bean.getWorkingHours(), "-", bean.getOffWorkTime()));
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });


    }


    /**
     * Stores the tab index under "position", the key initData reads back.
     */
    public static Fragment getFuYongFragment(int mPostion) {
        MyLoanListFragment fragment = new MyLoanListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", mPostion);
        fragment.setArguments(bundle);
        return fragment;
    }
}
