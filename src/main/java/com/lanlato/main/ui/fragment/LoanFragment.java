/*
 * Home screen that hosts two child pages in a ViewPager, a speed page at index 0 and a large page
 * at index 1, switched by two tab labels whose styling follows the selected page. The location bar
 * is visible only on page 1; tapping it opens a province picker whose result is shown in the label
 * and forwarded to the large page. A draggable floating button shows the first banner fetched from
 * the server and, when tapped, opens a destination chosen by that banner's mark. The located city
 * is requested on start, on every visibility change and on event code 4102, and is stored under
 * the "城市" key with "全国" as the fallback.
 */
package com.lanlato.main.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.http.HttpCallback;
import com.lanlato.common.utils.JsonUtil;
import com.lanlato.common.utils.SpUtil;
import com.lanlato.main.R;
import com.lanlato.main.http.MainHttpUtils;
import com.lanlato.main.ui.activity.ProvinceActivity;
import com.lanlato.main.ui.activity.WebViewActivity;
import com.lanlato.main.ui.adapter.PagerAdapter;
import com.lanlato.main.ui.bean.BannerImagesBean;
import com.lanlato.main.ui.views.DragFloatActionButton;
import com.lanlato.main.utils.GlideUtils;
import com.lanlato.main.utils.RequestHelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class LoanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The order of this list fixes the page indices: speed page at 0, large page at 1.
     */
    List<Fragment> childList = new ArrayList<>();
    private TextView tvSpeed;
    private TextView tvLarge;
    private LinearLayout location;
    private TextView location_name;
    private ViewPager viewPager;
    private PagerAdapter vpAdapter;
    /**
     * Index of the last selected page, read by onActivityResult to decide whether to forward the
     * chosen province.
     */
    private int selectPager;
    private DragFloatActionButton dragDown;
    /**
     * First banner returned by startPage; it stays null until a non-empty response arrives, and
     * taps on the floating button do nothing while it is null.
     */
    private BannerImagesBean imagesBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan;
    }

    @Override
    protected void initView() {
        super.initView();
        tvSpeed = contentView.findViewById(R.id.tv_speed);
        tvLarge = contentView.findViewById(R.id.tv_large);
        location = contentView.findViewById(R.id.location);
        location_name = contentView.findViewById(R.id.location_name);
        viewPager = contentView.findViewById(R.id.vp_pager);
        dragDown = contentView.findViewById(R.id.dragDown);
    }

    /**
     * 沉浸式
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        // One empty title for each of the two child pages.
        String[] title = {"", ""};
        childList.add(SpeedLoanFragment.newInstance());
        childList.add(LargeLoanFragment.newInstance());
        vpAdapter = new PagerAdapter(getChildFragmentManager(), childList, title);
        viewPager.setAdapter(vpAdapter);
        // Starts both network requests: the banner for the floating button and the located city.
        startPage();
        getPositionCity();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four views share this fragment's onClick, which tells them apart by view id.
        tvSpeed.setOnClickListener(this);
        tvLarge.setOnClickListener(this);
        location.setOnClickListener(this);
        dragDown.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so onActivityResult knows whether the large page is showing.
                selectPager = position;
                switch (position) {
                    case 0:
                        tabSelected(tvSpeed);
                        // The location bar is hidden on page 0 and shown on page 1, in step with
                        // the tab styling.
                        location.setVisibility(View.GONE);
                        break;
                    case 1:
                        location.setVisibility(View.VISIBLE);
                        tabSelected(tvLarge);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is refreshed only when the fragment becomes visible, while the city request
        // runs on every hidden change, whether shown or hidden.
        if (!hidden) startPage();
        getPositionCity();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventBusMessage baseEvent) {
        super.handleEvent(baseEvent);
        int code = baseEvent.code;
        switch (code) {
            // Event code 4102 triggers a fresh city request.
            case 4102:
                getPositionCity();
                break;

        }
    }

    public void setAssignTab(int value) {
        // Only switches the page; when the position actually changes, the page listener updates
        // tab styling and the location bar.
        viewPager.setCurrentItem(value);
    }

    /**
     * 更新tab状态
     */
    private void tabSelected(TextView view) {
        // Resets both tabs to size 15 and normal weight, then enlarges the given one to 19 and
        // bold, so exactly one tab stands out.
        tvSpeed.setTextSize(15);
        tvSpeed.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvLarge.setTextSize(15);
        tvLarge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.setTextSize(19);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 matches the request code used when opening ProvinceActivity; a result with no intent
        // is ignored.
        if (requestCode == 301) {
            if (data == null) return;
            String province = data.getStringExtra("province");
            location_name.setText(province);
            if (selectPager == 1) {
                // The adapter's current fragment is cast to LargeLoanFragment only when page 1 is
                // selected; if it is null, the province appears only in the label.
                LargeLoanFragment largeLoanFragment = (LargeLoanFragment) vpAdapter.currentFragment;
                if (largeLoanFragment != null) largeLoanFragment.setCity(province);
            }
        }
    }

    public void setOnSelectF() {
        // Styles the tab explicitly before switching, so the styling is right even when page 1 is
        // already current and no page change fires.
        tabSelected(tvLarge);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is handled only when canClick() returns false.
        if (canClick()) return;
        if (id == R.id.tv_speed) {
            tabSelected(tvSpeed);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_large) {
            tabSelected(tvLarge);
            viewPager.setCurrentItem(1);
        } else if (id == R.id.location) {
            startActivityForResult(new Intent(requireActivity(), ProvinceActivity.class), 301);
        } else if (id == R.id.dragDown) {
            if (imagesBean != null) {
                // The banner's mark selects the destination and the trailing number passed to
                // WebViewActivity; this case set uses the banner's link, except the
                // customer-service case.
                switch (imagesBean.getMark()) {
                    case "JYHCreditReport":
                        RequestHelpUtils.whetherQuery(requireActivity());
                        break;
                    case "TKBM1664IPN7":
                        WebViewActivity.openActivity(requireActivity(), imagesBean.getName(),
                                imagesBean.getLink(), 2);
                        break;
                    case "ALiYunKeFu"://阿里云客服
                        // This case passes the banner's url rather than its link.
                        WebViewActivity.openActivity(requireActivity(), imagesBean.getName(), imagesBean.getUrl(),
                                7);
                        break;
                    case "DiscountedPhoneCharges"://优惠话费
                        WebViewActivity.openActivity(requireActivity(), imagesBean.getName(), imagesBean.getLink(),
                                3);
                        break;
                    default:
                        // For any other mark, a page is opened only when the link is non-empty.
                        if (!imagesBean.getLink().isEmpty())
                            WebViewActivity.openActivity(requireActivity(), imagesBean.getName(), imagesBean.getLink(), 1);
                        break;
                }
            }
        }
    }


    private void startPage() {
        // Requests the banner list; only its first element is used.
        MainHttpUtils.getBanner(0, 3, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                List<BannerImagesBean> bannerImagesList = JsonUtil.getJsonArray(info, BannerImagesBean.class);
                if (!bannerImagesList.isEmpty()) {
                    // Kept for the click handler, which routes on this banner's mark.
                    imagesBean = bannerImagesList.get(0);
                    GlideUtils.getInstance().loadImage(requireActivity(), imagesBean.getUrl(), dragDown);
                    dragDown.setVisibility(View.VISIBLE);
                } else {
                    // An empty list hides the floating button.
                    dragDown.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
            }
        });
    }

    /**
     * 获取定位城市
     */
    public void getPositionCity() {
        MainHttpUtils.getPositionCity(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                String role = (String) info;
                // A null or empty city falls back to "全国" for both the label and the stored value.
                if (role == null || role.isEmpty()) {
                    location_name.setText("全国");
                    SpUtil.getInstance().setStringValue("城市", "全国");
                } else {
                    location_name.setText(role);
                    SpUtil.getInstance().setStringValue("城市", role);
                }
            }

            @Override
            public void onEmptySuccess(int code, String msg) {
                // An empty response uses the same "全国" fallback.
                location_name.setText("全国");
                SpUtil.getInstance().setStringValue("城市", "全国");
            }

            @Override
            public void onAbnormal() {
                super.onAbnormal();
                // An abnormal response also falls back to "全国", after the base handling runs.
                location_name.setText("全国");
                SpUtil.getInstance().setStringValue("城市", "全国");
            }
        });
    }
}
