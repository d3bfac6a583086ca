package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.CoItemFragment;
import com.ixsato.tangguo.ui.fragment.CoOFragment;
import com.ixsato.tangguo.ui.fragment.CoQFragment;
import com.ixsato.tangguo.ui.widget.tab.CoTabBar;

import java.util.ArrayList;

import kotlin.Metadata;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Metadata(bv = {1, 0, 3}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0017\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u000e\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\n0\tH\u0002J\u0010\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013J\u0014\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\n0\f2\u0006\u0010\u0015\u001a\u00020\u0016J\u0006\u0010\u0017\u001a\u00020\u0018J\u0010\u0010\u0019\u001a\u00020\u00182\b\b\u0002\u0010\r\u001a\u00020\u000eR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", d2 = {"Lcom/ixsato/tangguo/presenter/CoPresenter;", "Lcom/ixsato/tangguo/base/BasePresenter;", "Lcom/ixsato/tangguo/contract/CoContract$CoViewI;", "activity", "Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;", "apiModel", "Lcom/ixsato/tangguo/model/ApiModel;", "(Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;Lcom/ixsato/tangguo/model/ApiModel;)V", "commonAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseCommonAdapter;", "Lcom/ixsato/tangguo/bean/TabBean;", "pagerAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseFragmentPagerAdapter;", "platform", "", "getCommonAdapter", "getCommonNavigator", "Lnet/lucode/hackware/magicindicator/buildins/commonnavigator/CommonNavigator;", "context", "Landroid/content/Context;", "getPagerAdapter", "fr", "Landroidx/fragment/app/FragmentManager;", "getTab", "", "initView", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class CoPresenter extends com.ixsato.tangguo.base.BasePresenter<com.ixsato.tangguo.contract.CoContract.CoViewI> {
    public com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter<com.ixsato.tangguo.bean.TabBean> commonAdapter;
    public com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> pagerAdapter;
    public final com.ixsato.tangguo.ui.activity.AppRouteActivity activity;
    public final com.ixsato.tangguo.model.ApiModel apiModel;
    public java.lang.String platform = "";
    
    public final void initView(@org.jetbrains.annotations.NotNull()
    java.lang.String platform) {
        this.platform = platform;
    }
    
    public final void getTab() {
        ArrayList<TabBean> list = new ArrayList<>();
        for (int i = 0; i <= 2; i++) {
            TabBean bean = new TabBean();
            if (i == 0) {
                bean.setTitle("\u52a0\u6cb9\u4f18\u60e0");
                bean.setType("come");
                bean.getActive();
                bean.setResImg(R.mipmap.icon_co_co_select);
                bean.setActiveResImg(R.mipmap.icon_co_co_selected);
            } else if (i == 1) {
                bean.setTitle("\u5e38\u89c1\u95ee\u9898");
                bean.setType("question");
                bean.setResImg(R.mipmap.icon_co_question_select);
                bean.setActiveResImg(R.mipmap.icon_co_question_selected);
            } else {
                bean.setTitle("\u6211\u7684\u8ba2\u5355");
                bean.setType("order");
                bean.setResImg(R.mipmap.icon_co_order_selecte);
                bean.setActiveResImg(R.mipmap.icon_co_order_selected);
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
        CoContract.CoViewI view = getView();
        if (view != null) {
            view.navResult(list);
        }
    }
    
    private final com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter<com.ixsato.tangguo.bean.TabBean> getCommonAdapter() {
        return new BaseCommonAdapter<TabBean>() {
            @Override
            @org.jetbrains.annotations.NotNull()
            public IPagerTitleView getTitleView(@org.jetbrains.annotations.Nullable() Context context, int index) {
                CoTabBar bar = new CoTabBar(context, getDatas().get(index));
                bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        CoContract.CoViewI view = CoPresenter.this.getView();
                        if (view != null) {
                            view.tabClick(index);
                        }
                    }
                });
                return bar;
            }

            @Override
            @org.jetbrains.annotations.Nullable()
            public IPagerIndicator getIndicator(@org.jetbrains.annotations.Nullable() Context context) {
                return null;
            }
        };
    }
    
    @org.jetbrains.annotations.NotNull()
    public final net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator getCommonNavigator(@org.jetbrains.annotations.Nullable()
    android.content.Context context) {
        CommonNavigator navigator = new CommonNavigator(context);
        if (commonAdapter == null) {
            commonAdapter = getCommonAdapter();
        }
        navigator.setAdapter(commonAdapter);
        navigator.setAdjustMode(true);
        return navigator;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter<com.ixsato.tangguo.bean.TabBean> getPagerAdapter(@org.jetbrains.annotations.NotNull()
    androidx.fragment.app.FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<TabBean>(fr) {
                private final Fragment createFragment(int position) {
                    TabBean bean = getDatas().get(position);
                    switch (bean.getType()) {
                        case "order":
                            return CoOFragment.Companion.newInstance(Integer.parseInt(bean.getData()));
                        case "come":
                            return CoItemFragment.Companion.newInstance(Integer.parseInt(bean.getData()), CoPresenter.this.platform);
                        case "question":
                            return CoQFragment.companion.newInstance();
                        default:
                            return CoItemFragment.Companion.newInstance(Integer.parseInt(bean.getData()), CoPresenter.this.platform);
                    }
                }

                @Override
                @org.jetbrains.annotations.NotNull()
                public Fragment getItem(int position) {
                    // Fragments are created once per position and cached
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, createFragment(position));
                    }
                    return getPages().get(position);
                }
            };
        }
        return pagerAdapter;
    }
    
    @javax.inject.Inject()
    public CoPresenter(@org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.ui.activity.AppRouteActivity activity, @org.jetbrains.annotations.NotNull()
    com.ixsato.tangguo.model.ApiModel apiModel) {
        super();
        this.activity = activity;
        this.apiModel = apiModel;
    }
}
