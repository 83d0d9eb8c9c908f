// Replacement: XBanner (com.stx.xhb.androidx), own code on androidx ViewPager.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图控件。内部是一个占满自身的 androidx ViewPager，每个数据项用 setBannerData 给出的
 * 布局生成一页，由 loadImage 设的 XBannerAdapter 填充内容，点击一页回调 OnItemClickListener。
 * 不声明自定义 XML 属性。
 */
public class XBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private int layoutResId;
    private OnItemClickListener onItemClickListener;
    private XBannerAdapter adapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    /**
     * 为 true 时两侧露出相邻页的一部分（一屏多页），为 false 时一页占满。
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        if (clipChildrenMode) {
            int margin = (int) (getResources().getDisplayMetrics().density * 30);
            params.setMargins(margin, 0, margin, 0);
            viewPager.setPageMargin(margin / 3);
        } else {
            params.setMargins(0, 0, 0, 0);
            viewPager.setPageMargin(0);
        }
        setClipChildren(!clipChildrenMode);
        viewPager.setClipChildren(!clipChildrenMode);
        viewPager.setLayoutParams(params);
    }

    public void setPageTransformer(Transformer transformer) {
        // Default：不做页面变换
        viewPager.setPageTransformer(false, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /**
     * 设置数据：每个数据项一页，页面布局为 layoutResId。回到第一页。
     */
    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        refresh();
        viewPager.setCurrentItem(0, false);
    }

    private void refresh() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutResId == 0 ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 数据变化后所有页重建
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            final Object model = data.get(position);
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, model, view, position);
            }
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(XBanner.this, model, view, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
