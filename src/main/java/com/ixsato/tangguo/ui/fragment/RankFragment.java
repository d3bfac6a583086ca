package com.ixsato.tangguo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.RankTitleBean;
import com.ixsato.tangguo.contract.RankContract;
import com.ixsato.tangguo.presenter.RankPresenter;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Metadata;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\n\u0018\0 \u001f2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\u0010\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u000eH\u0016J \u0010\u0013\u001a\u00020\u00102\u0006\u0010\u0014\u001a\u00020\u000e2\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u000eH\u0016J\u0010\u0010\u0018\u001a\u00020\u00102\u0006\u0010\u0014\u001a\u00020\u000eH\u0016J\b\u0010\u0019\u001a\u00020\u0010H\u0016J\b\u0010\u001a\u001a\u00020\u0010H\u0016J\u0010\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\u000eH\u0016J\u0010\u0010\u001d\u001a\u00020\u00102\u0006\u0010\u001e\u001a\u00020\u000eH\u0016R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006 "}, d2 = {"Lcom/ixsato/tangguo/ui/fragment/RankFragment;", "Lcom/ixsato/tangguo/base/BaseFragment;", "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;", "Lcom/ixsato/tangguo/contract/RankContract$RankViewI;", "()V", "mPresenter", "Lcom/ixsato/tangguo/presenter/RankPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/RankPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/RankPresenter;)V", "titleBean", "Lcom/ixsato/tangguo/bean/RankTitleBean;", "getLayoutView", "", "initialize", "", "onPageScrollStateChanged", "state", "onPageScrolled", "position", "positionOffset", "", "positionOffsetPixels", "onPageSelected", "request", "setEvent", "tabClick", "index", "visibleTab", "visible", "Companion", "app_serverAppRelease"})
public final class RankFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RankContract.RankViewI {
    public static final Companion factory;
    public HashMap _$_findViewCache;
    @Inject
    @NotNull
    public RankPresenter mPresenter;
    public RankTitleBean titleBean;

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final RankFragment newInstance(@NotNull RankTitleBean rankTitleBean) {
            RankFragment rankFragment = new RankFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", rankTitleBean);
            rankFragment.setArguments(bundle);
            return rankFragment;
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_rank;
    }

    static {
        Companion companion = new Companion();
        factory = companion;
    }

    public RankFragment() {
        RankTitleBean rankTitleBean = new RankTitleBean();
        this.titleBean = rankTitleBean;
    }

    @NotNull
    public final RankPresenter getMPresenter() {
        RankPresenter rankPresenter = this.mPresenter;
        return rankPresenter;
    }

    @Override
    public void initialize() {
        RankTitleBean rankTitleBean;
        boolean descEmpty = false;
        Bundle arguments = getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("bean") : null;
        if (serializable instanceof RankTitleBean) {
            rankTitleBean = (RankTitleBean) serializable;
        } else {
            rankTitleBean = this.titleBean;
        }
        this.titleBean = rankTitleBean;
        String tips_title = rankTitleBean.getTips_title();
        String tips_desc = this.titleBean.getTips_desc();
        // The description block is hidden only when both the title and the description are empty
        if ((tips_title.length() == 0) && (tips_desc.length() == 0)) {
            descEmpty = true;
        }
        if (descEmpty) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.llDesc);
            linearLayout.setVisibility(View.GONE);
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvTTitle);
        if (textView != null) {
            textView.setText(tips_title);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvTDesc);
        if (textView2 != null) {
            textView2.setText(tips_desc);
        }
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            RankPresenter rankPresenter = this.mPresenter;
            magicIndicator.setNavigator(rankPresenter.getCommonNavigator(getContext()));
        }
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            RankPresenter rankPresenter2 = this.mPresenter;
            FragmentManager childFragmentManager = getChildFragmentManager();
            viewPager.setAdapter(rankPresenter2.getPagerAdapter(childFragmentManager));
        }
        RankPresenter rankPresenter3 = this.mPresenter;
        rankPresenter3.setTitleBean(this.titleBean);
    }

    @Override
    public void setEvent() {
        super.setEvent();
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(position);
        }
    }

    @Override
    public void visibleTab(int visible) {
        MagicIndicator magicIndicator = (MagicIndicator) _$_findCachedViewById(R.id.tabBar);
        if (magicIndicator != null) {
            magicIndicator.setVisibility(visible);
        }
    }

    @Override
    public void tabClick(int index) {
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void request() {
        RankPresenter rankPresenter = this.mPresenter;
        rankPresenter.loadData();
    }

    public final void setMPresenter(@NotNull RankPresenter rankPresenter) {
        this.mPresenter = rankPresenter;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
