/*
 * Keeps a list of items of type B for a fragment-backed ViewPager adapter, and the page count is
 * always that list's size. Each mutator changes the list first and then calls
 * notifyDataSetChanged, so the pager rebuilds from the new contents. Subclasses still provide
 * getItem, and a map of Integer to Fragment is exposed through getPages.
 */
package com.ixsato.tangguo.ui.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragmentPagerAdapter<B> extends FragmentPagerAdapter {
    @NotNull
    public final List<B> mDatas = new ArrayList<>();
    @NotNull
    public final HashMap<Integer, Fragment> pages = new HashMap<>();
    
    public BaseFragmentPagerAdapter(@NotNull FragmentManager fr) {
        super(fr);
    }
    
    @NotNull
    public final List<B> getMDatas() {
        return mDatas;
    }
    
    @NotNull
    public final List<B> getDatas() {
        return mDatas;
    }
    
    @NotNull
    public final HashMap<Integer, Fragment> getPages() {
        return pages;
    }
    
    @Override
    public int getCount() {
        return mDatas.size();
    }
    
    /**
     * Replaces the contents rather than the list object, so references handed out by getDatas stay
     * valid. Null input leaves the list empty and still notifies.
     */
    public final void setDatas(@Nullable List<? extends B> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
    
    /**
     * A null item is ignored, and no change notification is sent.
     */
    public final void addData(@Nullable B data) {
        if (data != null) {
            mDatas.add(data);
            notifyDataSetChanged();
        }
    }
    
    /**
     * An out-of-range position or null data is silently ignored; with three items, position 3
     * changes nothing.
     */
    public final void updateData(int position, @Nullable B data) {
        if (position >= 0 && position < mDatas.size() && data != null) {
            mDatas.set(position, data);
            notifyDataSetChanged();
        }
    }
    
    public final void removeData(int position) {
        if (position >= 0 && position < mDatas.size()) {
            // Items after the removed one shift down by one index, so every later page moves one
            // position left.
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Appends after the existing items; an empty list still triggers a notification.
     */
    public final void addDatas(@Nullable List<? extends B> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
