/*
 * Shows a tab strip above a ViewPager whose pages are child fragments, with the navigator and
 * adapter both supplied by the presenter. onEnter reads the starting tab index and the platform
 * from a Bundle, and initialize passes that platform to the presenter before building the strip
 * and the pager. setEvent registers this fragment as the pager's page listener, and each scroll or
 * selection event is forwarded to the indicator so the two stay in step. request asks the
 * presenter for tabs; navResult then jumps to the starting tab, and tabClick switches pages when a
 * tab is picked.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CoPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@FragmentMark
public final class CoFragment extends BaseFragment implements CoContract.CoViewI, ViewPager.OnPageChangeListener {
    /**
     * initialize and request both dereference this field, so injection must happen before they
     * run.
     */
    @NotNull
    @Inject
    public CoPresenter mPresenter;
    /**
     * Stays empty, and is passed to initView as an empty string, if onEnter received no data.
     */
    public String platform = "";
    /**
     * Index of the tab to open once tabs arrive; 0 selects the first tab.
     */
    public int type = 0;
    public HashMap _$_findViewCache;
    
    @NotNull
    public final CoPresenter getMPresenter() {
        return mPresenter;
    }
    
    public final void setMPresenter(@NotNull CoPresenter presenter) {
        this.mPresenter = presenter;
    }
    
    @Override
    public void onEnter(@Nullable Object data) {
        super.onEnter(data);
        if (data != null) {
            // Any non-Bundle argument makes this cast throw ClassCastException.
            Bundle bundle = (Bundle) data;
            // Missing keys fall back to 0 and the empty string, the same values as the field
            // defaults.
            type = bundle.getInt("type", 0);
            platform = bundle.getString("platform", "");
        }
    }
    
    @Override
    public int getLayoutView() {
        return R.layout.fragment_co;
    }
    
    @Override
    public void initialize() {
        // Runs before getCommonNavigator and getPagerAdapter, so both are built for the given
        // platform.
        mPresenter.initView(platform);
        MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.setNavigator(mPresenter.getCommonNavigator(getContext()));
        }
        ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (pager != null) {
            // The child manager ties the page fragments to this fragment's lifecycle, not to the
            // hosting activity's.
            FragmentManager childFragmentManager = getChildFragmentManager();
            pager.setAdapter(mPresenter.getPagerAdapter(childFragmentManager));
        }
    }
    
    @Override
    public void setEvent() {
        super.setEvent();
        ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (pager != null) {
            // Without this listener, swiping the pager would not move the tab strip.
            pager.addOnPageChangeListener(this);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // Each listener method passes the pager's event straight to the indicator so its highlight
        // follows the swipe.
        MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    
    @Override
    public void onPageSelected(int position) {
        MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
    
    @Override
    public void request() {
        // The tab list is requested here, and navResult receives it.
        mPresenter.getTab();
    }
    
    @Override
    public void navResult(@NotNull ArrayList<TabBean> data) {
        // jump to the tab passed in through the arguments, if it exists
        int size = data.size();
        // The loop only acts when type is a valid index. For example, type 2 with five tabs
        // selects the third tab, while type 5 with three tabs changes nothing.
        for (int index = 0; index < size; index++) {
            if (type != index) {
                continue;
            }
            MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
            if (indicator != null) {
                indicator.onPageSelected(index);
            }
            ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
            if (pager != null) {
                // Passing false switches pages at once, with no scroll animation.
                pager.setCurrentItem(index, false);
            }
            break;
        }
    }
    
    @Override
    public void tabClick(int index) {
        // The indicator and the pager are updated together, the same way navResult does it.
        MagicIndicator indicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageSelected(index);
        }
        ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (pager != null) {
            pager.setCurrentItem(index, false);
        }
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
    
    /**
     * Returns null before the view exists or after it is destroyed. Every caller therefore
     * null-checks the result before using it.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public CoFragment() {
        super();
    }
}
