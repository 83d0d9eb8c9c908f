/*
 * Serves a fixed list of fragments, with optional titles, to a ViewPager and tracks the page the
 * pager marks as primary.
 */
package com.lanlato.main.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，currentFragment 为当前显示的页面
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;
    public Fragment currentFragment;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps fragments receiving setUserVisibleHint calls as
        // pages change.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or a position past its end, yields no title instead of failing.
        return titles != null && position < titles.length ? titles[position] : null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Null until the pager first calls setPrimaryItem. It is set before super, so it already
        // points at the new page during the super call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
