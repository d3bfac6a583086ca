/*
 * Shows a scrolling detail screen whose content comes from CdPresenter, seeded with the GiftBean
 * passed in the "giftBean" intent extra. initialize starts the presenter, makes the title bar
 * views transparent and sizes the status-bar strip; initView then sets up MyRecyclerView and click
 * handling. The presenter calls back through addAdapter and initTabTitle to fill the list and the
 * title tab indicator. While the list scrolls, a listener fades the title bar in, swaps the back
 * and menu icon variants, and keeps the selected tab and the back-to-top button in step with the
 * position; onBarClick goes the other way, scrolling to the section of a tapped tab. Every view
 * lookup goes through getCachedView, which memoizes findViewById.
 */
package com.ixsato.tangguo.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseActivity;
import com.ixsato.tangguo.bean.GiftBean;
import com.ixsato.tangguo.ui.customview.MyRecyclerView;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.contract.CdContract;
import com.ixsato.tangguo.di.scope.FragmentScope;
import com.ixsato.tangguo.presenter.CdPresenter;
import com.ixsato.tangguo.ui.adapter.CurrencyDetailTabAdapter;
import com.ixsato.tangguo.utils.RxView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.obrivia.mvp.framelibrary.utils.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * As an RxView.Action1 this activity receives, in onClick, the taps that initView registers.
 */
@FragmentScope
@Route(path = "/sweet/CurrencyDetailActivity")
public final class CurrencyDetailActivity extends BaseActivity implements CdContract. ViewI, RxView. Action1 {
    /**
     * Presenter filled by dependency injection; each read in this class throws
     * UninitializedPropertyAccessException while it is still null.
     */
    @Inject
    @NotNull
    public CdPresenter mPresenter;
    
    /**
     * 滑动顶部、数值、第一个普通item高度变量
     */
    public int fItemHeight;
    /**
     * Id-to-View memo used by getCachedView; it is created on the first lookup and emptied by
     * clearViewCache.
     */
    public HashMap viewCache7;
    
    @Override
    public void clearViewCache(){
        if(this.viewCache7 != null){
            this.viewCache7.clear();
        }
    }
    
    @Override
    public int getLayoutId(){
        return R.layout.activity_currency_detail;
    }
    
