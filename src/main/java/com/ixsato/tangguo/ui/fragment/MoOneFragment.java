package com.ixsato.tangguo.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.MoContract;
import com.ixsato.tangguo.presenter.MoOnePresenter;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\u0007\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u000b\u001a\u00020\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\fH\u0016J \u0010\u0011\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\fH\u0016J\u0010\u0010\u0016\u001a\u00020\u000e2\u0006\u0010\u0012\u001a\u00020\fH\u0016J\b\u0010\u0017\u001a\u00020\u000eH\u0016J\b\u0010\u0018\u001a\u00020\u000eH\u0016J\u0010\u0010\u0019\u001a\u00020\u000e2\u0006\u0010\u001a\u001a\u00020\fH\u0016R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u001b", d2 = {"Lcom/ixsato/tangguo/ui/fragment/MoOneFragment;",
        "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/contract/MoContract$MoOneViewI;",
        "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;", "()V", "mPresenter",
        "Lcom/ixsato/tangguo/presenter/MoOnePresenter;", "getMPresenter",
        "()Lcom/ixsato/tangguo/presenter/MoOnePresenter;", "setMPresenter",
        "(Lcom/ixsato/tangguo/presenter/MoOnePresenter;)V", "getLayoutView", "", "initialize", "",
        "onPageScrollStateChanged", "state", "onPageScrolled", "position", "positionOffset", "", "positionOffsetPixels",
        "onPageSelected", "request", "setEvent", "tabClick", "index", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class MoOneFragment extends BaseTitleBarFragment implements MoContract.MoOneViewI, ViewPager.OnPageChangeListener {
    @Inject
    @NotNull
    public MoOnePresenter mPresenter;
    public HashMap viewCache;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_mo_one;
    }

    @NotNull
    public final MoOnePresenter getMPresenter() {
        return this.mPresenter;
    }

    public final void setMPresenter(@NotNull MoOnePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void initialize() {
        setTitle("我的订单");
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            MoOnePresenter presenter = this.mPresenter;
            magicIndicator.setNavigator(presenter.getCommonNavigator(getContext()));
        }
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            MoOnePresenter presenter = this.mPresenter;
            FragmentManager childFragmentManager = getChildFragmentManager();
            viewPager.setAdapter(presenter.getPagerAdapter(childFragmentManager));
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(position);
        }
    }

    @Override
    public void request() {
        MoOnePresenter presenter = this.mPresenter;
        presenter.getTab();
    }

    @Override
    public void tabClick(int index) {
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    // Looks views up once and caches them by id until the view is destroyed.
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
