package com.ixsato.tangguo.ui.adapter.base;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tab-bar (CommonNavigator) adapters: one title per item of mDatas. Subclasses make the
 * title view and the indicator; setDatas replaces the items and rebuilds the titles.
 */
public abstract class BaseCommonAdapter<B> extends CommonNavigatorAdapter {
    @NotNull
    public final List<B> mDatas = new ArrayList<>();

    @NotNull
    public final List<B> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Null clears the list and still notifies, which leaves no titles.
     */
    public final void setDatas(@Nullable List<? extends B> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
