/*
 * Supplies the fragment for each tab of a pager from a list of TabBean entries. Each fragment is
 * built the first time its position is requested and then stored by position in the base class's
 * page map, so later calls return the same instance.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.CourseFragment;
import com.ixsato.tangguo.ui.fragment.MainShareSeFragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MainSharePagerAdapter extends BaseFragmentPagerAdapter<TabBean> {

    public MainSharePagerAdapter(@NotNull FragmentManager fr) {
        super(fr);
    }

    @SuppressLint("UseSparseArrays")
    @NotNull
    @Override
    public Fragment getItem(int position) {
        // A miss in the page map is the only case that creates a fragment.
        if (!getPages().containsKey(position)) {
            // the "school" tab shows the course page, every other tab a share page
            if (Intrinsics.areEqual(getDatas().get(position).getType(), "school")) {
                // The course page is built without the tab's data.
                getPages().put(position, CourseFragment.Companion.newInstance());
            } else {
                // A share page receives the whole TabBean of its position.
                getPages().put(position, MainShareSeFragment.Companion.newInstance(getDatas().get(position)));
            }
        }
        return getPages().get(position);
    }
}
