package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.obrivia.mvp.framelibrary.ui.activity.XActivity;
import com.ixsato.tangguo.bean.CurrencyCenterBean;
import com.ixsato.tangguo.bean.SignTaskBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.presenter.CurrencyCenterPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView;
import com.obrivia.mvp.framelibrary.utils.DisplayUtils;
import com.ixsato.tangguo.utils.RxView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0r\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0015\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u0015\u001a\u00020\u0016H\u0002J\u0010\u0010\u0017\u001a\u00020\u00102\u0006\u0010\u0018\u001a\u00020\u0010H\u0016J\b\u0010\u0019\u001a\u00020\u0010H\u0016J\u0018\u0010\u001a\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u0018\u001a\u00020\u0010H\u0016J\b\u0010\u001e\u001a\u00020\u001fH\u0016J\u0010\u0010 \u001a\u00020\u001b2\u0006\u0010!\u001a\u00020\u0010H\u0016J \u0010\"\u001a\u00020\u001b2\u0006\u0010\u0018\u001a\u00020\u00102\u0006\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020\u0010H\u0016J\u0010\u0010&\u001a\u00020\u001b2\u0006\u0010\u0018\u001a\u00020\u0010H\u0016J\u0016\u0010'\u001a\u00020\u001b2\u0006\u0010(\u001a\u00020)2\u0006\u0010*\u001a\u00020\u0010R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u000b\u001a\u0012\u0012\u0004\u0012\u00020\r0\fj\b\u0012\u0004\u0012\u00020\r`\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u0004\u0018\u00010\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006+", d2 = {"Lcom/ixsato/tangguo/ui/adapter/CcTaskAdapter;",
        "Lcom/ixsato/tangguo/ui/adapter/base/BaseDelegateAdapter;", "Lcom/ixsato/tangguo/bean/CurrencyCenterBean;",
        "Landroidx/viewpager/widget/ViewPager$OnPageChangeListener;", "activity", "Lcom/obrivia/mvp/framelibrary/ui/activity/XActivity;",
        "mPresenter", "Lcom/ixsato/tangguo/presenter/CurrencyCenterPresenter;",
        "(Lcom/obrivia/mvp/framelibrary/ui/activity/XActivity;Lcom/ixsato/tangguo/presenter/CurrencyCenterPresenter;)V", "adapter",
        "Lcom/ixsato/tangguo/ui/adapter/CcTaskPagerAdapter;", "dataList", "Ljava/util/ArrayList;",
        "Lcom/ixsato/tangguo/bean/SignTaskBean;", "Lkotlin/collections/ArrayList;", "lastIndex", "", "tabBar",
        "Lnet/lucode/hackware/magicindicator/MagicIndicator;", "viewPager", "Landroidx/viewpager/widget/ViewPager;",
        "getCommonNavigator", "Lnet/lucode/hackware/magicindicator/buildins/commonnavigator/CommonNavigator;",
        "getItemViewType", "position", "getLayoutId", "onBindViewHolder", "", "holder",
        "Lcom/ixsato/tangguo/ui/adapter/base/BaseDelegateAdapter$ViewHolder;", "onCreateLayoutHelper",
        "Lcom/alibaba/android/vlayout/LayoutHelper;", "onPageScrollStateChanged", "state", "onPageScrolled",
        "positionOffset", "", "positionOffsetPixels", "onPageSelected", "setViewPagerHeight", "context",
        "Landroid/content/Context;", "size", "app_serverAppRelease"}, k = 1, mv = {1, 1, 15})
public final class CcTaskAdapter extends BaseDelegateAdapter<CurrencyCenterBean> implements ViewPager.OnPageChangeListener {
   public CcTaskPagerAdapter adapter;
   public final XActivity activity;
   public ArrayList<SignTaskBean> dataList;
   public int lastIndex;
   public final CurrencyCenterPresenter presenter;
   public MagicIndicator tabBar;
   public ViewPager viewPager;

   public CcTaskAdapter(@NotNull XActivity activity, @NotNull CurrencyCenterPresenter mPresenter) {
      super((Context)activity);
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(mPresenter, "mPresenter");
      this.activity = activity;
      this.presenter = mPresenter;
      this.dataList = new ArrayList();
   }

