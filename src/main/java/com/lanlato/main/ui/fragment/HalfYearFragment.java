/*
 * Builds a screen of five discount sections. Each section comes from an included layout that holds
 * its own RecyclerView. initView finds each section's list and sets its layout: vertical lists for
 * sections 1 and 5, two-column grids for 2 and 3, and a three-column grid for 4. initData then
 * fills every list with a fixed list of strings through a DiscountAdapter, which gets a type code
 * and this fragment as its click callback. Tapping ll_spike opens a RightsIntroductionDialog.
 */
package com.lanlato.main.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlato.common.base.BaseFragment;
import com.lanlato.common.custom.GridSpacingItemDecoration;
import com.lanlato.common.custom.SpacesItemDecoration;
import com.lanlato.common.utils.L;
import com.lanlato.main.R;
import com.lanlato.main.interfaces.DialogClickInterface;
import com.lanlato.main.interfaces.DiscountItemClickInterface;
import com.lanlato.main.ui.adapter.DiscountAdapter;
import com.lanlato.main.ui.dialog.RightsIntroductionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 功能模块：半年卡
 */

public class HalfYearFragment extends BaseFragment implements
        DiscountItemClickInterface, View.OnClickListener, DialogClickInterface {

    /**
     * Each icType view is one included section, and each one holds a child list with the same id
     * rv_view.
     */
    private View icType1, icType2, icType3, icType4, icType5;
    private RecyclerView rvViewType1, rvViewType2, rvViewType3, rvViewType4, rvViewType5;
    private LinearLayout llSpike;
    private RightsIntroductionDialog dialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_half_year;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        icType1 = contentView.findViewById(R.id.ic_type1);
        icType2 = contentView.findViewById(R.id.ic_type2);
        icType3 = contentView.findViewById(R.id.ic_type3);
        icType4 = contentView.findViewById(R.id.ic_type4);
        icType5 = contentView.findViewById(R.id.ic_type5);
        // rv_view is looked up inside each section's own view, because a lookup from contentView
        // would return only the first matching list.
        rvViewType1 = icType1.findViewById(R.id.rv_view);
        rvViewType2 = icType2.findViewById(R.id.rv_view);
        rvViewType3 = icType3.findViewById(R.id.rv_view);
        rvViewType4 = icType4.findViewById(R.id.rv_view);
        rvViewType5 = icType5.findViewById(R.id.rv_view);

        // The span count given to each GridSpacingItemDecoration below matches its
        // GridLayoutManager's span count (2, 2 and 3), so spacing is worked out on the same
        // columns the grid lays out.
        rvViewType1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvViewType1.addItemDecoration(new SpacesItemDecoration(11));

        rvViewType2.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        rvViewType2.addItemDecoration(new GridSpacingItemDecoration(2,10,false));

        rvViewType3.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        rvViewType3.addItemDecoration(new GridSpacingItemDecoration(2,10,false));

        rvViewType4.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rvViewType4.addItemDecoration(new GridSpacingItemDecoration(3,10,false));

        rvViewType5.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvViewType5.addItemDecoration(new SpacesItemDecoration(11));

        llSpike = contentView.findViewById(R.id.ll_spike);
        llSpike.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Item counts per section are 2, 6, 2, 3 and 1; for example, section 2's six items fill
        // three rows of its two-column grid.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list1.add("测试");
        }
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list2.add("测试");
        }
        List<String> list3 = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list3.add("测试");
        }
        List<String> list4 = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list4.add("测试");
        }
        List<String> list5 = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list5.add("测试");
        }
        // The third argument is a type code that comes back through onItemClick. The first section
        // uses 301 and the others use 102 to 105, so a click can be traced to its section.
        rvViewType1.setAdapter(new DiscountAdapter(getContext(), list1, 301, this));
        rvViewType2.setAdapter(new DiscountAdapter(getContext(), list2, 102, this));
        rvViewType3.setAdapter(new DiscountAdapter(getContext(), list3, 103, this));
        rvViewType4.setAdapter(new DiscountAdapter(getContext(), list4, 104, this));
        rvViewType5.setAdapter(new DiscountAdapter(getContext(), list5, 105, this));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onItemClick(int type, View view, int position) {
        // Only clicks from the section with code 301 get a response, which passes the code as a
        // string to L.e; clicks from the other four sections do nothing.
        if (type == 301) {
            L.e(String.valueOf(type));
        }
    }

    @Override
    public void onClickResult(boolean result) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_spike) {
            showIntroductionDialog();
        }
    }

    private void showIntroductionDialog() {
        // The dialog is created on the first open and reused while the field is still set;
        // requireNonNull throws if the fragment has no context at that moment.
        if (dialog == null) {
            dialog = new RightsIntroductionDialog(Objects.requireNonNull(getContext()), this);
        }
        // The outside-tap listener is attached again on every open. Cancelling also clears the
        // field, so the next open builds a new dialog.
        dialog.rlOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog = null;
            }
        });
        dialog.show();
    }

}
