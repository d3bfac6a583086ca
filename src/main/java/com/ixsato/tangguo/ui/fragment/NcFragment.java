/*
 * Hosts a MagicIndicator tab bar above a ViewPager, and both get their navigator and pager adapter
 * from the injected NcPresenter. onEnter takes the data and title strings from an AdItemBean
 * argument. initialize wires the views and shows the title, and setEvent attaches the search-icon
 * click and the page-change listener. request either loads categories for data or, when data is
 * empty, hides the tabs and clears the presenter's adapters. Swipe events are forwarded to the tab
 * bar so the indicator follows the pager, while tabClick moves the pager from a tab tap; all view
 * lookups go through findCachedViewById, whose cache is emptied in onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.presenter.NcPresenter;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.contract.NcContract;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class NcFragment extends BaseTitleBarFragment implements RxView.Action1, ViewPager.OnPageChangeListener, NcContract.NcViewI {

    // Views looked up by id, kept until the fragment's view is destroyed
    public HashMap viewCache;


    /**
     * Filled by injection; initialize, request and the contract callbacks dereference it directly,
     * so it must be set before any of them runs.
     */
    @Inject
    @NotNull
    public NcPresenter mPresenter;
    /**
     * Stays empty unless onEnter receives an AdItemBean, in which case request takes the hide-tabs
     * branch instead of loading categories.
     */
    public String data = "";
    public String title = "";

    /**
     * checkParameterIsNotNull throws on a null presenter, so the field can never be cleared
     * through this setter.
     */
    public final void setMPresenter(@NotNull NcPresenter presenter) {
        Intrinsics.checkParameterIsNotNull(presenter, "<set-?>");
        mPresenter = presenter;
    }

    @Override
    public int getLayoutView() {
        // Setting the bar colour here is a side effect of asking for the layout, so it happens
        // whenever the base class queries it.
        setBarColor(R.color.white, true);
        return R.layout.fragment_nc;
    }

    @Override
    public void onEnter(@Nullable Object t) {
        super.onEnter(t);
        // Any other argument type, including null, leaves data and title at their previous values.
        if (t instanceof AdItemBean) {
            AdItemBean adItemBean=(AdItemBean) t;
            data = adItemBean.getData();
            title = adItemBean.getTitle();
        }
    }

    @Override
    public void initialize() {
        getTitleBar().setRightImageView(R.mipmap.icon_order_black_search);
        MagicIndicator tabBar = (MagicIndicator) this.findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.setNavigator(mPresenter.getCommonNavigator(this.getContext()));
        }

        ViewPager viewPager = (ViewPager) this.findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            FragmentManager childFragmentManager = this.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            viewPager.setAdapter(mPresenter.getPagerAdapter(childFragmentManager));
        }

        // Uses whatever title onEnter stored; an empty string if no AdItemBean arrived.
        setTitle(title);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, getTitleBar().getRightImageView());
        ViewPager viewPager = (ViewPager) this.findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @NotNull
    public final NcPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Only the title bar's right icon opens search; clicks from any other registered view are
        // ignored.
        if (Intrinsics.areEqual(view, getTitleBar().getRightImageView())) {

            ARouter.getInstance().build("/sweet/NcSearchActivity").navigation();
        }
    }

    /**
     * The three page callbacks pass pager state straight to the indicator so its highlight tracks
     * partial swipes, not just final selections.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator tabBar = (MagicIndicator) this.findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator tabBar = (MagicIndicator) this.findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MagicIndicator tabBar = (MagicIndicator) this.findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageSelected(position);
        }
    }

    @Override
    public void request() {
        // Example: data "" has length 0, so the tab bar is set to GONE and the adapters are
        // cleared rather than requesting anything.
        if (data.length() > 0) {
            mPresenter.loadCategories(data);
        } else {
            hideTabBar();
            mPresenter.clearAdapters();
        }
    }

    @Override
    public void tabClick(int index) {
        ViewPager viewPager = (ViewPager) this.findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            // false jumps to the page without the smooth-scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void hideTabBar() {
        MagicIndicator tabBar = (MagicIndicator) this.findCachedViewById(R.id.tabBar);
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

    /**
     * Returns null when the fragment has no root view yet; ids are boxed to Integer keys in the
     * raw map.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null lookup result is stored too, but the null check above treats it as a miss, so
            // it is searched again on the next call.
            viewCache.put(id, view);
        }

        return view;
    }
}
