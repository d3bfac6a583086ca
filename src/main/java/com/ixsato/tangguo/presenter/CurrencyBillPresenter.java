package com.ixsato.tangguo.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.contract.CurrencyBillContract;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.CurrencyBillItemFragment;

import kotlin.Metadata;
import kotlin.Unit;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0017\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\"\u001a\u00020#2\b\u0010$\u001a\u0004\u0018\u00010%J\u0014\u0010&\u001a\b\u0012\u0004\u0012\u00020\u000e0\u001b2\u0006\u0010'\u001a\u00020(J\u0006\u0010)\u001a\u00020*R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u0016\u0010\f\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\u000f\u001a\u0012\u0012\u0004\u0012\u00020\u000e0\u0010j\b\u0012\u0004\u0012\u00020\u000e`\u0011X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0016\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\u001bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u001c\u001a\u00020\u001d8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!\u00a8\u0006+", d2 = {"Lcom/ixsato/tangguo/presenter/CurrencyBillPresenter;", "Lcom/ixsato/tangguo/base/BasePresenter;", "Lcom/ixsato/tangguo/contract/CurrencyBillContract$CurrencyBillViewI;", "activity", "Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;", "mApiModel", "Lcom/ixsato/tangguo/model/ApiModel;", "(Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;Lcom/ixsato/tangguo/model/ApiModel;)V", "getActivity", "()Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;", "setActivity", "(Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;)V", "commonAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseCommonAdapter;", "Lcom/ixsato/tangguo/bean/TabBean;", "list", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "getList", "()Ljava/util/ArrayList;", "setList", "(Ljava/util/ArrayList;)V", "getMApiModel", "()Lcom/ixsato/tangguo/model/ApiModel;", "setMApiModel", "(Lcom/ixsato/tangguo/model/ApiModel;)V", "pagerAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseFragmentPagerAdapter;", "tabAdapter", "Lcom/ixsato/tangguo/ui/adapter/CommonTabAdapter;", "getTabAdapter", "()Lcom/ixsato/tangguo/ui/adapter/CommonTabAdapter;", "setTabAdapter", "(Lcom/ixsato/tangguo/ui/adapter/CommonTabAdapter;)V", "getCommonNavigator", "Lnet/lucode/hackware/magicindicator/buildins/commonnavigator/CommonNavigator;", "context", "Landroid/content/Context;", "getPagerAdapter", "fr", "Landroidx/fragment/app/FragmentManager;", "getTab", "", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class CurrencyBillPresenter extends com.ixsato.tangguo.base.BasePresenter<com.ixsato.tangguo.contract.CurrencyBillContract.CurrencyBillViewI> {
    public com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter<com.ixsato.tangguo.bean.TabBean> commonAdapter;
    public com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> pagerAdapter;
    @org.jetbrains.annotations.NotNull()
    @javax.inject.Inject()
    public com.ixsato.tangguo.ui.adapter.CommonTabAdapter tabAdapter;
    @org.jetbrains.annotations.NotNull()
    public com.ixsato.tangguo.ui.activity.AppRouteActivity activity;
    @org.jetbrains.annotations.NotNull()
    public com.ixsato.tangguo.model.ApiModel mApiModel;
    @org.jetbrains.annotations.NotNull()
    public java.util.ArrayList<com.ixsato.tangguo.bean.TabBean> list;
    
    public final void getTab() {
        for (int i = 0; i <= 2; i++) {
            TabBean bean = new TabBean();
            if (i == 0) {
                bean.setTitle("\u5168\u90e8");
            } else if (i == 1) {
                bean.setTitle("\u6536\u5165");
            } else {
                bean.setTitle("\u652f\u51fa");
            }
            bean.setData(String.valueOf(i));
            list.add(bean);
        }
        if (commonAdapter != null) {
            commonAdapter.setDatas(list);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setDatas(list);
        }
    }
    
    @javax.inject.Inject()
    public CurrencyBillPresenter(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.activity.AppRouteActivity activity, @org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.model.ApiModel mApiModel) {
        super();
        this.activity = activity;
        this.mApiModel = mApiModel;
        this.list = new java.util.ArrayList<>();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixsato.tangguo.ui.activity.AppRouteActivity getActivity() {
        return activity;
    }
    
    public final void setActivity(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.activity.AppRouteActivity activity) {
        this.activity = activity;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixsato.tangguo.ui.adapter.CommonTabAdapter getTabAdapter() {
        return tabAdapter;
    }
    
    public final void setTabAdapter(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.adapter.CommonTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.util.ArrayList<com.ixsato.tangguo.bean.TabBean> getList() {
        return list;
    }
    
    public final void setList(@org.jetbrains.annotations.NotNull()
    java.util.ArrayList<com.ixsato.tangguo.bean.TabBean> list) {
        this.list = list;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixsato.tangguo.model.ApiModel getMApiModel() {
        return mApiModel;
    }
    
    public final void setMApiModel(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.model.ApiModel mApiModel) {
        this.mApiModel = mApiModel;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator getCommonNavigator(@org.jetbrains.annotations.Nullable()
    android.content.Context context) {
        CommonNavigator navigator = new CommonNavigator(context);
        if (commonAdapter == null) {
            commonAdapter = tabAdapter;
        }
        tabAdapter.setStyle(14.0F, R.color.white, R.color.white, R.color.yellow_fbeece, position -> {
            CurrencyBillContract.CurrencyBillViewI view = getView();
            if (view != null) {
                view.tabClick(position);
            }
            return Unit.INSTANCE;
        });
        navigator.setAdapter(commonAdapter);
        navigator.setAdjustMode(true);
        return navigator;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> getPagerAdapter(@org.jetbrains.annotations.NotNull()
    androidx.fragment.app.FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<TabBean>(fr) {
                @Override
                @org.jetbrains.annotations.NotNull()
                public Fragment getItem(int position) {
                    // Fragments are created once per position and cached
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, CurrencyBillItemFragment.Companion.newInstance(Integer.parseInt(getDatas().get(position).getData())));
                    }
                    return getPages().get(position);
                }
            };
        }
        return pagerAdapter;
    }
}
