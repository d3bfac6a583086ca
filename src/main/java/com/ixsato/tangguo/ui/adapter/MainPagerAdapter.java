/*
 * Supplies one Fragment per main menu entry, choosing the fragment class from the entry's type
 * string. getItem consults the pages map from BaseFragmentPagerAdapter and calls createFragment
 * only when the position is missing, so later requests for the same position return the stored
 * instance.
 */
package com.ixsato.tangguo.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.MainMenuItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.CourseFragment;
import com.ixsato.tangguo.ui.fragment.IndexFragment;
import com.ixsato.tangguo.ui.fragment.MainShareFragment;
import com.ixsato.tangguo.ui.fragment.MineFragment;
import com.ixsato.tangguo.ui.fragment.PgFragment;
import com.ixsato.tangguo.ui.fragment.PrivilegesFragment;
import com.ixsato.tangguo.ui.fragment.RemberCenterFragment;
import com.ixsato.tangguo.ui.fragment.UpgradeVipFragment;

import org.jetbrains.annotations.NotNull;

public final class MainPagerAdapter extends BaseFragmentPagerAdapter<MainMenuItemBean> {
    public MainPagerAdapter(FragmentManager fr) {
        super(fr);
    }

    private Fragment createFragment(int position) {
        // A switch on a null type throws NullPointerException, and any type not listed here falls
        // back to IndexFragment.
        switch (getDatas().get(position).getType()) {
            case "cat":
                return PrivilegesFragment.Companion.newInstance();
            case "center":
                return new UpgradeVipFragment();
            case "school":
                return CourseFragment.Companion.newInstance();
            case "circle":
                return MainShareFragment.Companion.newInstance();
            case "equity":
                return new PgFragment();
            case "user":
                return new MineFragment();
            case "video":
                return RemberCenterFragment.Companion.newInstance();
            default:
                return new IndexFragment();
        }
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // containsKey is used rather than a null check on get, so a position stored with a null
        // value is not recreated and reaches the explicit throw below.
        if (!getPages().containsKey(position)) {
            getPages().put(position, createFragment(position));
        }
        Fragment fragment = getPages().get(position);
        if (fragment == null) {
            throw new NullPointerException();
        }
        return fragment;
    }
}
