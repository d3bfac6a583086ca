/*
 * Supplies share-item pages for a pager, one MainShareItemFragment per TableItemBean channel, each
 * created once and kept by position. With an empty list it still yields one page.
 */
package com.ixsato.tangguo.ui.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.MainShareItemFragment;

import org.jetbrains.annotations.NotNull;

public final
class MainShareSePagerAdapter extends BaseFragmentPagerAdapter<TableItemBean> {

    /**
     * Only read when a page is first created, so changing it later leaves pages already built
     * unchanged.
     */
    public int type;

    public MainShareSePagerAdapter(@NotNull FragmentManager fr, int type) {
        super(fr);
        this.type = type;
    }

    @Override
    public int getCount() {
        // An empty list reports one page, so the pager is never empty; three entries report three.
        return getDatas().size() == 0 ? 1 : getDatas().size();
    }

    @SuppressLint("UseSparseArrays")
    @NotNull
    @Override
    public Fragment getItem(int position) {
        if (!getPages().containsKey(position)) {
            // On an empty list the single page gets the channel string "0" instead of indexing the
            // list, which would throw.
            getPages().put(position, MainShareItemFragment.Companion.newInstance(type, getDatas().size() == 0 ? "0" : getDatas().get(position).getChannel()));
        }
        return getPages().get(position);
    }
}
