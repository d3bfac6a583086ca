/*
 * Shows a flash-sale section as a single vlayout cell: a tab bar of sales above a ViewPager of
 * each sale's goods, with a countdown and a click event. The adapter registers itself as the
 * pager's page-change listener and forwards each event to the bound holder's MagicIndicator. Tab
 * clicks and swipes both lead to onPageSelected, which updates selectedIndex and resizes the
 * pager. The bound holder is kept in currentHolder, and view changes are skipped while none is
 * bound. One-time setup runs on the first bind that sees a non-empty list; after that, updateData
 * rebuilds the tabs and pager in place.
 */
package com.ixsato.tangguo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.FlashSaleBean;
import com.ixsato.tangguo.bean.enums.AdapterItemType;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.face.CountDownFace;
import com.ixsato.tangguo.presenter.IndexFirstItemPresenter;
import com.ixsato.tangguo.ui.widget.tab.IndexLimitTimeBar;
import com.ixsato.tangguo.util.ClickHelper;
import com.ixsato.tangguo.util.Colors;
import com.ixsato.tangguo.util.DensityUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IndexLitmitAdapter extends DelegateAdapter.Adapter<IndexLitmitAdapter.IndexLitmitHolder> implements ViewPager.OnPageChangeListener {
   public final Activity activity;
   /**
    * Read live by the tab navigator and the bind. updateData replaces it, so selectedIndex or a
    * pager position can point past the end of a new list, which is why the height updates check
    * the size first.
    */
   public ArrayList<FlashSaleBean> dataList;
   public final CountDownFace countDownFace;
   public final IndexFirstItemPresenter presenter;
   /**
    * Set true by the constructor and cleared when the first bind with a non-empty list runs setup.
    * While it is true, updateData only stores the list. Once it is false, later binds only record
    * the holder.
    */
   public boolean initialized;
   /**
    * The last holder passed to onBindViewHolder. Every method that touches views reads it and
    * skips that work while it is null.
    */
   public IndexLitmitAdapter.IndexLitmitHolder currentHolder;
   /**
    * Rebuilt by setup and by each updateData after setup, always over the list stored at that
    * moment.
    */
   public IndexLimitPagerAdapter pagerAdapter;
   /**
    * Index of the sale in view. Tab clicks, page selection, the bind's active-sale search and
    * updateData all write it, and the flash-sale click event reads it.
    */
   public int selectedIndex;

   public final boolean isInitialized() {
      return this.initialized;
   }

   public final void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }

   @Override
   public int getItemViewType(int position) {
      // Every position reports the same type, taken from the shared item-type enum, because this
      // section has only one cell.
      return AdapterItemType.IndexLitmitAdapter.ordinal();
   }

   @Override
   @NotNull
   public LayoutHelper onCreateLayoutHelper() {
      // A single full-width cell on the split colour, with 8dp side padding and 6dp top padding
      // converted to pixels for the current screen.
      SingleLayoutHelper res = new SingleLayoutHelper();
      res.setBgColor(Colors.INSTANCE.getColor(this.activity, R.color.split));
      res.setPaddingLeft(DensityUtils.dp2px(this.activity, 8.0F));
      res.setPaddingRight(DensityUtils.dp2px(this.activity, 8.0F));
      res.setPaddingTop(DensityUtils.dp2px(this.activity, 6.0F));
      return res;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      // Forwarding keeps the tab bar's scroll state in step with pager swipes. Nothing happens
      // before a holder is bound.
      if (this.currentHolder != null) {
         IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
         if (holder != null) {
            MagicIndicator indicator = holder.getTabBar();
            if (indicator != null) {
               indicator.onPageScrollStateChanged(state);
            }
         }
      }

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (this.currentHolder != null) {
         IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
         if (holder != null) {
            MagicIndicator indicator = holder.getTabBar();
            if (indicator != null) {
               indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
         }
      }

   }

   @Override
   public void onPageSelected(int position) {
      // The tab bar is updated first, then the stored selection and the pager height follow.
      if (this.currentHolder != null) {
         IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
         if (holder != null) {
            MagicIndicator indicator = holder.getTabBar();
            if (indicator != null) {
               indicator.onPageSelected(position);
            }
         }
      }

      this.selectedIndex = position;
      // The guard keeps dataList.get in range when the list holds fewer entries than the pager has
      // pages. Each selected page resizes the pager to its own goods count.
      if (position < this.dataList.size()) {
         this.setViewPagerHeight(this.activity, this.dataList.get(position).getGoods().size());
      }

   }

   /**
    * Builds a new navigator over the current list, with one IndexLimitTimeBar title per sale. No
    * indicator is drawn, because getIndicator returns null.
    */
   private final CommonNavigator getCommonNavigator() {
      CommonNavigator commonNavigator = new CommonNavigator(this.activity);
      commonNavigator.setAdapter(new CommonNavigatorAdapter() {
         @Override
         public int getCount() {
            // Reads the field rather than a captured list, so the count follows whatever list is
            // stored when the navigator asks.
            return IndexLitmitAdapter.this.dataList.size();
         }

         @Override
         @NotNull
         public IPagerTitleView getTitleView(@Nullable Context context, final int index) {
            Object item = IndexLitmitAdapter.this.dataList.get(index);
            FlashSaleBean flashSaleBean = (FlashSaleBean)item;
            IndexLimitTimeBar indexLimitTimeBar = new IndexLimitTimeBar(context, flashSaleBean);
            ClickHelper.setOnClick(new ClickHelper.ClickListener() {
               @Override
               public final void onClick(View v) {
                  // The pager jumps without animation. If the page actually changes, the pager
                  // then calls onPageSelected, which updates the tab bar and the height.
                  IndexLitmitAdapter.this.selectedIndex = index;
                  if (IndexLitmitAdapter.this.currentHolder != null) {
                     IndexLitmitHolder holder = IndexLitmitAdapter.this.currentHolder;
                     if (holder != null) {
                        ViewPager viewPager = holder.getViewPager();
                        if (viewPager != null) {
                           viewPager.setCurrentItem(index, false);
                        }
                     }
                  }

               }
            }, indexLimitTimeBar);
            return indexLimitTimeBar;
         }

         @Override
         @Nullable
         public IPagerIndicator getIndicator(@Nullable Context context) {
            return null;
         }
      });
      return commonNavigator;
   }

   @Override
   @NotNull
   public IndexLitmitAdapter.IndexLitmitHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // Inflated without attaching to the parent, because the RecyclerView attaches the view
      // itself.
      View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_index_litmit, parent, false);
      return new IndexLitmitAdapter.IndexLitmitHolder(view);
   }

   @Override
   public void onBindViewHolder(@NotNull final IndexLitmitAdapter.IndexLitmitHolder holder, int position) {
      // Recorded on every bind, so forwarding and resizing act on the holder now on screen.
      this.currentHolder = holder;
      if (this.isInitialized() && this.dataList.size() > 0) {
         // Setup waits for a non-empty list, so a first bind with an empty list leaves it for a
         // later bind.
         this.setInitialized(false);
         holder.getTabBar().setNavigator(this.getCommonNavigator());
         holder.getViewPager().addOnPageChangeListener(this);
         holder.getTabBar().b(this.selectedIndex);
         if (this.dataList.size() > 0) {
            // The countdown is always driven by the first sale's end value multiplied by 1000,
            // whichever sale is selected. It writes into the two hour, two minute and two second
            // text views.
            this.countDownFace.startCountDown(this.dataList.get(0).getEnd() * 1000, holder.getTvH1(), holder.getTvH2(), holder.getTvM1(), holder.getTvM2(), holder.getTvS1(), holder.getTvS2());
            this.pagerAdapter = new IndexLimitPagerAdapter(this.activity, this.dataList, this.countDownFace, this.presenter);
            // Sizes the pager for the first sale before the adapter is attached. This works
            // because currentHolder was assigned at the top of this method.
            this.setViewPagerHeight(this.activity, this.dataList.get(0).getGoods().size());
            holder.getViewPager().setAdapter(this.pagerAdapter);
            // position is reused as the loop index, so the bind's own position argument is no
            // longer used after this point.
            position = 0;

            // Start on the first active flash sale
            for(int size = this.dataList.size(); position < size; ++position) {
               // If no sale has active equal to 1, the pager keeps the item it has after the
               // adapter is set, and selectedIndex keeps its earlier value.
               if (this.dataList.get(position).getActive() == 1) {
                  holder.getTabBar().b(position);
                  holder.getViewPager().setCurrentItem(position);
                  this.selectedIndex = position;
                  break;
               }
            }

            // selectedIndex follows the selected page, so this event reports the visible sale.
            ClickHelper.setOnClick(new ClickHelper.ClickListener() {
               @Override
               public final void onClick(View v) {
                  Analytics.events.onFlashSaleClick(selectedIndex);
               }
            }, holder.getLlContent());
         } else {
            return;
         }
      }

   }

   @Override
   public int getItemCount() {
      // vlayout shows this section as one cell. The list length decides the number of tabs and
      // pages, not the number of adapter rows.
      return 1;
   }

   /**
    * Once setup has run, the pager adapter and tab bar are rebuilt on the new list before the
    * rebind.
    */
   public final void updateData(@NotNull ArrayList<FlashSaleBean> list) {
      this.dataList = list;
      IndexLitmitAdapter.IndexLitmitHolder boundHolder = this.currentHolder;
      // If setup has not run yet, or no holder is bound, only the list is stored, and the notify
      // below lets the next bind perform setup.
      if (!this.isInitialized() && boundHolder != null) {
         this.pagerAdapter = new IndexLimitPagerAdapter(this.activity, list, this.countDownFace, this.presenter);
         boundHolder.getTabBar().setNavigator(this.getCommonNavigator());
         boundHolder.getViewPager().setAdapter(this.pagerAdapter);
         // selectedIndex is read back from the pager after the adapter swap rather than kept, and
         // the tab bar is told of it directly.
         this.selectedIndex = boundHolder.getViewPager().getCurrentItem();
         boundHolder.getTabBar().onPageSelected(this.selectedIndex);
         if (this.selectedIndex < list.size()) {
            this.setViewPagerHeight(this.activity, list.get(this.selectedIndex).getGoods().size());
         }
      }
      // Triggers a rebind. After setup, that bind only records the holder.
      this.notifyDataSetChanged();
   }

   /**
    * Shows the pager when the sale at pos has goods and sets it to GONE when it has none. pos must
    * be a valid index into dataList, because the lookup is unchecked.
    */
   public final void setPagerVisibility(int pos) {
      if (this.dataList.get(pos).getGoods().size() > 0) {
         if (this.currentHolder != null) {
            IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
            if (holder != null) {
               ViewGroup viewPager = holder.getViewPager();
               if (viewPager != null) {
                  viewPager.setVisibility(View.VISIBLE);
               }
            }
         }
      } else if (this.currentHolder != null) {
         IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
         if (holder != null) {
            ViewGroup viewPager = holder.getViewPager();
            if (viewPager != null) {
               viewPager.setVisibility(View.GONE);
            }
         }
      }

   }

   // Sets the pager height, 141dp per goods row
   private final void setViewPagerHeight(Context context, int size) {
      if (size > 0) {
         ViewGroup.LayoutParams layoutParams = null;
         IndexLitmitAdapter.IndexLitmitHolder holder = this.currentHolder;
         if (holder != null) {
            ViewGroup viewPager = holder.getViewPager();
            if (viewPager != null) {
               layoutParams = viewPager.getLayoutParams();
            }
         }

         // Each positive count sets the height. For 3 goods the height becomes 3 × dp2px(141),
         // and a count of 0 leaves it untouched.
         if (layoutParams != null) {
            layoutParams.height = DensityUtils.dp2px(context, 141.0F) * size;
            IndexLitmitAdapter.IndexLitmitHolder current = this.currentHolder;
            if (current != null) {
               ViewGroup viewPager = current.getViewPager();
               if (viewPager != null) {
                  // Assigning the params back is what makes the pager request a new layout at the
                  // new height.
                  viewPager.setLayoutParams(layoutParams);
               }
            }
         }
      }
   }

   /**
    * Takes the list as given. No views are touched here, because setup waits for a bind with data.
    */
   public IndexLitmitAdapter(@NotNull Activity activity, @NotNull ArrayList<FlashSaleBean> dataList, @NotNull CountDownFace countDownFace, @NotNull IndexFirstItemPresenter mPresenter) {
      super();
      this.activity = activity;
      this.dataList = dataList;
      this.countDownFace = countDownFace;
      this.presenter = mPresenter;
      this.initialized = true;
   }

   /**
    * Holds the views of one inflated flash-sale cell, each looked up once by id in the
    * constructor.
    */
   public static final class IndexLitmitHolder extends RecyclerView.ViewHolder {
      @NotNull
      public LinearLayout llContent;
      @NotNull
      public MagicIndicator tabBar;
      @NotNull
      public TextView tvH1;
      @NotNull
      public TextView tvH2;
      @NotNull
      public TextView tvM1;
      @NotNull
      public TextView tvM2;
      @NotNull
      public TextView tvS1;
      @NotNull
      public TextView tvS2;
      @NotNull
      public ViewPager viewPager;

      @NotNull
      public final LinearLayout getLlContent() {
         return this.llContent;
      }

      public final void setLlContent(@NotNull LinearLayout llContent) {
         this.llContent = llContent;
      }

      @NotNull
      public final MagicIndicator getTabBar() {
         return this.tabBar;
      }

      public final void setTabBar(@NotNull MagicIndicator tabBar) {
         this.tabBar = tabBar;
      }

      @NotNull
      public final ViewPager getViewPager() {
         return this.viewPager;
      }

      public final void setViewPager(@NotNull ViewPager viewPager) {
         this.viewPager = viewPager;
      }

      @NotNull
      public final TextView getTvH1() {
         return this.tvH1;
      }

      public final void setTvH1(@NotNull TextView tvH1) {
         this.tvH1 = tvH1;
      }

      @NotNull
      public final TextView getTvH2() {
         return this.tvH2;
      }

      public final void setTvH2(@NotNull TextView tvH2) {
         this.tvH2 = tvH2;
      }

      @NotNull
      public final TextView getTvM1() {
         return this.tvM1;
      }

      public final void setTvM1(@NotNull TextView tvM1) {
         this.tvM1 = tvM1;
      }

      @NotNull
      public final TextView getTvM2() {
         return this.tvM2;
      }

      public final void setTvM2(@NotNull TextView tvM2) {
         this.tvM2 = tvM2;
      }

      @NotNull
      public final TextView getTvS1() {
         return this.tvS1;
      }

      public final void setTvS1(@NotNull TextView tvS1) {
         this.tvS1 = tvS1;
      }

      @NotNull
      public final TextView getTvS2() {
         return this.tvS2;
      }

      public final void setTvS2(@NotNull TextView tvS2) {
         this.tvS2 = tvS2;
      }

      /**
       * The inflated layout must provide each id with the matching view type, or the cast fails.
       */
      public IndexLitmitHolder(@NotNull View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.llContent);
         this.llContent = (LinearLayout)view;
         view = itemView.findViewById(R.id.tabBar);
         this.tabBar = (MagicIndicator)view;
         view = itemView.findViewById(R.id.viewPager);
         this.viewPager = (ViewPager)view;
         view = itemView.findViewById(R.id.tvH1);
         this.tvH1 = (TextView)view;
         view = itemView.findViewById(R.id.tvH2);
         this.tvH2 = (TextView)view;
         view = itemView.findViewById(R.id.tvM1);
         this.tvM1 = (TextView)view;
         view = itemView.findViewById(R.id.tvM2);
         this.tvM2 = (TextView)view;
         view = itemView.findViewById(R.id.tvS1);
         this.tvS1 = (TextView)view;
         view = itemView.findViewById(R.id.tvS2);
         this.tvS2 = (TextView)view;
      }
   }
}