    /**
     * 创建滚动监听器
     */
    private RecyclerView.OnScrollListener createOnScrollListener(){
        return new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy){
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                VirtualLayoutManager virtualLayoutManager =
                        ((MyRecyclerView) CurrencyDetailActivity.this.getCachedView(R.id.myRecyclerView)).getLayoutManager();
                // secondView is the first visible row. firstView is the row at position 0, which
                // is null once that row is off screen.
                int firstVis = virtualLayoutManager.findFirstVisibleItemPosition();
                View secondView = virtualLayoutManager.findViewByPosition(firstVis);
                View firstView = virtualLayoutManager.findViewByPosition(0);
                if(null != firstView){
                    fItemHeight = firstView.getHeight();
                }
                if(secondView == null){
                    return;
                }
                // Both values assume every row shares the first visible row's height h. With h =
                // 400, fItemHeight = 600, firstVis = 1 and top = -50, sih = 1000 and distance =
                // 450.
                int sih = secondView.getHeight() * firstVis + fItemHeight;
                int distance = secondView.getHeight() * firstVis - secondView.getTop();
                // Only while row 0 or 1 is on top does the fade follow distance; further down the
                // bar is forced fully opaque. Distance 140 gives alpha 0.2 and distance 350 gives
                // alpha 0.5.
                if(firstVis < 2){
                    // the title bar fades in over the first 700px of scrolling
                    float alpha = ((float) distance) / 700.0f;
                    CurrencyDetailActivity.this.getCachedView(R.id.goodsInfoBarView).setAlpha(alpha);
                    CurrencyDetailActivity.this.getCachedView(R.id.llTitleSearch).setAlpha(alpha);
                    CurrencyDetailActivity.this.getCachedView(R.id.titleTab).setAlpha(alpha);
                    // Above alpha 0.3 the ivGrayBack and ivMenu images replace their ivGrayBackC
                    // and ivMenuC containers: distance 350 (alpha 0.5) shows the images, while
                    // distance 140 (alpha 0.2) shows the containers.
                    if(alpha > 0.3f){
                        RelativeLayout relativeLayout = (RelativeLayout) CurrencyDetailActivity.this.getCachedView(R.id.ivGrayBackC);
                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "ivGrayBackC");
                        relativeLayout.setVisibility(View.GONE);
                        ImageView imageView = (ImageView) CurrencyDetailActivity.this.getCachedView(R.id.ivGrayBack);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "ivGrayBack");
                        imageView.setVisibility(View.VISIBLE);
                        RelativeLayout relativeLayout2 = (RelativeLayout) CurrencyDetailActivity.this.getCachedView(R.id.ivMenuC);
                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "ivMenuC");
                        relativeLayout2.setVisibility(View.GONE);
                        ImageView imageView2 = (ImageView) CurrencyDetailActivity.this.getCachedView(R.id.ivMenu);
                        Intrinsics.checkExpressionValueIsNotNull(imageView2, "ivMenu");
                        imageView2.setVisibility(View.VISIBLE);
                    }else{
                        RelativeLayout relativeLayout3 = (RelativeLayout) CurrencyDetailActivity.this.getCachedView(R.id.ivGrayBackC);
                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout3, "ivGrayBackC");
                        relativeLayout3.setVisibility(View.VISIBLE);
                        ImageView imageView3 = (ImageView) CurrencyDetailActivity.this.getCachedView(R.id.ivGrayBack);
                        Intrinsics.checkExpressionValueIsNotNull(imageView3, "ivGrayBack");
                        imageView3.setVisibility(View.GONE);
                        RelativeLayout relativeLayout4 = (RelativeLayout) CurrencyDetailActivity.this.getCachedView(R.id.ivMenuC);
                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout4, "ivMenuC");
                        relativeLayout4.setVisibility(View.VISIBLE);
                        ImageView imageView4 = (ImageView) CurrencyDetailActivity.this.getCachedView(R.id.ivMenu);
                        Intrinsics.checkExpressionValueIsNotNull(imageView4, "ivMenu");
                        imageView4.setVisibility(View.GONE);
                    }
                }else{
                    View view = CurrencyDetailActivity.this.getCachedView(R.id.goodsInfoBarView);
                    Intrinsics.checkExpressionValueIsNotNull(view, "goodsInfoBarView");
                    view.setAlpha(1.0f);
                    LinearLayout linearLayout = (LinearLayout) CurrencyDetailActivity.this.getCachedView(R.id.llTitleSearch);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llTitleSearch");
                    linearLayout.setAlpha(1.0f);
                    MagicIndicator magicIndicator = (MagicIndicator) CurrencyDetailActivity.this.getCachedView(R.id.titleTab);
                    Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "titleTab");
                    magicIndicator.setAlpha(1.0f);
                }
                // The h * firstVis terms cancel, so for rows 1 and 2 this test reduces to
                // secondView.getTop() < 300 - fItemHeight; with fItemHeight 600, top must be below
                // -300. From row 3 on, tab 1 is always selected and the back-to-top button shown.
                // Row 0 never passes this test.
                if((firstVis >= 1 && distance > sih - 300) || firstVis > 2){
                    MagicIndicator magicIndicator2 = (MagicIndicator) CurrencyDetailActivity.this.getCachedView(R.id.titleTab);
                    if(magicIndicator2 != null){
                        magicIndicator2.onPageSelected(1);
                    }
                    ((MyRecyclerView) CurrencyDetailActivity.this.getCachedView(R.id.myRecyclerView)).showBackTopButton(true);
                }
                // Tab 0 is restored and the button hidden only when row 0 is on top and distance <
                // fItemHeight - 300, since sih equals fItemHeight there. With fItemHeight 600, top
                // -250 resets, but top -350 returns early and keeps the previous state. Any
                // position between the two thresholds also keeps it.
                if(firstVis >= 1 || distance >= sih - 300){
                    return;
                }
                MagicIndicator magicIndicator3 = (MagicIndicator) CurrencyDetailActivity.this.getCachedView(R.id.titleTab);
                if(magicIndicator3 != null){
                    magicIndicator3.onPageSelected(0);
                }
                ((MyRecyclerView) CurrencyDetailActivity.this.getCachedView(R.id.myRecyclerView)).showBackTopButton(false);
            }
        };
    }
    
    /**
     * 初始化标题状态栏布局
     */
    private void setTitleLayout(){
        // From API 21 the goodsInfoBarView strip is resized to the status bar height and made
        // visible. On older versions its size and visibility are left as the layout defines them.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View view = getCachedView(R.id.goodsInfoBarView);
            Intrinsics.checkExpressionValueIsNotNull(view, "goodsInfoBarView");
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = StatusBarUtil.INSTANCE.getStatusBarHeight(this);
            View view2 = getCachedView(R.id.goodsInfoBarView);
            Intrinsics.checkExpressionValueIsNotNull(view2, "goodsInfoBarView");
            view2.setLayoutParams(params);
            View view3 = getCachedView(R.id.goodsInfoBarView);
            Intrinsics.checkExpressionValueIsNotNull(view3, "goodsInfoBarView");
            view3.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void addAdapter(@NotNull DelegateAdapter.Adapter<?> adapter){
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).addAdapter(adapter);
    }
    
    @Override
    public View getCachedView(int i){
        if(this.viewCache7 == null){
            this.viewCache7 = new HashMap();
        }
        View view = (View) this.viewCache7.get(Integer.valueOf(i));
        if(view == null){
            view = findViewById(i);
            this.viewCache7.put(Integer.valueOf(i), view);
        }
        return view;
    }
    
    @NotNull
    public final CdPresenter getMPresenter(){
        CdPresenter cdPresenter = this.mPresenter;
        if(cdPresenter != null){
            return cdPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        throw null;
    }
    
    @Override
    public void initTabTitle(@NotNull CurrencyDetailTabAdapter currencyDetailTabAdapter){
        Intrinsics.checkParameterIsNotNull(currencyDetailTabAdapter, "adapter");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(currencyDetailTabAdapter);
        commonNavigator.setAdjustMode(true);
        MagicIndicator magicIndicator = (MagicIndicator) getCachedView(R.id.titleTab);
        if(magicIndicator != null){
            magicIndicator.setNavigator(commonNavigator);
        }
    }
    
    @Override
    public void initialize(){
        ARouter.getInstance().inject(this);
        StatusBarUtil.INSTANCE.setTransparentForImageViewInFragment(this, null);
        CdPresenter cdPresenter = this.mPresenter;
        if(cdPresenter == null){
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null;
        }
        cdPresenter.init();
        MagicIndicator magicIndicator = (MagicIndicator) getCachedView(R.id.titleTab);
        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "titleTab");
        // The three title views start fully transparent, so the bar stays hidden until the scroll
        // listener raises their alpha.
        magicIndicator.setAlpha(0.0f);
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llTitleSearch);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llTitleSearch");
        linearLayout.setAlpha(0.0f);
        View view = getCachedView(R.id.goodsInfoBarView);
        Intrinsics.checkExpressionValueIsNotNull(view, "goodsInfoBarView");
        view.setAlpha(0.0f);
        setTitleLayout();
        Serializable serializable = getIntent().getSerializableExtra("giftBean");
        // A missing or differently typed extra fails the instanceof check, leaving the presenter
        // without a GiftBean.
        if(serializable instanceof GiftBean){
            CdPresenter access = mPresenter;
            if(access == null){
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
                access.setGiftBean((GiftBean) serializable);
        }
    }
    
    @Override
    public void initView(){
        // Disables pull-to-refresh, shows the loading view and attaches the scroll listener. It
        // then routes taps on the back, menu, search and exchange views to onClick through RxView.
        super.initView();
        ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).setUnRefresh();
        ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).showLoadView(true);
        ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).addOnScrollListener(createOnScrollListener());
        RxView.setOnClickListeners(this,(RelativeLayout) getCachedView(R.id.llBack), (RelativeLayout) getCachedView(R.id.rlMenu), (LinearLayout) getCachedView(R.id.llSearch), (TextView) getCachedView(R.id.tvExchange));
    }
    
    @Override
    public void onBarClick(int i){
        if(i == 0){
            MagicIndicator magicIndicator = (MagicIndicator) getCachedView(R.id.titleTab);
            if(magicIndicator != null){
                magicIndicator.onPageSelected(i);
            }
            int offset = 0;
            ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).scrollToPosition(0, 0);
        }else if(i == 1){
            MagicIndicator magicIndicator2 = (MagicIndicator) getCachedView(R.id.titleTab);
            if(magicIndicator2 != null){
                magicIndicator2.onPageSelected(i);
            }
            ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).scrollToPosition(2, DisplayUtils.dp2px(this, 95.0f));
        }
    }
    
    @Override
    public void onClick(@NotNull View view){
        Intrinsics.checkParameterIsNotNull(view, "view");
        if(Intrinsics.areEqual(view, (RelativeLayout) getCachedView(R.id.llBack))){
            finish();
        }else if(Intrinsics.areEqual(view, (RelativeLayout) getCachedView(R.id.rlMenu))){
            CdPresenter access = mPresenter;
            if(access == null){
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                throw null;
            }
                RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.rlParent);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlParent");
            access.showMenu(relativeLayout);
        }else if(Intrinsics.areEqual(view, (LinearLayout) getCachedView(R.id.llSearch))){
            AppRoute.Companion.jumpToSearch("", 0);
        }else if(Intrinsics.areEqual(view, (TextView) getCachedView(R.id.tvExchange)))
            ;
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases Glide's in-memory image cache as the screen goes away.
        Glide.get(this).clearMemory();
    }
    
    @Override
    public void request(){
    }
    
    @Override
    public void requestDataError(boolean requestSuccess, boolean isRefresh){
        super.requestDataError(requestSuccess, isRefresh);
        ((MyRecyclerView) getCachedView(R.id.myRecyclerView)).loadFinish(isRefresh);
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llBootom);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llBootom");
        if(linearLayout.getVisibility() == 8){
            LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.llBootom);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "llBootom");
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Setter paired with getMPresenter; it rejects a null presenter.
     */
    public final void setMPresenter(@NotNull CdPresenter cdPresenter){
        Intrinsics.checkParameterIsNotNull(cdPresenter, "<set-?>");
        this.mPresenter = cdPresenter;
    }
}
