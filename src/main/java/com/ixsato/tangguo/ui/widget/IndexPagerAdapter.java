/*
 * Supplies home-page tabs, one per CatBean, building each tab's fragment once and reusing it from
 * the base class's page map.
 */
package com.ixsato.tangguo.ui.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.CatBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.IndexFirstItemFragment;
import com.ixsato.tangguo.ui.fragment.IndexItemFragment;

public final class IndexPagerAdapter extends BaseFragmentPagerAdapter<CatBean> {
    public IndexPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Position 0 always gets the first-tab fragment; every other position gets an item fragment
     * for that category's cid.
     */
    private final Fragment createFragment(int position) {
        return position == 0 ? IndexFirstItemFragment.Companion.newInstance(0) : IndexItemFragment.Companion.newInstance$default(IndexItemFragment.Companion, getDatas().get(position).getCid(), null, 2, null);
    }

    @Override
    public int getCount() {
        return getDatas().size();
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is created only on the first request for a position, so later calls return
        // the stored instance.
        if (!getPages().containsKey(position)) {
            getPages().put(position, createFragment(position));
        }
        Fragment fragment = getPages().get(position);
        return fragment;
    }
}
