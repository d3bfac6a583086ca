/*
 * Supplies one SearchItemFragment per tab, creating each one the first time its position is
 * requested and reusing it afterwards.
 */
package com.ixsato.tangguo.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.SearchItemFragment;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class SearchPagerAdapter extends BaseFragmentPagerAdapter<TabBean> {

    public final FragmentManager fragmentManager;

    @Override
    @NotNull
    public androidx.fragment.app.Fragment getItem(int position) {
        // The base class's page map caches fragments by position, so each one is built only once
        // from its TabBean's data string; later data changes do not recreate it.
        if (!this.getPages().containsKey(position)) {
            this.getPages().put(position, SearchItemFragment.Companion.newInstance(this.getDatas().get(position).getData()));
        }

        Fragment fragment = this.getPages().get(position);
        // A null entry stored under this position throws a NullPointerException instead of being
        // returned.
        if (fragment == null) {
            Intrinsics.throwNpe();
        }

        return fragment;
    }

    @Inject
    public SearchPagerAdapter(@NotNull FragmentManager fr) {
        super(fr);
        Intrinsics.checkParameterIsNotNull(fr, "fr");
        this.fragmentManager = fr;
    }
}
