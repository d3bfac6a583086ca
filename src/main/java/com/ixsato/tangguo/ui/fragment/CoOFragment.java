/*
 * Hosts a MagicIndicator tab bar above a ViewPager of child pages, both built by an injected
 * CoOrderPresenter. initialize reads the type argument, gives the indicator the presenter's
 * navigator and gives the pager an adapter built on the child fragment manager. setEvent registers
 * this fragment as the page listener, so swipes are mirrored onto the indicator. tabClick works in
 * the other direction, selecting the indicator and switching the pager, and request passes loading
 * to the presenter.
 */
package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.CoContract;
import com.ixsato.tangguo.di.scope.FragmentMark;
import com.ixsato.tangguo.presenter.CoOrderPresenter;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 订单
 */
@FragmentMark
public final class CoOFragment extends BaseTitleBarFragment implements CoContract.CoOrderViewI, ViewPager.OnPageChangeListener {

    public static final CoOCompanion Companion = new CoOCompanion();

    public static final class CoOCompanion {


        /**
         * Stores type in the argument bundle under "type", which initialize reads back with 0 as
         * the default.
         */
        @NotNull
        public final CoOFragment newInstance(int type) {
            CoOFragment fragment = new CoOFragment();
            Bundle b = new Bundle();
            b.putInt("type", type);
            fragment.setArguments(b);
            return fragment;
        }

        public CoOCompanion() {
        }
    }

    /**
     * Injected and used without null checks in initialize and request, so injection must happen
     * before either runs.
     */
    @NotNull
    @Inject
    public CoOrderPresenter mPresenter;

    public int type;

    @NotNull
    public final CoOrderPresenter getMPresenter() {
        return mPresenter;
    }

    public final void setMPresenter(@NotNull CoOrderPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_co_o;
    }

    @Override
    public void initialize() {
        setTitle("全国加油优惠");
        Bundle b = getArguments();
        this.type = b != null ? b.getInt("type", 0) : 0;
        MagicIndicator indicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.setNavigator(mPresenter.getCommonNavigator(getContext()));
        }
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            // The child fragment manager ties the pages' fragments to this fragment's lifecycle
            // rather than to the activity's.
            FragmentManager childFragmentManager = getChildFragmentManager();
            viewPager.setAdapter(mPresenter.getPagerAdapter(childFragmentManager));
        }
    }


    @Override
    public void request() {
        mPresenter.request();
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            // Registers this fragment so the three page callbacks below forward the pager's scroll
            // state, offsets and selection to the indicator, keeping the tab highlight in step
            // with swipes.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator indicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator indicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MagicIndicator indicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void tabClick(int position) {
        MagicIndicator indicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }
}
