package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.bean.CatBean;
import com.ixsato.tangguo.bean.RankTitleBean;
import com.ixsato.tangguo.contract.RankContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.http.observer.BaseObserver;
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.RankItemFragment;
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView;
import com.ixsato.tangguo.utils.Util;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Metadata;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u000e\u0010\r\u001a\b\u0012\u0004\u0012\u00020\b0\u0007H\u0002J\u0010\u0010\u000e\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011J\u0014\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\b0\n2\u0006\u0010\u0013\u001a\u00020\u0014J\u0006\u0010\u0015\u001a\u00020\u0016J\u000e\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u000b\u001a\u00020\fR\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", d2 = {"Lcom/ixsato/tangguo/presenter/RankPresenter;", "Lcom/ixsato/tangguo/base/BasePresenter;", "Lcom/ixsato/tangguo/contract/RankContract$RankViewI;", "mApiModel", "Lcom/ixsato/tangguo/model/ApiModel;", "(Lcom/ixsato/tangguo/model/ApiModel;)V", "commonAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseCommonAdapter;", "Lcom/ixsato/tangguo/bean/CatBean;", "pagerAdapter", "Lcom/ixsato/tangguo/ui/adapter/base/BaseFragmentPagerAdapter;", "titleBean", "Lcom/ixsato/tangguo/bean/RankTitleBean;", "getCommonAdapter", "getCommonNavigator", "Lnet/lucode/hackware/magicindicator/buildins/commonnavigator/CommonNavigator;", "context", "Landroid/content/Context;", "getPagerAdapter", "fr", "Landroidx/fragment/app/FragmentManager;", "getTab", "", "init", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class RankPresenter extends BasePresenter<RankContract.RankViewI> {
    private final ApiModel mApiModel;
    private BaseCommonAdapter<CatBean> commonAdapter;
    private BaseFragmentPagerAdapter<CatBean> pagerAdapter;
    private RankTitleBean titleBean;
    
    private final BaseCommonAdapter<CatBean> getCommonAdapter() {
        return new BaseCommonAdapter<CatBean>() {
            @Override
            @NotNull
            public IPagerTitleView getTitleView(@Nullable Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(getDatas().get(index).getTitle());
                titleView.setNormalTextSize(12);
                titleView.setSelectTextSize(13);
                titleView.setNormalColor(Util.INSTANCE.getResColor(context, R.color.white));
                titleView.setSelectedColor(Util.INSTANCE.getResColor(context, R.color.yellow_fbeece));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RankContract.RankViewI view = RankPresenter.this.getView();
                        if (view != null) {
                            view.tabClick(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            @Nullable
            public IPagerIndicator getIndicator(@Nullable Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
                indicator.setColors(Util.INSTANCE.getResColor(context, R.color.yellow_fbeece));
                return indicator;
            }
        };
    }
    
    public final void loadData() {
        mApiModel.getRankCategory(titleBean.getData()).compose(this.bindToLifecycle())
                .compose(new SimpleDataTransformer<>(null))
                .subscribe(new BaseObserver<ArrayList<CatBean>>(getView(), null, false, false) {
                    @Override
                    public void onNext(@NotNull ArrayList<CatBean> data) {
                        super.onNext(data);
                        // the tab strip is hidden when there is only one category
                        if (data.size() == 1) {
                            RankContract.RankViewI view = RankPresenter.this.getView();
                            if (view != null) {
                                view.visibleTab(View.GONE);
                            }
                        } else {
                            RankContract.RankViewI view = RankPresenter.this.getView();
                            if (view != null) {
                                view.visibleTab(View.VISIBLE);
                            }
                        }
                        if (commonAdapter != null) {
                            commonAdapter.setDatas(data);
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.setDatas(data);
                        }
                    }
                });
    }
    
    public final void setTitleBean(@NotNull RankTitleBean titleBean) {
        this.titleBean = titleBean;
    }
    
    @NotNull
    public final CommonNavigator getCommonNavigator(@Nullable Context context) {
        CommonNavigator navigator = new CommonNavigator(context);
        if (commonAdapter == null) {
            commonAdapter = getCommonAdapter();
        }
        navigator.setAdapter(commonAdapter);
        return navigator;
    }
    
    @NotNull
    public final BaseFragmentPagerAdapter<CatBean> getPagerAdapter(@NotNull FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<CatBean>(fr) {
                @Override
                @NotNull
                public Fragment getItem(int position) {
                    return RankItemFragment.factory.newInstance(getDatas().get(position).getCid(),
                            titleBean.getType(),
                            titleBean.getData());
                }
            };
        }
        return pagerAdapter;
    }
    
    @Inject
    public RankPresenter(@NotNull ApiModel mApiModel) {
        super();
        this.mApiModel = mApiModel;
        titleBean = new RankTitleBean();
    }
}
