/*
 * Presenter for a screen with three tabs, each backed by a pager page. getCommonNavigator builds
 * the tab strip and sends tab clicks to the view. getPagerAdapter builds the pager adapter, and
 * getTab then fills both adapters with the same tab list. While a view is attached, the presenter
 * listens on the default EventBus. A payment result event either shows a message or triggers a
 * refresh plus a route jump, and a refresh event reloads every page fragment created so far.
 */
package com.ixsato.tangguo.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.base.BasePresenter;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.contract.Contract;
import com.ixsato.tangguo.contract.MoContract;
import com.ixsato.tangguo.model.ApiModel;
import com.ixsato.tangguo.ui.activity.AppRouteActivity;
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter;
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter;
import com.ixsato.tangguo.ui.fragment.MoOneItemFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MoOnePresenter extends BasePresenter<MoContract.MoOneViewI> {

    public final AppRouteActivity activity;
    public final ApiModel mApiModel;
    /**
     * Injected tab adapter; getCommonNavigator uses it as commonAdapter when none was set before.
     */
    @Inject
    @NotNull
    public CommonTabAdapter tabAdapter;
    /**
     * Stays null until getCommonNavigator runs, and getTab skips it while null.
     */
    public BaseCommonAdapter<TabBean> commonAdapter;
    /**
     * Created lazily by getPagerAdapter; getTab and refresh both read it.
     */
    public BaseFragmentPagerAdapter<TabBean> pagerAdapter;


    @Inject
    public MoOnePresenter(@NotNull final AppRouteActivity activity, @NotNull final ApiModel mApiModel) {
        this.activity = activity;
        this.mApiModel = mApiModel;
    }

    @NotNull
    public final CommonTabAdapter getTabAdapter() {
        return tabAdapter;
    }

    public final void setTabAdapter(@NotNull CommonTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    /**
     * Registration follows super.attachView so events arriving later see an attached view.
     */
    @Override
    public void attachView(@NotNull Contract.View view) {
        super.attachView(view);
        EventBus.getDefault().register(this);

    }

    /**
     * Unregisters before detaching so no event handler runs against a view being removed.
     */
    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }


    /**
     * Delivered on the main thread, so it may touch UI and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshData(@NotNull final StringEvent event) {
        if (event.getType() == EventTypes.EQUITY_CAR_PAY_RESULT) {
            // A data value of "0" only shows the event's message; any other value, including null,
            // takes the else branch.
            if (Intrinsics.areEqual(event.getData(), "0")) {
                showMessage(event.getMsg(), null);
            } else {
                // This presenter receives the posted REFRESH_MO_ONE itself and calls refresh(), so
                // its pages reload along with any other subscribers.
                EventBus.getDefault().post(new StringEvent(EventTypes.REFRESH_MO_ONE, null, null, null, 0));
                AdItemBean adItemBean = new AdItemBean();
                adItemBean.setType("tfTov");
                adItemBean.setData(event.getData1());
                AppRoute.Companion.adJump(adItemBean);
            }
        } else if (event.getType() == EventTypes.REFRESH_MO_ONE) {
            refresh();
        }
    }

    @NotNull
    public final CommonNavigator getCommonNavigator(@Nullable final Context context) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Keeps an adapter assigned earlier; otherwise falls back to the injected tabAdapter.
        if (commonAdapter == null) {
            commonAdapter = tabAdapter;
        }
        // Styles the injected tabAdapter even when commonAdapter is a different object. The
        // callback receives the clicked tab index.
        tabAdapter.setStyle(12.0f, R.color.black, R.color.yellow_da9e36, R.color.yellow_da9e36,
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer num) {
                        selectTab(num.intValue());
                        return Unit.INSTANCE;
                    }

                    // The view may already be detached when a click arrives, so the null check
                    // drops the click.
                    public final void selectTab(final int n) {
                        final MoContract.MoOneViewI view = getView();
                        if (view != null) {
                            view.tabClick(n);
                        }
                    }
                });
        commonNavigator.setAdapter(commonAdapter);
        commonNavigator.setAdjustMode(true);
        return commonNavigator;
    }

    /**
     * Builds three tabs whose data strings are "0", "1" and "2"; the pager later parses each
     * string as its page type.
     */
    public final void getTab() {
        List<TabBean> arrayList = new ArrayList<>();
        for (int i = 0; i <= 2; i++) {
            final TabBean tabBean = new TabBean();
            switch (i) {
                case 0:
                    tabBean.setTitle("全部");
                    break;
                case 1:
                    tabBean.setTitle("已支付");
                    break;
                default:
                    tabBean.setTitle("退款");
            }
            tabBean.setData(String.valueOf(i));
            arrayList.add(tabBean);
        }
        // Lists reach only adapters that already exist, so getCommonNavigator and getPagerAdapter
        // must run first.
        if (commonAdapter != null) {
            commonAdapter.setDatas(arrayList);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setDatas(arrayList);
        }
    }

    /**
     * The adapter is created once. Later calls return it unchanged and ignore the FragmentManager
     * passed in.
     */
    @NotNull
    public final BaseFragmentPagerAdapter<TabBean> getPagerAdapter(@NotNull FragmentManager fr) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter<TabBean>(fr) {
                @NotNull
                @Override
                public Fragment getItem(int position) {
                    // Fragments are cached by position, so each page is built once. For example,
                    // position 1 parses "1" and creates newInstance(1).
                    if (!getPages().containsKey(position)) {
                        getPages().put(position, MoOneItemFragment.Companion.newInstance(Integer.parseInt(getDatas().get(position).getData())));
                    }
                    Fragment fragment = getPages().get(position);
                    if (fragment == null) {
                        Intrinsics.throwNpe();
                    }
                    return fragment;
                }
            };
        }
        // Cannot trigger after the lazy creation above; kept only as a non-null guard.
        if (pagerAdapter == null) {
            Intrinsics.throwNpe();
        }
        return pagerAdapter;
    }

    /**
     * Requires getPagerAdapter to have run; with no adapter, keys is null and throwNpe raises.
     */
    public final void refresh() {
        HashMap<Integer, Fragment> pages = pagerAdapter != null ? pagerAdapter.getPages() : null;
        Set<Integer> keys = pages != null ? pages.keySet() : null;
        if (keys == null) {
            Intrinsics.throwNpe();
        }
        // Only fragments already cached by getItem are refreshed; pages never shown are skipped.
        for (Integer key : keys) {
            Fragment fragment = pages.get(key);
            if (fragment != null) {
                // 找到想要的fragment
                if (fragment instanceof MoOneItemFragment) {
                    ((MoOneItemFragment) fragment).refresh();
                }
            }
        }
    }


}
