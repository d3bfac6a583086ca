/*
 * Supplies a SearchRItemFragment per result tab, created on first request and cached by position,
 * each built from the tab's numeric data plus the adapter's current keyword and goods type.
 * Callers set those two values with init before pages are requested.
 */
package com.ixsato.tangguo.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.SearchRItemFragment;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class SearchResultPagerAdapter extends BaseFragmentPagerAdapter<TabBean> {

    @Override
    @NotNull
    public androidx.fragment.app.Fragment getItem(int position) {
        if (!this.getPages().containsKey(position)) {
            // Tab data must parse as an int, or Integer.parseInt throws NumberFormatException;
            // keyword and goodsType are read only at creation, so a later init does not reach
            // pages already cached.
            this.getPages().put(position, SearchRItemFragment.Companion.newInstance(Integer.parseInt(this.getDatas().get(position).getData()), keyword, goodsType));
        }

        Fragment fragment = this.getPages().get(position);
        if (fragment == null) {
            Intrinsics.throwNpe();
        }

        return fragment;
    }

    // Default-argument bridge: when bit 1 of the mask is set, the default goods type is used.
    public static void init$default(SearchResultPagerAdapter adapter, String keyword, int goodsType, int mask, Object marker) {
        // For example, mask 2 passes GoodsType.TB's type whatever goodsType holds, while mask 0
        // passes goodsType unchanged.
        adapter.init(keyword, (mask & 2) != 0 ? GoodsType.TB.getType() : goodsType);
    }

    public final void init(@NotNull String keyword, int goodsType) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        this.keyword = keyword;
        this.goodsType = goodsType;
    }

    @Inject
    public SearchResultPagerAdapter(@NotNull FragmentManager fr) {
        super(fr);
        Intrinsics.checkParameterIsNotNull(fr, "fr");
        this.fr = fr;
        // Until init runs, pages are built with an empty keyword and the TB goods type.
        keyword = "";
        this.goodsType = GoodsType.TB.getType();
    }

    public  String keyword;
    public int goodsType;
    @NotNull
    public FragmentManager fr;

    public final void setFr(@NotNull FragmentManager fr) {
        Intrinsics.checkParameterIsNotNull(fr, "<set-?>");
        this.fr = fr;
    }

    @NotNull
    public final FragmentManager getFr() {
        return this.fr;
    }
}
