/*
 * Fragment that only supplies its layout resource to BaseFragment and adds no behaviour of its
 * own.
 */
package com.lanlato.main.ui.fragment;

import com.lanlato.common.base.BaseFragment;
import com.lanlato.main.R;

public class OneYearFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_year;
    }

}
