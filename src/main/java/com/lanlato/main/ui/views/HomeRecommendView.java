/*
 * Home-page block that shows a total amount and a RecyclerView of recommended items from an
 * ExposureListBean. initView inflates the layout, attaches the adapter and routes taps on items
 * with order status 2 and a non-empty order number to RequestHelpUtils.initiateSign. setData fills
 * the header and list, then tells the parent listener whether the list is empty, so
 * setOnVisibility must be called before setData. confirmSigning posts an order's signing request
 * and opens the returned url in WebViewActivity.
 */
package com.lanlato.main.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.StringUtils;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.HomeRecommendAdapter;
import com.lanlato.main.ui.bean.ExposureListBean;
import com.lanlato.main.ui.bean.WaitPayBean;
import com.lanlato.main.utils.RequestHelpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页推荐
 */
public class HomeRecommendView extends FrameLayout {
    /**
     * Stays null until setOnVisibility is called; setData dereferences it without a check.
     */
    private SetVisibilityParentListener parentListener;
    private ConstraintLayout parent_layout;
    private TextView title_amount;
    private RecyclerView rv_view;
    private HomeRecommendAdapter adapter;

    public HomeRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public HomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_recommend_layout, this, true);
        parent_layout = findViewById(R.id.parent_layout);
        title_amount = findViewById(R.id.title_amount);
        rv_view = findViewById(R.id.rv_view);
        adapter = new HomeRecommendAdapter(context);
        rv_view.setAdapter(adapter);
        adapter.setOnClickListener(new HomeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onClick(ExposureListBean.ExposureListVoListBean bean) {
                // Items in any other status, or without an order number, ignore the tap.
                if (bean.getOrderStatus() == 2 && bean.getOrderNo() != null && !bean.getOrderNo().isEmpty()) {
                    RequestHelpUtils.initiateSign(context, bean.getProductName(), bean.getOrderNo(), bean.getProductId(), true);
                }
            }
        });
    }

    public void setData(ExposureListBean bean) {
        // getTotalAmount must be non-null. A non-empty value must parse as a BigDecimal or the
        // constructor throws NumberFormatException, while an empty value keeps the previous header
        // text.
        if (!bean.getTotalAmount().isEmpty())
            title_amount.setText(StringUtils.FormatZeros(new BigDecimal(bean.getTotalAmount())));
        adapter.refreshData(bean.getExposureListVoList());
        // Passes true when the list is empty; the parent decides what that means for visibility.
        parentListener.setVisibility(bean.getExposureListVoList().isEmpty());
    }

    /**
     * 确认签约
     */
    private void confirmSigning(String nameTitle, String orderNo, String applyAmount, int applyPeriodNum) {
        // These keys become the JSON request body built by JsonUtil.getRequestBody.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("applyAmount", applyAmount);
        map.put("applyPeriodNum", applyPeriodNum);
        MainHttpUtils.initiateSign(JsonUtil.getRequestBody(map), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                WaitPayBean bean = JsonUtil.getJsonBean(data, WaitPayBean.class);
                if (bean != null && bean.url != null && !bean.url.isEmpty()) {
                    // A null or empty title falls back to the fixed page title "去提现".
                    if (nameTitle == null || nameTitle.isEmpty())
                        WebViewActivity.openActivity(HomeRecommendView.this.getContext(), "去提现", bean.url, 9);
                    else
                        WebViewActivity.openActivity(HomeRecommendView.this.getContext(), nameTitle, bean.url, 9);
                }
            }

            // An empty success response opens nothing.
            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    public void setOnVisibility(SetVisibilityParentListener listener) {
        parentListener = listener;
    }

    /**
     * Callback through which the view reports whether its list is empty.
     */
    public interface SetVisibilityParentListener {
        void setVisibility(boolean visibility);
    }
}
