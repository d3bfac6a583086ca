/*
 * Loads the category list for an ad slot through the API model and feeds it to the view and to two
 * shared adapters: a title adapter behind a CommonNavigator tab strip and a fragment pager
 * adapter. Both adapters are created lazily by getCommonNavigator and getPagerAdapter. loadData
 * only fills adapters that already exist, so the getters must run before the response arrives or
 * that adapter misses the list. The adData and type saved by loadData are read later, when the
 * pager builds each page fragment.
 */
package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CatBean;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.SpecialItemFragment;

import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.contract.SpecialContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.http.observer.BaseObserver;
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.utils.Util;

import java.util.ArrayList;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class SpecailPresenter extends BasePresenter<SpecialContract.SpecailViewI> {

    /**
     * Both fields are overwritten on every loadData call and read only when a page fragment is
     * built, so fragments created after a second call get the newer values.
     */
    private String adData = "";//广告位
    private String type = "";
    private BaseCommonAdapter<CatBean> commonAdapter;
    private BaseFragmentPagerAdapter<CatBean> pagerAdapter;
    private final ApiModel apiModel;

    @Inject
    public SpecailPresenter(@NotNull ApiModel mApiModel) {
        super();
        apiModel = mApiModel;
    }

    public final void loadData(@NotNull String adData, @NotNull String type) {
        this.type = type;
        this.adData = adData;
        // bindToLifecycle ties the request to the presenter's lifecycle before the response is
        // unwrapped and delivered to the observer.
        apiModel.getCatList(adData).compose(this.bindToLifecycle())
                .compose(new SimpleDataTransformer<>(null))
                .subscribe(new BaseObserver<ArrayList<CatBean>>(getMvpView(), null, false, false) {
                    @Override
                    public void onNext(@NotNull ArrayList<CatBean> data) {
                        super.onNext(data);
                        // The view can be gone by the time the response arrives, so it is looked
                        // up and null-checked at callback time.
                        SpecialContract.SpecailViewI view = SpecailPresenter.this.getMvpView();
                        if (view != null) {
                            // tabs are only needed when there is more than one category
                            view.setTabVisible(data.size() != 1);

                        }
                        // Null means the matching getter has not been called yet, and that adapter
                        // never receives this list.
                        BaseCommonAdapter<CatBean> titleAdapter = commonAdapter;
                        if (titleAdapter != null) {
                            titleAdapter.setDatas(data);
                        }
                        BaseFragmentPagerAdapter<CatBean> adapter = pagerAdapter;
                        if (adapter != null) {
                            adapter.setDatas(data);
                        }
                    }

                });

    }


    @NotNull
    public final CommonNavigator getCommonNavigator(@Nullable Context context) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Reusing the adapter means a navigator built after loadData still shows the list that was
        // already delivered.
        if (commonAdapter == null) {
            commonAdapter = createTitleAdapter();
        }
        commonNavigator.setAdapter(commonAdapter);
        return commonNavigator;
    }

    private BaseCommonAdapter<CatBean> createTitleAdapter() {
        return new BaseCommonAdapter<CatBean>() {
            @NotNull
            @Override
            public IPagerTitleView getTitleView(@Nullable Context context, final int index) {
                // Each title is built from the adapter's current list at index; the captured index
                // is passed to the view's onTabClick when the title is tapped.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // With a null context the title view is returned without text, colours, size or
                // click handling.
                if (context != null) {
                    simplePagerTitleView.setText(getDatas().get(index).getTitle());
                    simplePagerTitleView.setNormalColor(Util.INSTANCE.getResColor(context, R.color.black));
                    simplePagerTitleView.setSelectedColor(Util.INSTANCE.getResColor(context, R.color.them_red));
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            SpecialContract.SpecailViewI specailViewI = SpecailPresenter.this.getMvpView();
                            if (specailViewI != null) {
                                specailViewI.onTabClick(index);
                            }

                        }
                    });
                }
                return simplePagerTitleView;
            }

            @Nullable
            @Override
            public IPagerIndicator getIndicator(@Nullable Context context) {
                // The indicator is a red line as wide as its title, 2 dp high with 1 dp rounded
                // ends.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.them_red));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.0D));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.0D));
                return linePagerIndicator;
            }
        };
    }

    @NotNull
    public final BaseFragmentPagerAdapter<CatBean> getPagerAdapter(@NotNull FragmentManager fr) {
        // The adapter is built once with the first FragmentManager passed in; later calls return
        // it and ignore their argument.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<CatBean>(fr) {
                @NotNull
                @Override
                public Fragment getItem(int position) {
                    // Each page fragment gets the category's cid at that position, plus the adData
                    // and type stored by the latest loadData call.
                    return SpecialItemFragment.companion.newInstance(getDatas().get(position).getCid(), adData, type);
                }
            };
        }
        return pagerAdapter;
    }

}
