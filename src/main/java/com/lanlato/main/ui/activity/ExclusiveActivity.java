/*
 * Shows a scrollable list of loan products with a rolling notice strip and a title bar that fades
 * in as the page scrolls. initView builds the views and the adapter, and initImmersionBar then
 * sets the status bar and registers the adapter's item click handler. initData starts two server
 * requests: speedLoanList fills the adapter, and scrollNotification turns a returned list of
 * strings into text views for the notice strip. Pull-to-refresh runs speedLoanList again, and the
 * scroll listener switches the title bar and status bar between a transparent look and a solid
 * white look.
 */
package com.lanlato.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseActivity;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.interfaces.OnItemClickListener;
import com.lanlato.common.utils.DensityUtil;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.adapter.ExclusiveAdapter;
import com.lanlato.main.ui.bean.SpeedLoanBean;
import com.lanlato.main.ui.views.UpRollView;
import com.lanlato.main.utils.ProductCertificationUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveActivity extends BaseActivity {

    private NestedScrollView scrollView;
    private TextView titleView;
    private RecyclerView rcView;
    private ExclusiveAdapter exclusiveAdapter;
    private ImageView iv_title_bg;
    private UpRollView ts_notify;
    private SmartRefreshLayout refreshLayout;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, ExclusiveActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive;
    }


    @Override
    protected void initView() {
        super.initView();
        // The title bar starts fully transparent, with a white back icon and a hidden name, so it
        // matches the scroll-top state that the scroll listener restores when scrollY reaches 0.
        initTitle();
        scrollView = findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 20);
        titleView = findViewById(R.id.titleView);
        rcView = findViewById(R.id.swipe_refresh);
        iv_title_bg = findViewById(R.id.iv_title_bg);
        ts_notify = findViewById(R.id.ts_notify);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is created here, and initImmersionBar attaches its click listener later, so
        // initView must run before initImmersionBar.
        exclusiveAdapter = new ExclusiveAdapter(this, true);
        rcView.setAdapter(exclusiveAdapter);
    }

    private void initTitle() {
        initTitle(findViewById(R.id.title_layout));
        titleBack.setColorFilter(getResources().getColor(R.color.white));
        titleName.setTextColor(getResources().getColor(R.color.color_333333));
        titleName.setText(R.string.exclusive);
        titleName.setVisibility(View.GONE);
        titleBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
        titleLine.setVisibility(View.GONE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarView(R.id.top_view).fullScreen(true).addTag("ExclusiveActivity").init();

        exclusiveAdapter.setOnItemClickListener(new OnItemClickListener<SpeedLoanBean>() {
            @Override
            public void onItemClick(SpeedLoanBean bean, int position) {
                // When canClick() returns true the tap is ignored, so repeated taps do not start
                // the product flow twice.
                if (canClick()) return;
                ProductCertificationUtils.isProductType(ExclusiveActivity.this,bean,false);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        speedLoanList();
        scrollNotification(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only two states are set: at the top (scrollY <= 0) and past the threshold. Between them
        // nothing changes, so the bar keeps whichever look it last had. For example, a scroll from
        // 0 to 30 px with a 70 dp threshold leaves the bar transparent.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The threshold comes from DensityUtil.dp2px for 70, so it scales with screen density
            // rather than being a fixed pixel count.
            int allHeight = DensityUtil.dp2px(ExclusiveActivity.this, 70);
            if (scrollY <= 0) {
                titleBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
                titleBack.setColorFilter(getResources().getColor(R.color.white));
                titleName.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarView(R.id.top_view).fullScreen(true).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
            } else if (scrollY > allHeight) {
                titleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
                titleBack.setColorFilter(getResources().getColor(R.color.black));
                titleName.setVisibility(View.VISIBLE);
                ImmersionBar.with(this).statusBarView(R.id.top_view).statusBarColor(R.color.white).statusBarDarkFont(true).init();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(3000) closes the refresh header after a fixed 3000 ms delay,
                // whether or not the list request has returned.
                refreshLayout.finishRefresh(3000);
                speedLoanList();
            }
        });
    }

    //速贷产品列表
    private void speedLoanList() {
        MainHttpUtils.speedLoanList(1, new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                List<SpeedLoanBean> beans = JsonUtil.getJsonArray(data, SpeedLoanBean.class);
                exclusiveAdapter.refreshData(beans);
                // The list is only ever made visible here and is never hidden in this class. An
                // empty result therefore leaves its visibility as it was, and onEmptySuccess
                // leaves the adapter's existing data untouched.
                if (!beans.isEmpty()) {
                    rcView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    private void scrollNotification(int type) {
        MainHttpUtils.scrollNotification(0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // The response is handled as the text of a list of quoted strings. The outer first
                // and last characters are dropped, the rest is split on commas, and each piece
                // loses its own first and last character. For example, ["ab","cd"] becomes
                // "ab","cd", then the pieces "ab" and "cd", then ab and cd.
                String res = data.toString();
                String substring = res.substring(0, res.length() - 1);
                List<View> list = new ArrayList<>();
                String source = substring.substring(1, substring.length());
                String[] split = source.split(",");
                for (int i = 0; i < split.length; i++) {
                    String loadOrderPhoneBean = split[i];
                    // Pieces shorter than two characters cannot lose both end characters, so they
                    // are skipped. This happens, for example, with the single empty piece that an
                    // empty list leaves behind.
                    if (loadOrderPhoneBean.length() < 2) continue;
                    String substring1 = loadOrderPhoneBean.substring(0, loadOrderPhoneBean.length() - 1);
                    String orderPhoneBean = substring1.substring(1, substring1.length());
                    TextView textView = new TextView(ExclusiveActivity.this);
                    textView.setTextSize(13);
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setText(orderPhoneBean);
                    list.add(textView);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                // The strip receives the views in response order, each as one ellipsized line of
                // 13 sp grey text.
                ts_notify.setViews(list);

            }

            @Override
            public void onEmptySuccess(int code, String msg) {

            }
        });
    }

    int i=0;
}
