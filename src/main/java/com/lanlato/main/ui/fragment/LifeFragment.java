/*
 * Builds a "life" screen with a paged grid of 27 placeholder entries, a row of page-indicator
 * dots, a four-item tab list and a detail list. initData attaches the adapters, then setTypes
 * works out how many pages of entries are needed, has init create one dot per page, and hands one
 * inflated GridView per page to the pager adapter. The pager listener and init share pageCount and
 * the dot array, so pageCount must be computed before init runs and before any page is selected.
 */
package com.lanlato.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.utils.ToastUtil;
import com.lanlato.main.R;
import com.lanlato.main.ui.adapter.LifeDetailAdapter;
import com.lanlato.main.ui.adapter.LifeGridAdapter;
import com.lanlato.main.ui.adapter.LifePageAdapter;
import com.lanlato.main.ui.adapter.LifeTabAdapter;
import com.lanlato.main.ui.bean.LifeGridBean;
import com.lanlato.main.ui.bean.LifeTabBean;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活
 */
public class LifeFragment extends BaseFragment {

    private ViewPager vp_pager;
    /**
     * Entries per page are gridColumn * 2, so with 5 columns each page holds 10 entries in two
     * rows.
     */
    int gridColumn = 5;//每行个数
    private LifePageAdapter pageAdapter;
    /**
     * Number of grid pages, set in setTypes and used by the pager listener to wrap the page
     * position onto a dot index.
     */
    int pageCount;
    private LifeTabAdapter tabAdapter;
    private RecyclerView rv_tab;
    private RecyclerView rv_detail;
    private XBanner iv_img;
    private View view;

    private LinearLayout group;
    private List<ImageView> mImageViewList;
    //小圆点
    private ImageView[] diandian;

    /**
     * Returns a new instance carrying an empty argument bundle.
     */
    public static LifeFragment newInstance() {
        Bundle args = new Bundle();
        LifeFragment fragment = new LifeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initView() {
        super.initView();
        // The pager and the dot container are looked up inside the included types layout, while
        // the other views come straight from contentView.
        view = contentView.findViewById(R.id.il_types_view);
        vp_pager = view.findViewById(R.id.vp_pager);
        group = view.findViewById(R.id.ll_point);
        rv_tab = contentView.findViewById(R.id.rv_tab);
        rv_detail = contentView.findViewById(R.id.rv_detail);
        iv_img = contentView.findViewById(R.id.iv_img);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_detail.addItemDecoration(new GridSpacingItemDecoration(2, 14, false));
        LifeDetailAdapter detailAdapter = new LifeDetailAdapter(getContext());
        rv_detail.setAdapter(detailAdapter);
        // The page adapter must be attached before setTypes runs, because setTypes passes its page
        // views to this adapter through setData.
        pageAdapter = new LifePageAdapter(getContext());
        vp_pager.setAdapter(pageAdapter);
        setTypes();
        setTabData();
    }

    private void setTabData() {
        List<LifeTabBean> beanList = new ArrayList<>();
        // Creates four placeholder tabs with ids 0 to 3 that all share the same two titles.
        for (int i = 0; i < 4; i++) {
            LifeTabBean bean = new LifeTabBean();
            bean.setTitle("精彩热门");
            bean.setTitle2("大家都在看");
            bean.setId(i);
            beanList.add(bean);
        }
        tabAdapter = new LifeTabAdapter(getContext(), beanList);
        rv_tab.setAdapter(tabAdapter);
        tabAdapter.setOnClickListener(new LifeTabAdapter.OnItemClickListener() {
            @Override
            public void holderClick(LifeTabAdapter.ViewHolder holder, int position) {
                // Selection state is handed to the adapter through the clicked holder rather than
                // the position.
                tabAdapter.setSelectItem(holder);
            }
        });
    }

    //布局动态
    private void setTypes() {
        List<LifeGridBean> resourceList = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            LifeGridBean gridBean = new LifeGridBean();
            gridBean.setId(i);
            gridBean.setImage(i + "地址");
            gridBean.setName(i + "名字");
            resourceList.add(gridBean);
        }
        // Ceiling division by entries per page: 27 / 10 = 2.7, rounded up to 3 pages, so the last
        // page holds the remaining 7 entries.
        pageCount = (int) Math.ceil((resourceList.size() * 1.0 / (gridColumn * 2)));
        // Dots are created before the pages are built, one per page, using the count just
        // computed.
        init(pageCount);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.item_types, vp_pager, false);
            // Each page's adapter receives the complete entry list together with its own page
            // index i.
            LifeGridAdapter gridAdapter = new LifeGridAdapter(getContext(), resourceList, i);
            gridView.setAdapter(gridAdapter);
            viewList.add(gridView);
            gridAdapter.setItemClickListener(new LifeGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, LifeGridBean bean) {
                    // Tapping an entry shows its id in a toast.
                    ToastUtil.showToast(bean.getId() + "");
                }
            });
        }
        pageAdapter.setData(viewList);
    }


    /**
     * Creates count dots, gives the first the ic_lunbo1 image and the rest ic_lunbo2, appends them
     * to the group container, then attaches the listener that keeps the dots in step with the
     * pager.
     */
    private void init(int count) {
        mImageViewList = new ArrayList<>();
        diandian = new ImageView[count];
        for (int i = 0; i < count; i++) {
            diandian[i] = new ImageView(getContext());
            if (i == 0) {
                diandian[i].setImageResource(R.mipmap.ic_lunbo1);
            } else {
                diandian[i].setImageResource(R.mipmap.ic_lunbo2);
            }
            // Padding of 8 on each side spaces the dots apart.
            diandian[i].setPadding(8, 8, 8, 8);
            group.addView(diandian[i]);
        }
        //ViewPager监听事件
        vp_pager.setOnPageChangeListener(new GuidePagerListener());
    }

    private class GuidePagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one dot is highlighted, the one at position modulo pageCount; with 3 pages,
            // position 2 lights dot 2, and a position of 4 would light dot 1.
            for (int i = 0; i < diandian.length; i++) {
                if (i == position % pageCount) {
                    diandian[i].setImageResource(R.mipmap.ic_lunbo1);
                } else {
                    diandian[i].setImageResource(R.mipmap.ic_lunbo2);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
