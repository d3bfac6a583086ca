/*
 * Renders one title in a pager indicator: a category name with an underline that is shown only
 * while the tab is selected. The indicator calls onSelected and onDeselected, which switch the
 * line's visibility and the title between two colours parsed once in the constructor. onEnter and
 * onLeave are empty, so nothing changes gradually while the user swipes between pages. Views are
 * found through an id map that is created on first use.
 */
package com.ixsato.tangguo.ui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CatBean;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@SuppressLint({"ViewConstructor"})
public final class GoodsDetailTitleBar extends LinearLayout implements IPagerTitleView {
   public final int selectedTextColor;
   public final int deselectedTextColor;

   @Override
   public void onDeselected(int p0, int p1) {
      View line = this._$_findCachedViewById(R.id.line);
      // View.GONE, so the deselected underline takes no space.
      line.setVisibility(View.GONE);
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setTextColor(this.deselectedTextColor);
   }

   @Override
   public void onEnter(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onLeave(int p0, int p1, float p2, boolean p3) {
   }

   @Override
   public void onSelected(int p0, int p1) {
      View line = this._$_findCachedViewById(R.id.line);
      line.setVisibility(View.VISIBLE);
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setTextColor(this.selectedTextColor);
   }

   public GoodsDetailTitleBar(Context context, CatBean tabData) {
      super(context);
      // The colours are parsed from fixed strings once per instance and are then only read by the
      // two selection callbacks.
      this.selectedTextColor = Color.parseColor("#000000");
      this.deselectedTextColor = Color.parseColor("#999999");
      LayoutInflater.from(context).inflate(R.layout.ranking_title_bar, this);
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setText(tabData.getTitle());
      // The underline takes the selected title colour. Until the first selection callback, its
      // visibility is whatever the inflated layout declares.
      this._$_findCachedViewById(R.id.line).setBackgroundColor(this.selectedTextColor);
   }

   // Emptying the map makes each following lookup search the view tree again and store the fresh
   // result.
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
