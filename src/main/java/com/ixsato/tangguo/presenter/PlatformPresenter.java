/*
 * Drives a per-platform goods page: a type string chooses the category key, goods type, highlight
 * colour and ad lists, and these feed a tab strip, a fragment pager and an ad section shown by the
 * view. setType sets this state from CommonDataManager's AdBean and pushes an ad adapter when nav
 * ads exist. createCommonNavigator and getPagerAdapter each create their adapter once and then
 * reuse it. loadTabData fills both adapters with categories, either from the cached list or from
 * ApiModel. Call setType before the navigator is built and create both adapters before
 * loadTabData, because null adapters are skipped and colours are read only when views are created.
 */
package com.ixsato.tangguo.presenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.bean.AdBean;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.CatBean;
import com.ixsato.tangguo.bean.IndexMdItemBean;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.PlatformContract.PlatformViewI;
import com.ixsato.tangguo.http.observer.BaseObserver;
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.ui.adapter.PlatTbAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.PlatformFragment;
import com.ixsato.tangguo.ui.fragment.PlatformItemFragment;
import com.ixsato.tangguo.utils.Util;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlatformPresenter extends BasePresenter<PlatformViewI> {
    private Context context;
    /**
     * Compared in loadTabData: only "tb" and "vip" use the single cached category. Calling
     * setType() stores "", which gets TB settings from the default branch but makes loadTabData
     * fetch the "tbcat" list.
     */
    private String type = "tb";
    private String typeCat = "tbcat";
    private int goodsType = GoodsType.TB.getType();
    /**
     * Holds 0 until setType runs, so titles and indicators built earlier get colour 0.
     */
    private int selectColor;
    private final ApiModel apiModel;
    /**
     * Both ad lists are replaced, not merged, by each setType call with the lists held in the
     * current AdBean.
     */
    private ArrayList<AdItemBean> bannerAd = new ArrayList<>();
    private ArrayList<AdItemBean> navAd = new ArrayList<>();

    /**
     * Built on first use and shared by every navigator from createCommonNavigator, so
     * loadTabData's setDatas reaches whichever navigator is attached.
     */
    private BaseCommonAdapter<CatBean> commonAdapter;
    private BaseFragmentPagerAdapter<CatBean> pagerAdapter;

    @Inject
    public PlatformPresenter(@NotNull PlatformFragment fragment, @NotNull ApiModel mApiModel) {
        this.apiModel = mApiModel;
        // Captured once, so it is null if the fragment is not attached at injection time;
        // showBannerAdapter then throws.
        context = fragment.getContext();
    }

    /**
     * Title views read their text from the adapter's data by position, and a click is passed to
     * the view's tabClick with that position instead of switching pages here.
     */
    private BaseCommonAdapter<CatBean> createCommonAdapter() {
        return new BaseCommonAdapter<CatBean>() {
            @Override
            @NotNull
            public IPagerTitleView getTitleView(@NotNull Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(getDatas().get(position).getTitle());
                simplePagerTitleView.setNormalColor(Util.INSTANCE.getResColor(context, R.color.black));
                // The colour is copied when the view is made, so a later setType does not recolour
                // titles that already exist.
                simplePagerTitleView.setSelectedColor(selectColor);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlatformViewI mvpView = getMvpView();
                        if (mvpView != null) {
                            mvpView.tabClick(position);
                        }
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            @Nullable
            public IPagerIndicator getIndicator(@Nullable Context context) {
                // A null context gives no indicator, so the navigator shows no line.
                if (context == null) return null;
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(selectColor);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Line is 2dp high with 1dp corners, sized to the title text because of
                // MODE_WRAP_CONTENT.
                indicator.setLineHeight(UIUtil.dip2px(context, 2d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1d));
                return indicator;
            }
        };
    }

    @NotNull
    public final CommonNavigator createCommonNavigator(@Nullable Context context) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (commonAdapter == null) {
            commonAdapter = createCommonAdapter();
        }
        commonNavigator.setAdapter(commonAdapter);
        return commonNavigator;
    }

    @NotNull
    public final BaseFragmentPagerAdapter<CatBean> getPagerAdapter(@NotNull FragmentManager fr) {
        // Only the FragmentManager from the first call is used; later calls return the same
        // adapter and ignore their argument.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<CatBean>(fr) {
                @NotNull
                @Override
                public Fragment getItem(int position) {
                    // Each page fragment is made once per position and cached in getPages, built
                    // from that category's cid and the goodsType current at creation. If the data
                    // changes afterwards, the cached fragments still hold the old cid.
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, PlatformItemFragment.Companion.newInstance(getDatas().get(position).getCid(), goodsType));
                    }
                    Fragment fragment = getPages().get(position);
                    // The map was filled just above, so this branch is reached only if a null was
                    // stored for the key.
                    if (fragment == null) throw new NullPointerException();
                    return fragment;
                }
            };
        }
        return pagerAdapter;
    }


    public final void showBannerAdapter() {
        // Nothing is added when navAd is empty, even if bannerAd has items, and the divider
        // visibility is left unchanged.
        if (navAd.size() > 0) {
            IndexMdItemBean mdItemBean = new IndexMdItemBean();
            mdItemBean.setProjector(bannerAd);
            mdItemBean.setAdList(navAd);
            mdItemBean.setType("indexMd2Ad");
            if (context == null) throw new NullPointerException();
            BaseDelegateAdapter<IndexMdItemBean> adapter = new PlatTbAdapter(context);
            // Banner and nav ads travel together as one IndexMdItemBean tagged "indexMd2Ad", so
            // the adapter receives a one-item list.
            adapter.setDatas(CollectionsKt.arrayListOf(new IndexMdItemBean[]{mdItemBean}));
            PlatformViewI mvpView = getMvpView();
            if (mvpView != null) {
                mvpView.addAdapter(adapter);
            }
            PlatformViewI mvpView1 = getMvpView();
            if (mvpView1 != null) {
                mvpView1.dividerVisible(View.VISIBLE);
            }
        }
    }


    /**
     * Passing "" falls to the default branch and applies the TB settings.
     */
    public final void setType() {
        setType("");
    }

    public final void setType(@NotNull String type) {
        this.type = type;
        // Every branch reads its ad lists from this one AdBean and then calls showBannerAdapter.
        AdBean b = CommonDataManager.Companion.getAdBean();
        switch (type) {
            case "jd":
                typeCat = "jdcat";
                goodsType = GoodsType.JD.getType();
                selectColor = Util.INSTANCE.getResColor(context, R.color.them_f40009);
                bannerAd = b.getJdProjectorAd();
                navAd = b.getJdAd();
                showBannerAdapter();
                break;
            case "vip":
                typeCat = "vipcat";
                goodsType = GoodsType.VIP.getType();
                selectColor = Util.INSTANCE.getResColor(context, R.color.them_fd33a1);
                bannerAd = b.getVipProjectorAd();
                navAd = b.getVipAd();
                showBannerAdapter();
                break;
            case "sn":
                typeCat = "suningcat";
                goodsType = GoodsType.SN.getType();
                selectColor = Util.INSTANCE.getResColor(context, R.color.yellow_ee9404);
                bannerAd = b.getSnProjectorAd();
                navAd = b.getSnAd();
                showBannerAdapter();
                break;
            case "pdd":
                typeCat = "pddcat";
                goodsType = GoodsType.PDD.getType();
                selectColor = Util.INSTANCE.getResColor(context, R.color.them_f40009);
                bannerAd = b.getPddProjectorAd();
                navAd = b.getPddAd();
                showBannerAdapter();
                break;
            default:
                typeCat = "tbcat";
                goodsType = GoodsType.TB.getType();
                selectColor = Util.INSTANCE.getResColor(context, R.color.yellow_ff5300);
                bannerAd = b.getTbProjectorAd();
                navAd = b.getTbAd();
                showBannerAdapter();
                break;
        }
    }

    /**
     * Refreshes only a page that was already created and cached; positions never visited are
     * skipped.
     */
    public final void refreshFragment(int position) {
        HashMap<Integer,Fragment> hashMap = pagerAdapter == null?null:pagerAdapter.getPages();
        Boolean contain = hashMap == null || hashMap.keySet() == null ? null : hashMap.keySet().contains(position);
        // Throws when getPagerAdapter has not yet been called, because there is then no page map.
        if (contain == null) throw new NullPointerException();
        if (contain) {
            Fragment fragment = hashMap.get(position);
            // Pages are always built as PlatformItemFragment, but the type is checked before the
            // cast.
            if (fragment != null && fragment instanceof PlatformItemFragment) {
                ((PlatformItemFragment)fragment).refresh(true);
            }
        }
    }


    public final void loadTabData() {
        // For "tb" and "vip" only one tab is shown: the first category. The cached list is used if
        // it has items, otherwise the default list is fetched.
        if ("tb".equals(type) || "vip".equals(type)) {
            if (CommonDataManager.Companion.getCatList().size() > 0) {
                final CatBean bean = CommonDataManager.Companion.getCatList().get(0);
                if (commonAdapter != null) {
                    // The same one-element list is given to both adapters so the tab count matches
                    // the page count.
                    commonAdapter.setDatas(CollectionsKt.arrayListOf(new CatBean[]{bean}));
                }
                if (pagerAdapter != null) {
                    pagerAdapter.setDatas(CollectionsKt.arrayListOf(new CatBean[]{bean}));
                }
                PlatformViewI mvpView = getMvpView();
                if (mvpView != null) {
                    // the second argument keeps its declared default
                    mvpView.requestSuccess(true, true);
                }
            } else {
                // bindToLifecycle ends the request with the presenter's lifecycle, so onNext does
                // not run after teardown.
                apiModel.getDefaultCatList().compose(this.bindToLifecycle())
                        .compose(new SimpleDataTransformer<>(null))
                        .subscribe(new BaseObserver<ArrayList<CatBean>>(getMvpView(), null, false, false) {
                            @Override
                            public void onNext(@NotNull ArrayList<CatBean> data) {
                                // The view is told about success before the adapters change, so
                                // any work it does in requestSuccess sees the old tabs.
                                super.onNext(data);
                                PlatformViewI mvpView = getMvpView();
                                if (mvpView != null) {
                                    mvpView.requestSuccess(true, true);
                                }
                                // Only the first category of the response is used, matching the
                                // cached branch above.
                                final CatBean bean = data.get(0);
                                if (commonAdapter != null) {
                                    commonAdapter.setDatas(CollectionsKt.arrayListOf(new CatBean[]{bean}));
                                }
                                if (pagerAdapter != null) {
                                    pagerAdapter.setDatas(CollectionsKt.arrayListOf(new CatBean[]{bean}));
                                }
                            }
                        });
            }
        } else {
            // Every other platform fetches its full category list by typeCat, for example "jdcat"
            // after setType("jd").
            apiModel.getCatList(typeCat).compose(this.bindToLifecycle())
                    .compose(new SimpleDataTransformer<>(null))
                    .subscribe(new BaseObserver<ArrayList<CatBean>>(getMvpView(), null, false, false) {
                        @Override
                        public void onNext(@NotNull ArrayList<CatBean> data) {
                            super.onNext(data);
                            PlatformViewI mvpView = getMvpView();
                            if (mvpView != null) {
                                mvpView.requestSuccess(true, true);
                            }
                            if (commonAdapter != null) {
                                // The whole list goes to both adapters, so tab n and page n refer
                                // to the same CatBean.
                                commonAdapter.setDatas(data);
                            }
                            if (pagerAdapter != null) {
                                pagerAdapter.setDatas(data);
                            }
                        }
                    });
        }
    }

    public final void initView() {
        // Opens search with an empty keyword and the current goodsType, so it reflects whichever
        // platform setType last chose.
        AppRoute.Companion.jumpToSearch("", goodsType);
    }
}
