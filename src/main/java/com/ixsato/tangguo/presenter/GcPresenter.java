/*
 * Loads the goods classification list and feeds it to a lazily built fragment pager adapter and to
 * the view's navigation bar. It also owns a popup menu whose item clicks come back to this
 * presenter and route to other pages. The pager adapter only receives the fetched list if
 * `getPagerAdapter` was called before the response arrives, because `getData` fills an adapter
 * that already exists and never creates one. `navList` keeps the latest response and starts as an
 * empty list.
 */
package com.ixsato.tangguo.presenter;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsClassifyBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.enums.GoodsType;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.common.Constants;
import com.ixsato.tangguo.common.RouteUtil;
import com.ixsato.tangguo.contract.GcContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.net.observer.BaseObserver;
import com.ixsato.tangguo.net.transformer.SchedulerTransformer;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.dialog.GoodsDetailPopWindow;
import com.ixsato.tangguo.ui.fragment.GcItemFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GcPresenter extends com.ixsato.tangguo.base.BasePresenter<GcContract.GcViewI> implements android.widget.AdapterView.OnItemClickListener {
    private BaseFragmentPagerAdapter<GoodsClassifyBean> pagerAdapter;
    private ArrayList<GoodsClassifyBean> navList;
    private GoodsDetailPopWindow popupMenu;
    private final AppRouteActivity activity;
    private final ApiModel apiModel;
    
    public final void showPopMenu(@NotNull()
                                          View rlParent) {
        // The popup is built once, with this presenter as its click listener, and the same
        // instance is shown again on later calls.
        if (popupMenu == null) {
            popupMenu = new GoodsDetailPopWindow(activity, Constants.MenuTexts.INSTANCE.getTexts(),
                    Constants.MenuIcons.INSTANCE.getIcons(), this);
        }
        // Turning clipping off lets the popup extend past the screen edges instead of being forced
        // inside them.
        popupMenu.setClippingEnabled(false);
        popupMenu.setAnimationStyle(R.style.goodsDetailPopStyle);
        // Zero offsets with `Gravity.TOP` place the popup at the top of the window that holds
        // `rlParent`, not relative to the view itself.
        popupMenu.showAtLocation(rlParent, Gravity.TOP, 0, 0);
    }
    
    public final void getData() {
        d.v.b.h.c_2.a(apiModel.getGoodsClassify(), this).compose(new SchedulerTransformer<>())
                .subscribe(new BaseObserver<ArrayList<GoodsClassifyBean>>(getView(), null, false, false, 14, null) {
                    @Override
                    public void onNext(@NotNull ArrayList<GoodsClassifyBean> data) {
                        super.onNext(data);
                        // The response replaces the stored list rather than being merged into it.
                        navList = data;
                        // A null adapter means the pager was not set up yet, so this response
                        // never reaches it.
                        if (pagerAdapter != null) {
                            pagerAdapter.setData(data);
                        }
                        GcContract.GcViewI view = GcPresenter.this.getView();
                        if (view != null) {
                            view.setNavData(data);
                        }
                    }
                });
    }
    
    @NotNull()
    public final BaseFragmentPagerAdapter<GoodsClassifyBean> getPagerAdapter(@NotNull()
                                                                                     FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<GoodsClassifyBean>(fr) {
                @NotNull
                @Override
                public Fragment getItem(int position) {
                    // tells the item page whether it is the first, the last or a middle page
                    String place = position == 0 ? "start" : position == getDataList().size() - 1 ? "end" : "center";
                    String nextTitle = "";
                    String previousTitle = position == 0 ? "" : getDataList().get(position - 1).getTitle();
                    if (position != getDataList().size() - 1) {
                        nextTitle = getDataList().get(position + 1).getTitle();
                    }
                    // Each page's fragment is built once and cached by position, so later calls
                    // for the same position return that instance even if the data list has changed
                    // since. With a single class, position 0 is "start" and has both titles empty.
                    if (!getFragments().containsKey(position)) {
                        getFragments().put(position, GcItemFragment.Companion.newInstance(
                                getDataList().get(position).getList(), place, previousTitle, nextTitle));
                    }
                    return getFragments().get(position);
                }
            };
        }
        return pagerAdapter;
    }
    
    @java.lang.Override()
    public void onItemClick(@Nullable()
                                    AdapterView<?> p0, @Nullable()
                                    View p1, int index, long p3) {
        // Indexes 0 to 4 follow the order of the menu texts and icons given to the popup. Any
        // other index routes nowhere but still closes the popup below.
        switch (index) {
            case 0:
                RouteUtil.INSTANCE.navigation("/sweet/MsgActivity");
                break;
            case 1:
                RouteUtil.INSTANCE.navigation("/sweet/MainActivity");
                // Going back to the main page also posts an event so listeners switch to the index
                // tab, then closes this screen.
                EventBus.getDefault().post(new StringEvent(EventTypes.ToIndex, "", null, null, 0, 28, null));
                activity.finish();
                break;
            case 2:
                RouteUtil.INSTANCE.toSearch("", GoodsType.TB.getType());
                break;
            case 3:
                RouteUtil.INSTANCE.openPage("footprint");
                break;
            case 4:
                RouteUtil.INSTANCE.openPage("fav");
                break;
            default:
                break;
        }
        // Runs after any routing so the popup does not stay open over the next page.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }
    
    @javax.inject.Inject()
    public GcPresenter(@NotNull()
                               AppRouteActivity activity, @NotNull()
                               ApiModel apiModel) {
        super();
        this.activity = activity;
        this.apiModel = apiModel;
        this.navList = new ArrayList<>();
    }
}
