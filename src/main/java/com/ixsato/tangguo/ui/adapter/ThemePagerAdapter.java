/*
 * Supplies one ThemItemFragment per TableItemBean, built from the item's type. Each fragment is
 * cached in getPages by position, so later getItem calls for that position return the same
 * instance.
 */
package com.ixsato.tangguo.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.ThemItemFragment;

public final class ThemePagerAdapter extends  BaseFragmentPagerAdapter<TableItemBean> {


    public ThemePagerAdapter(FragmentManager fr) {
        super(fr);
    }

    @Override
    public Fragment getItem(int position) {

        if (!getPages().containsKey(position)) {
           Fragment fragment;
            fragment = ThemItemFragment.Companion.newInstance(((TableItemBean) getDatas().get(position)).getType());
            getPages().put(position, fragment);
        }
        Fragment fragment = (Fragment)getPages().get(position);
        // This throws only if getPages holds a null entry for the position.
        if (fragment == null) {
            throw new NullPointerException();
        }

        return fragment;
    }
}
