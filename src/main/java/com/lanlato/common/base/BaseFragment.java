/*
 * Abstract base for fragments that follows the same hook order as BaseActivity. onCreate calls
 * initDataBeforeView, and onCreateView inflates the subclass layout once and then reuses it.
 * onViewCreated runs initView, initData and initListener before optional EventBus registration,
 * which onDestroy undoes. The immersion-bar setup here is full screen with keyboard handling on,
 * unlike the activity base.
 */
package com.lanlato.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlato.common.R;
import com.lanlato.common.bean.EventBusMessage;
import com.lanlato.common.immersion.SimpleImmersionFragment;
import com.lanlato.common.utils.ClickUtil;
import com.lanlato.common.utils.EventBusUtils;
import com.lanlato.main.utils.OnMultiClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends SimpleImmersionFragment {

    protected LayoutInflater inflater;
    protected View contentView;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected boolean isRegisterEventBus(){
        return false;
    }

    public TextView titleName;
    public ImageView titleBg;
    public View titleLine;
    public ImageView titleBack;
    public TextView titleMenu;
     public OnMultiClickListener clickListener;
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .fullScreen(true)
                .navigationBarColor(R.color.white)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

    }
    /**
     * Unlike BaseActivity.initTitle, this wires no back click and does not require any of the five
     * views to exist.
     */
    protected void initTitle(View parent) {
        if (parent == null) {
            return;
        }
        titleBg = parent.findViewById(R.id.title_bg);
        titleBack =parent.findViewById(R.id.btn_back);
        titleName =parent.findViewById(R.id.titleView);
        titleMenu =parent.findViewById(R.id.titleMenu);
        titleLine =parent.findViewById(R.id.title_line);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is kept across view recreation. Before it is returned again, it is
        // detached from its old parent, because a view can have only one parent. Since the same
        // view comes back, the hooks in onViewCreated run on it again each time.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // 复用已创建的视图前，先从原父布局中移除
            final ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    protected void initDataBeforeView(Bundle savedInstanceState){

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
        if (isRegisterEventBus()){
            EventBusUtils.register(this);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initView() {

    }

    protected void initData() {}

    protected void initListener() {
        // The default builds a listener whose switch has no cases, so clicks do nothing. A
        // subclass that overrides initListener without calling super leaves clickListener null.
        clickListener = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (v.getId()) {

                }
            }
        };
    }
    protected boolean canClick() {
        return ClickUtil.isFastDoubleClick();
    }

    /**
     * Sticky subscription: at registration it also receives the last sticky EventBusMessage
     * posted, if any, while handleEvent gets only events posted afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handStickyEvent(EventBusMessage eventBusMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusMessage eventBusMessage) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()){
            EventBusUtils.unregister(this);
        }
    }
}
