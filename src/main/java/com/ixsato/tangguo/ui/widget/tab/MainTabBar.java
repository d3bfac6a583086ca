/*
 * Builds one main-menu tab for a pager indicator from a menu item bean, holding an icon and a
 * title. The constructor sets only the title text, so the icon and the title colour stay as the
 * layout declares until the indicator first calls onSelected or onDeselected. Each of those
 * callbacks picks an icon source: a remote image string when it is non-empty, otherwise a bundled
 * drawable id from the bean, with separate fields for the active and inactive states. The stored
 * index is read on every deselection, so setIndex changes the outcome of later calls.
 */
package com.ixsato.tangguo.ui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.MainMenuItemBean;

import app.base.common.utils.ClipboardUtils;
import app.base.common.utils.ImageLoader2;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@SuppressLint({"ViewConstructor"})
public final class MainTabBar extends LinearLayout implements IPagerTitleView {
   public final int selectedTextColor;
   public final int deselectedTextColor;
   public MainMenuItemBean menuItem;
   public int index;

   @Override
   public void onDeselected(int p0, int p1) {
      // The tab at position 2 never loads the bean's inactive image when deselected. onSelected
      // has no such case, so this tab still shows its active image when selected.
      if (this.index == 2) {
         ((ImageView)this._$_findCachedViewById(R.id.imageView)).setImageResource(ClipboardUtils.Companion.getColor(this.getContext(), R.color.transparent));
      } else if (this.menuItem.getImg().length() > 0) {
         // mask 48: the last two parameters take their default values
         ImageLoader2.loadImage$default(ImageLoader2.INSTANCE, this.getContext(), (ImageView)this._$_findCachedViewById(R.id.imageView), this.menuItem.getImg(), "fitCenter", null, 0, 48, null);
      } else {
         ((ImageView)this._$_findCachedViewById(R.id.imageView)).setImageResource(this.menuItem.getImgRes());
      }

      ((TextView)this._$_findCachedViewById(R.id.titleView)).setTextColor(this.deselectedTextColor);
   }

   @Override
   public void onEnter(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onLeave(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onSelected(int p0, int p1) {
      // This makes the same choice as deselection but uses the active fields: a non-empty active
      // string is loaded with fitCenter scaling, and otherwise actionImgRes is shown.
      if (this.menuItem.getActive().length() > 0) {
         ImageLoader2.loadImage$default(ImageLoader2.INSTANCE, this.getContext(), (ImageView)this._$_findCachedViewById(R.id.imageView), this.menuItem.getActive(), "fitCenter", null, 0, 48, null);
      } else {
         ((ImageView)this._$_findCachedViewById(R.id.imageView)).setImageResource(this.menuItem.getActionImgRes());
      }

      ((TextView)this._$_findCachedViewById(R.id.titleView)).setTextColor(this.selectedTextColor);
   }

   public final int getIndex() {
      return this.index;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public MainTabBar(Context context, MainMenuItemBean tabData, int index) {
      super(context);
      this.menuItem = tabData;
      this.index = index;
      this.selectedTextColor = Color.parseColor("#111111");
      this.deselectedTextColor = Color.parseColor("#000000");
      LayoutInflater.from(context).inflate(R.layout.layout_bar_main, this);
      TextView titleView = (TextView)this._$_findCachedViewById(R.id.titleView);
      titleView.setText(this.menuItem.getTitle());
   }

   public void _$_clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   // Looks a view up by id once and keeps it for later calls.
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public HashMap viewCache;
}
