/*
 * Shows a tabbed bill screen: a MagicIndicator tab bar above a ViewPager whose pages come from the
 * injected CurrencyBillPresenter. initialize installs the presenter's navigator and a pager
 * adapter built on the child fragment manager. setEvent registers the fragment as the pager's
 * page-change listener, and request asks the presenter for the tabs. Swipes flow from the
 * ViewPager into the indicator through the three page callbacks, while tab taps come back from the
 * presenter through tabClick. Views are cached by findCachedView, and the cache is cleared in
 * onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;
import com.ixsato.tangguo.contract.CurrencyBillContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CurrencyBillPresenter;

import java.util.HashMap;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 类描述:惠币账单
 */
@FragmentMark
public final class CurrencyBillFragment extends BaseTitleBarFragment implements CurrencyBillContract.CurrencyBillViewI, ViewPager.OnPageChangeListener {

    @Inject
    public CurrencyBillPresenter presenter;
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        // Sets the bar background as a side effect of returning the layout id.
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false);
        return R.layout.fragment_currency_bill;
    }

    @Override
    public void initialize() {
        // The white title text and the white back icon on the next line are set together.
        setTitle("惠币账单", R.color.white);
        ((TitleHeaderBar) findCachedView(R.id.titleHeaderBar)).getLeftImageView().setImageResource(R.mipmap.ic_title_bar_back_white);
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.setNavigator(presenter.getCommonNavigator(getContext()));
        }
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        if (viewPager != null) {
            CurrencyBillPresenter supportPageAdapter = presenter;
            // The child fragment manager is used because the pages are fragments nested inside
            // this one, so their lifecycle follows this fragment.
            FragmentManager childFragmentManager = getChildFragmentManager();
            viewPager.setAdapter(supportPageAdapter.getPagerAdapter(childFragmentManager));
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        if (viewPager != null) {
            // Registering this fragment lets the three page callbacks below forward every scroll
            // event to the tab bar.
            viewPager.addOnPageChangeListener(this);
        }
    }

    public final void setPresenter(CurrencyBillPresenter currencyBillPresenter) {
        this.presenter = currencyBillPresenter;
    }

    public final CurrencyBillPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(position);
        }
    }

    @Override
    public void request() {
        presenter.getTab();
    }

    @Override
    public void tabClick(int index) {
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Called from onDestroyView so that a recreated view hierarchy is not served stale views.
     */
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    // Looks up a view by id once and keeps it in the cache.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Same lookup rule as the other fragments: a miss without a root view returns null
        // uncached, and a stored null is looked up again on every call.
        View map = (View) this.viewCache.get(id);
        if (map == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            map = view.findViewById(id);
            this.viewCache.put(id, map);
        }
        return map;
    }
}
