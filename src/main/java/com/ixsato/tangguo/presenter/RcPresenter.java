package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.contract.RcContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.RcItemFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Metadata;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0017\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u000e\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u000e0\rH\u0002J\u0010\u0010\u001d\u001a\u00020\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 J\u0014\u0010!\u001a\b\u0012\u0004\u0012\u00020\u000e0\u001b2\u0006\u0010\"\u001a\u00020#J\u0006\u0010$\u001a\u00020%R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u0016\u0010\f\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R*\u0010\u000f\u001a\u0012\u0012\u0004\u0012\u00020\u000e0\u0010j\b\u0012\u0004\u0012\u00020\u000e`\u0011X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0016\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010\u001bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006&", d2 = {"Lcom/ixsato/tangguo/presenter/RcPresenter;", "Lcom/ixsato/tangguo/base/BasePresenter;", "Lcom/ixsato/tangguo/contract/RcContract$RcViewI;", "activity", "Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;", "mApiModel", "Lcom/ixsato/tangguo/model/ApiModel;", "(Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;Lcom/ixsato/tangguo/model/ApiModel;)V", "getActivity", "()Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;", "setActivity", "(Lcom/ixsato/tangguo/ui/activity/AppRouteActivity;)V", "commonAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseCommonAdapter;", "Lcom/ixsato/tangguo/bean/TabBean;", "list", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "getList", "()Ljava/util/ArrayList;", "setList", "(Ljava/util/ArrayList;)V", "getMApiModel", "()Lcom/ixsato/tangguo/model/ApiModel;", "setMApiModel", "(Lcom/ixsato/tangguo/model/ApiModel;)V", "pagerAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseFragmentPagerAdapter;", "getCommonAdapter", "getCommonNavigator", "Lnet/lucode/hackware/magicindicator/buildins/commonnavigator/CommonNavigator;", "context", "Landroid/content/Context;", "getPagerAdapter", "fr", "Landroidx/fragment/app/FragmentManager;", "getTab", "", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class RcPresenter extends BasePresenter<RcContract.RcViewI> {
    @NotNull
    private ApiModel mApiModel;
    @NotNull
    private AppRouteActivity activity;
    private BaseCommonAdapter<TabBean> commonAdapter;
    @NotNull
    private ArrayList<TabBean> list;
    private BaseFragmentPagerAdapter<TabBean> pagerAdapter;
    
    private final BaseCommonAdapter<TabBean> getCommonAdapter() {
        return new BaseCommonAdapter<TabBean>() {
            @Override
            @NotNull
            public IPagerTitleView getTitleView(@Nullable Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(getList().get(index).getTitle());
                titleView.setNormalColor(ContextCompat.getColor(RcPresenter.this.getActivity(), R.color.black));
                titleView.setSelectedColor(ContextCompat.getColor(RcPresenter.this.getActivity(), R.color.them_red));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RcContract.RcViewI view = RcPresenter.this.getView();
                        if (view != null) {
                            view.setCurrentItem(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            @Nullable
            public IPagerIndicator getIndicator(@Nullable Context context) {
                if (context != null) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_red));
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
                    return indicator;
                }
                return null;
            }
        };
    }
    
    @NotNull
    public final ApiModel getMApiModel() {
        return mApiModel;
    }
    
    public final void setMApiModel(@NotNull ApiModel mApiModel) {
        this.mApiModel = mApiModel;
    }
    
    @NotNull
    public final AppRouteActivity getActivity() {
        return activity;
    }
    
    public final void setActivity(@NotNull AppRouteActivity activity) {
        this.activity = activity;
    }
    
    @NotNull
    public final ArrayList<TabBean> getList() {
        return list;
    }
    
    public final void setList(@NotNull ArrayList<TabBean> list) {
        this.list = list;
    }
    
    public final void getTab() {
        for (int i = 0; i <= 1; i++) {
            TabBean bean = new TabBean();
            if (i == 0) {
                bean.setTitle("\u5145\u8bdd\u8d39");
            } else if (i == 1) {
                bean.setTitle("\u5145\u6d41\u91cf");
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
    
    @NotNull
    public final CommonNavigator getCommonNavigator(@Nullable Context context) {
        CommonNavigator navigator = new CommonNavigator(context);
        if (commonAdapter == null) {
            commonAdapter = getCommonAdapter();
        }
        navigator.setAdapter(commonAdapter);
        navigator.setAdjustMode(true);
        return navigator;
    }
    
    @NotNull
    public final BaseFragmentPagerAdapter<TabBean> getPagerAdapter(@NotNull FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<TabBean>(fr) {
                @Override
                @NotNull
                public Fragment getItem(int position) {
                    // each page fragment is created once and then reused
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, RcItemFragment.factory.newInstance(Integer.parseInt(getList().get(position).getData())));
                    }
                    return getPages().get(position);
                }
            };
        }
        return pagerAdapter;
    }
    
    @Inject
    public RcPresenter(@NotNull AppRouteActivity activity, @NotNull ApiModel mApiModel) {
        super();
        this.activity = activity;
        this.mApiModel = mApiModel;
        list = new ArrayList<>();
    }
}
