/*
 * Reapplies a subclass's status and navigation bar styling whenever the fragment may have become
 * the visible page, sending every trigger through one check that needs the host activity created,
 * the visible hint set, the fragment not hidden and immersionBarEnabled true.
 */
package com.lanlato.common.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 沉浸式 Fragment 基类：Fragment 对用户可见时（创建完成、setUserVisibleHint(true)、
 * onHiddenChanged(false)、屏幕配置变化）调用 initImmersionBar 设置状态栏和导航栏。
 * immersionBarEnabled 返回 false 时不设置。
 */
public abstract class SimpleImmersionFragment extends Fragment {

    /**
     * Set in onActivityCreated and cleared in onDestroy; it turns setUserVisibleHint calls that
     * arrive before the activity exists into no-ops, and onActivityCreated then applies the bars
     * once.
     */
    private boolean mActivityCreated;

    /**
     * 设置状态栏和导航栏
     */
    public abstract void initImmersionBar();

    /**
     * 是否可以设置沉浸式，默认可以
     */
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setImmersionBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivityCreated = true;
        setImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setImmersionBar();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setImmersionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityCreated = false;
    }

    // 仅在宿主已创建、Fragment 对用户可见且未隐藏时设置
    private void setImmersionBar() {
        if (mActivityCreated && getUserVisibleHint() && !isHidden() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }
}
