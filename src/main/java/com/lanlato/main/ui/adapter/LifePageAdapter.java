/*
 * Pages through views built by the caller, one per page. setData replaces the list's contents and
 * notifies the ViewPager, and each view object itself serves as its page key.
 */
package com.lanlato.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活页分类宫格的分页，每页一个 View
 */
public class LifePageAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final List<View> viewList = new ArrayList<>();

    public LifePageAdapter(Context context) {
    }

    public void setData(List<View> views) {
        viewList.clear();
        viewList.addAll(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works here because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A view can have only one parent, so removing it when its page leaves lets the same view
        // be added again later.
        container.removeView((View) object);
    }
}
