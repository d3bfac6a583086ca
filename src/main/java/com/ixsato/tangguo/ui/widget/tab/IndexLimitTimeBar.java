/*
 * Shows one slot of a time-limited sale in a pager indicator: the entry's time in tvTitle and its
 * title in a state label, tvState. Selecting the slot gives the state label a drawable background
 * and its own text colour. Deselecting it sets the background to transparent and greys both texts.
 * All three colours are resolved from resources once in the constructor. onEnter and onLeave do
 * nothing, so the look changes only when a page is fully selected or deselected.
 */
package com.ixsato.tangguo.ui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.FlashSaleBean;

import com.ixsato.tangguo.utils.Util;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@SuppressLint({"ViewConstructor"})
public final class IndexLimitTimeBar extends LinearLayout implements IPagerTitleView {
   public final int selectedTextColor;
   public final int deselectedTextColor;
   public final int selectedStateTextColor;

   @Override
   public void onDeselected(int p0, int p1) {
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setTextColor(this.deselectedTextColor);
      TextView tvState = (TextView)this._$_findCachedViewById(R.id.tvState);
      // When deselected, the state label loses its background and takes the same grey as the
      // title, so the two texts match.
      tvState.setBackgroundResource(R.color.transparent);
      // Looking the label up again costs only a map read, because the first lookup stored it.
      tvState = (TextView)this._$_findCachedViewById(R.id.tvState);
      tvState.setTextColor(this.deselectedTextColor);
   }

   @Override
   public void onEnter(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onLeave(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onSelected(int p0, int p1) {
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setTextColor(this.selectedTextColor);
      TextView tvState = (TextView)this._$_findCachedViewById(R.id.tvState);
      // The background and the text colour are set as a pair here and reset as a pair in
      // onDeselected, so a slot never keeps only half of the selected look.
      tvState.setBackgroundResource(R.drawable.bg_black_c20);
      tvState = (TextView)this._$_findCachedViewById(R.id.tvState);
      tvState.setTextColor(this.selectedStateTextColor);
   }

   public IndexLimitTimeBar(Context context, FlashSaleBean tab) {
      super(context);
      this.deselectedTextColor = Util.INSTANCE.getResColor(context, R.color.text_999);
      this.selectedTextColor = Util.INSTANCE.getResColor(context, R.color.black);
      this.selectedStateTextColor = Util.INSTANCE.getResColor(context, R.color.yellow_fbeece);
      LayoutInflater.from(context).inflate(R.layout.layout_bar_index_litmit, this);
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      // The time goes into tvTitle and the bean's title goes into tvState, not title into title.
      tvTitle.setText(tab.getTime());
      TextView tvState = (TextView)this._$_findCachedViewById(R.id.tvState);
      tvState.setText(tab.getTitle());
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
