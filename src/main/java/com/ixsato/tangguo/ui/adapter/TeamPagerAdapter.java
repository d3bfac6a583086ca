/*
 * Supplies one TeamItemFragment per tab entry of a view pager, creating it on first request and
 * caching it by position so later requests reuse that instance. Each fragment gets its entry's
 * type and notice together with the search, location and fansData values fixed at construction.
 */
package com.ixsato.tangguo.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.TeamItemFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TeamPagerAdapter extends BaseFragmentPagerAdapter<TableItemBean> {

    public final String search;
    public final int location;
    public final String fansData;

    public TeamPagerAdapter(FragmentManager fr, String search, String fansData) {
        // Defaults location to 0.
        this(fr, search, 0, fansData);
    }

    public TeamPagerAdapter(
            @NotNull FragmentManager fragmentManager,
            @NotNull String search,
            int location,
            @NotNull String fansData) {
        super(fragmentManager);
        this.search = search;
        this.location = location;
        this.fansData = fansData;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // A fragment is created only when the cache lacks this position, so later changes to the
        // data list do not rebuild one already cached.
        if (!getPages().containsKey(position)) {
            getPages().put(position, TeamItemFragment.Companion.newInstance(getDatas().get(position).getType(), getDatas().get(position).getNotice(), search, location, fansData));
        }
        Fragment fragment = getPages().get(position);
        // A null map value raises a NullPointerException instead of being returned from this
        // @NotNull method.
        if (fragment == null) {
            Intrinsics.throwNpe();
        }
        return fragment;
    }
}
