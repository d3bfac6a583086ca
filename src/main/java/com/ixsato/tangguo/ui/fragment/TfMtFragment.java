package com.ixsato.tangguo.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.contract.TfContract;
import com.ixsato.tangguo.presenter.MtPresenter;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Metadata(bv = {1, 0, 3}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b\u0007\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004B\u0005\u00a2\u0006\u0002\u0010\u0005J\b\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\u0010\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u0012\u0010\u0015\u001a\u00020\u00112\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016J\u0010\u0010\u0018\u001a\u00020\u00112\u0006\u0010\u0019\u001a\u00020\u000fH\u0016J \u0010\u001a\u001a\u00020\u00112\u0006\u0010\u001b\u001a\u00020\u000f2\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u000fH\u0016J\u0010\u0010\u001f\u001a\u00020\u00112\u0006\u0010\u001b\u001a\u00020\u000fH\u0016J\b\u0010 \u001a\u00020\u0011H\u0016J\b\u0010!\u001a\u00020\u0011H\u0016J\u0018\u0010\"\u001a\u00020\u00112\u0006\u0010#\u001a\u00020\u000f2\u0006\u0010$\u001a\u00020%H\u0016R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\b\u001a\u00020\t8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r\u00a8\u0006&", d2 = {"Lcom/ixsato/tangguo/ui/fragment/TfMtFragment;", "Lcom/ixsato/tangguo/base/BaseTitleBarFragment;", "Lcom/ixsato/tangguo/contract/TfContract$MtViewI;", "Lcom/ixsato/tangguo/utils/RxView$Action1;", "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;", "()V", "adItemBean", "Lcom/ixsato/tangguo/bean/AdItemBean;", "mPresenter", "Lcom/ixsato/tangguo/presenter/MtPresenter;", "getMPresenter", "()Lcom/ixsato/tangguo/presenter/MtPresenter;", "setMPresenter", "(Lcom/ixsato/tangguo/presenter/MtPresenter;)V", "getLayoutView", "", "initialize", "", "onClick", "view", "Landroid/view/View;", "onEnter", "data", "", "onPageScrollStateChanged", "state", "onPageScrolled", "position", "positionOffset", "", "positionOffsetPixels", "onPageSelected", "request", "setEvent", "tabClick", "index", "title", "", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class TfMtFragment extends BaseTitleBarFragment implements TfContract.MtViewI, RxView.Action1, ViewPager.OnPageChangeListener {
    public AdItemBean adItemBean = new AdItemBean();
    @Inject
    @NotNull
    public MtPresenter mPresenter;
    public HashMap _$_findViewCache;
    
    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        return R.layout.fragment_mt;
    }
    
    public final void setMPresenter(@NotNull
    MtPresenter mtPresenter) {
        Intrinsics.checkParameterIsNotNull(mtPresenter, "<set-?>");
        this.mPresenter = mtPresenter;
    }
    
    @NotNull
    public final MtPresenter getMPresenter() {
        MtPresenter mtPresenter = this.mPresenter;
        if (mtPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return mtPresenter;
    }
    
    @Override
    public void onEnter(@Nullable
    Object data) {
        super.onEnter(data);
        if (data instanceof AdItemBean) {
            adItemBean = (AdItemBean) data;
        }
    }
    
    @Override
    public void initialize() {
        setTitle(adItemBean.getTitle());
        getTitleBar().setRightText("我的订单", android.R.color.black);
        MagicIndicator tabBar = (MagicIndicator) getCachedView(R.id.tabBar);
        if (tabBar != null) {
            MtPresenter mtPresenter = this.mPresenter;
            if (mtPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            tabBar.setNavigator(mtPresenter.getNavigator(getContext()));
        }
        ViewPager viewPager = (ViewPager) getCachedView(R.id.viewPager);
        if (viewPager != null) {
            MtPresenter mtPresenter = this.mPresenter;
            if (mtPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            viewPager.setAdapter(mtPresenter.getPagerAdapter(childFragmentManager));
        }
    }
    
    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, getTitleBar().getRightTextView(), (ImageView) getCachedView(R.id.ivPoint));
        ViewPager viewPager = (ViewPager) getCachedView(R.id.viewPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }
    
    @Override
    public void onClick(@NotNull
    View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (Intrinsics.areEqual(view, getTitleBar().getRightTextView())) {
            AppRoute.Companion.openPage("moOne");
        } else if (Intrinsics.areEqual(view, (ImageView) getCachedView(R.id.ivPoint))) {
            MtPresenter mtPresenter = this.mPresenter;
            if (mtPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            mtPresenter.onPointClick();
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        MagicIndicator tabBar = (MagicIndicator) getCachedView(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageScrollStateChanged(state);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MagicIndicator tabBar = (MagicIndicator) getCachedView(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    
    @Override
    public void onPageSelected(int position) {
        MagicIndicator tabBar = (MagicIndicator) getCachedView(R.id.tabBar);
        if (tabBar != null) {
            tabBar.onPageSelected(position);
        }
    }
    
    @Override
    public void request() {
        MtPresenter mtPresenter = this.mPresenter;
        if (mtPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        mtPresenter.loadData(adItemBean);
    }
    
    @Override
    public void tabClick(int position, @NotNull
    String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        ViewPager viewPager = (ViewPager) getCachedView(R.id.viewPager);
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
        setTitle(title);
    }
    
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    
    public View getCachedView(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View result = (View) _$_findViewCache.get(viewId);
        if (result == null) {
            View currentView = getView();
            if (currentView == null) {
                return null;
            }
            result = currentView.findViewById(viewId);
            _$_findViewCache.put(viewId, result);
        }
        return result;
    }
    
    public TfMtFragment() {
        super();
    }
}
