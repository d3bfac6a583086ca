/*
 * Loads growth info from the API, feeds its tabs to both a tab navigator adapter and a fragment
 * pager adapter, and gives its base data to the view. Both adapters are shared fields that only
 * receive tabs if they already exist when the response arrives. That means `getCommonNavigator`
 * and `getPagerAdapter` must run before `getTab` returns. `getCommonNavigator` also needs the
 * injected `tabAdapter` to be set. Tab clicks go back to the view through a callback set on that
 * adapter.
 */
package com.ixsato.tangguo.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GrowUpInfoBean;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.contract.GrContract;
import com.ixsato.tangguo.contract.LoadContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.http.observer.BaseObserver;
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.GrItemFragment;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class GrPresenter extends com.ixsato.tangguo.base.BasePresenter<GrContract.GrViewI> {
    private BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> pagerAdapter;
    private BaseCommonAdapter<com.ixsato.tangguo.bean.TabBean> commonAdapter;
    /**
     * The tab adapter is injected into this field, so it is null until injection has run.
     */
    @javax.inject.Inject()
    @NotNull()
    public com.ixsato.tangguo.ui.adapter.CommonTabAdapter tabAdapter;
    private final AppRouteActivity activity;
    private final ApiModel mApiModel;
    
    @NotNull()
    public final com.ixsato.tangguo.ui.adapter.CommonTabAdapter getTabAdapter() {
        return tabAdapter;
    }
    
    public final void setTabAdapter(@NotNull()
                                            com.ixsato.tangguo.ui.adapter.CommonTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }
    
    public final void refreshData(int pos) {
        // Nothing is refreshed if the pager adapter was never created or no fragment has been
        // built for `pos` yet.
        HashMap<Integer, Fragment> fragments = pagerAdapter != null ? pagerAdapter.getPages() : null;
        Fragment fragment = fragments != null ? fragments.get(pos) : null;
        if (fragment instanceof GrItemFragment) {
            ((GrItemFragment) fragment).refresh(true);
        }
    }
    
    public final void getTab() {
        mApiModel.getGrowUpInfo().compose(this.bindToLifecycle()).compose(new SimpleDataTransformer<>(null))
                .subscribe(new BaseObserver<GrowUpInfoBean>(getView(), null, false, false) {
                    @Override
                    public void onNext(@NotNull GrowUpInfoBean data) {
                        super.onNext(data);
                        GrContract.GrViewI view = GrPresenter.this.getView();
                        if (view != null) {
                            // The view is told loading finished before the adapters get the tabs
                            // and the base data is bound.
                            view.loadComplete(true, false);
                        }
                        // Both adapters get the same tab list, so tab `i` in the navigator matches
                        // page `i` in the pager.
                        if (commonAdapter != null) {
                            commonAdapter.setDatas(data.getTabs());
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.setDatas(data.getTabs());
                        }
                        GrContract.GrViewI infoView = GrPresenter.this.getView();
                        if (infoView != null) {
                            infoView.bindData(data.getBase());
                        }
                    }
                });
    }
    
    @NotNull()
    public final BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> getPagerAdapter(@NotNull()
                                                                                                  FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<TabBean>(fr) {
                @NotNull
                @Override
                public Fragment getItem(int position) {
                    // Each page is built once per position and cached. Its fragment takes the
                    // tab's data string parsed as an int, so a tab with data "3" gets
                    // `newInstance(3)`, and a non-numeric value throws `NumberFormatException`.
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, GrItemFragment.Companion.newInstance(Integer.parseInt(getDatas().get(position).getData())));
                    }
                    return getPages().get(position);
                }
            };
        }
        return pagerAdapter;
    }
    
    @NotNull()
    public final CommonNavigator getCommonNavigator(@Nullable()
                                                            Context context) {
        CommonNavigator navigator = new CommonNavigator(context);
        // The navigator adapter is taken from the injected `tabAdapter` only once, and later calls
        // keep that instance.
        if (commonAdapter == null) {
            commonAdapter = tabAdapter;
        }
        // The style and click callback are applied again on every call. The callback forwards the
        // clicked position to the view if one is attached, and it returns `Unit.INSTANCE` because
        // the callback has a Kotlin function type.
        tabAdapter.setStyle(12.0F, R.color.black, R.color.yellow_c18a39, R.color.yellow_c18a39, position -> {
            GrContract.GrViewI view = getView();
            if (view != null) {
                view.tabClick(position);
            }
            return Unit.INSTANCE;
        });
        navigator.setAdapter(commonAdapter);
        // Adjust mode spreads the tabs evenly across the navigator's width instead of laying them
        // out in a scrollable row.
        navigator.setAdjustMode(true);
        return navigator;
    }
    
    @javax.inject.Inject()
    public GrPresenter(@NotNull()
                               AppRouteActivity activity, @NotNull()
                               ApiModel mApiModel) {
        super();
        this.activity = activity;
        this.mApiModel = mApiModel;
    }
}