   private final CommonNavigator getCommonNavigator() {
      CommonNavigator navigator = new CommonNavigator(this.getMContext());
      navigator.setAdapter(new CommonNavigatorAdapter() {
         @Override
         @Nullable
         public IPagerTitleView getTitleView(@Nullable Context context, final int position) {
            if(context != null) {
               ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
               titleView.setText((CharSequence)((SignTaskBean)CcTaskAdapter.this.dataList.get(position)).getTitle());
               titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_999));
               titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
               titleView.setNormalTextSize(13);
               titleView.setSelectTextSize(14);
               RxView.setOnClickListeners(new RxView.Action1() {
                  @Override
                  public final void onClick(View it) {
                     CcTaskAdapter.this.lastIndex = position;
                     MagicIndicator tabBar = CcTaskAdapter.this.tabBar;
                     if(tabBar != null) {
                        tabBar.onPageSelected(position);
                     }

                     ViewPager viewPager = CcTaskAdapter.this.viewPager;
                     if(viewPager != null) {
                        viewPager.setCurrentItem(position, false);
                     }

                     CcTaskAdapter ccTaskAdapter = CcTaskAdapter.this;
                     ArrayList dataList = CcTaskAdapter.this.dataList;
                     ccTaskAdapter.setViewPagerHeight(context, ((SignTaskBean)dataList.get(position)).getList().size());
                  }
               }, titleView);
               return titleView;
            } else {
               return null;
            }
         }

         @Override
         public int getCount() {
            return CcTaskAdapter.this.dataList.size();
         }

         @Override
         @Nullable
         public IPagerIndicator getIndicator(@Nullable Context context) {
            if(context != null) {
               LinePagerIndicator indicator = new LinePagerIndicator(context);
               indicator.setColors(ContextCompat.getColor(context, R.color.text_1e));
               indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
               indicator.setRoundRadius(4.0F);
               indicator.setLineHeight(6.0F);
               return indicator;
            } else {
               return null;
            }
         }
      });
      return navigator;
   }

   @Override
   public int getItemViewType(int position) {
      return AdapterItemType.CcTaskAdapter.ordinal();
   }

   @Override
   public int getLayoutId() {
      return R.layout.adapter_cc_task;
   }

   @Override
   @NotNull
   public LayoutHelper onCreateLayoutHelper() {
      return (LayoutHelper)(new SingleLayoutHelper());
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      MagicIndicator tabBar = this.tabBar;
      if(tabBar != null) {
         tabBar.onPageScrollStateChanged(state);
      }

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      MagicIndicator tabBar = this.tabBar;
      if(tabBar != null) {
         tabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

   }

   @Override
   public void onPageSelected(int position) {
      MagicIndicator tabBar = this.tabBar;
      if(tabBar != null) {
         tabBar.onPageSelected(position);
      }

      this.presenter.setTaskIndex(position);
      Context context = this.getMContext();
      ArrayList dataList = this.dataList;
      this.setViewPagerHeight(context, ((SignTaskBean)dataList.get(position)).getList().size());
   }

   @Override
   public void onBindViewHolder(@NotNull BaseDelegateAdapter.ViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      MagicIndicator mTabBar = (MagicIndicator)holder.getView(2131231853);
      ViewPager mViewPager = (ViewPager)holder.getView(2131232593);
      this.tabBar = mTabBar;
      this.viewPager = mViewPager;
      mViewPager.removeOnPageChangeListener(this);
      mViewPager.addOnPageChangeListener(this);
      mTabBar.onPageSelected(this.lastIndex);
      this.dataList = ((CurrencyCenterBean)this.getMDatas().get(position)).getTaskList();
      mTabBar.setNavigator(this.getCommonNavigator());
      if(this.dataList.size() > 0) {
         this.adapter = new CcTaskPagerAdapter(this.activity, this.dataList, this.presenter);
         this.setViewPagerHeight(this.getMContext(), ((SignTaskBean)this.dataList.get(0)).getList().size());
         CcTaskPagerAdapter pagerAdapter = this.adapter;
         if(pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
         }

         mViewPager.setAdapter(pagerAdapter);
         mViewPager.setTag(Integer.valueOf(1));
      }

      Iterator<SignTaskBean> iterator = this.dataList.iterator();

      while(iterator.hasNext()) {
         SignTaskBean bean = iterator.next();
         if(bean.getActive()) {
            this.presenter.setTaskIndex(this.dataList.indexOf(bean));
         }
      }

      mViewPager.setCurrentItem(this.presenter.getTaskIndex(), false);
   }

   // Fits the pager to the given number of task rows, 72dp each
   public final void setViewPagerHeight(@NotNull Context context, int size) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      if(size > 0) {
         int height = DisplayUtils.dp2px(context, 72.0F) * size;
         ViewGroup pager = this.viewPager;
         ViewGroup.LayoutParams params;
         if(pager != null) {
            params = pager.getLayoutParams();
         } else {
            params = null;
         }

         if(params != null) {
            params.height = height;
         }

         pager = this.viewPager;
         if(pager != null) {
            pager.setLayoutParams(params);
         }
      }

   }
}
