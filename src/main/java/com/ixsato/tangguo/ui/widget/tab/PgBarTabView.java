/*
 * Builds one tab for a vertical tab layout from a privileges entry, showing a class title and a
 * count badge. The tab layout calls setChecked, which recolours both texts and swaps the badge's
 * background drawable between a selected one and an unselected one. Child views come from a
 * per-instance id map that is filled on first lookup.
 */
package com.ixsato.tangguo.ui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.PrivilegesBean;

import java.util.HashMap;

import q.rorbin.verticaltablayout.widget.QTabView;

@SuppressLint({"SetTextI18n", "ViewConstructor"})
public final class PgBarTabView extends QTabView {
   public final int selectedTextColor;
   public final int deselectedTextColor;

   @Override
   @SuppressLint({"ResourceAsColor"})
   public void setChecked(boolean checked) {
      super.setChecked(checked);
      // The state is read back after the parent stores it. When checked, the badge text uses the
      // same value as selectedTextColor. When unchecked, it uses #999999 rather than the title's
      // #555555, so the badge and the title differ in colour.
      if (this.isChecked()) {
         ((TextView)this._$_findCachedViewById(R.id.tvTitle)).setTextColor(this.selectedTextColor);
         ((TextView)this._$_findCachedViewById(R.id.tvNum)).setBackgroundResource(R.drawable.gradient_bg_yellow_fbeece_c15);
         ((TextView)this._$_findCachedViewById(R.id.tvNum)).setTextColor(Color.parseColor("#c09755"));
      } else {
         ((TextView)this._$_findCachedViewById(R.id.tvTitle)).setTextColor(this.deselectedTextColor);
         ((TextView)this._$_findCachedViewById(R.id.tvNum)).setBackgroundResource(R.drawable.bg_white_f2_c15);
         ((TextView)this._$_findCachedViewById(R.id.tvNum)).setTextColor(Color.parseColor("#999999"));
      }

   }

   public PgBarTabView(Context context, PrivilegesBean tabBean) {
      super(context);
      this.selectedTextColor = Color.parseColor("#c09755");
      this.deselectedTextColor = Color.parseColor("#555555");
      LayoutInflater.from(context).inflate(R.layout.layout_bar_pg, this);
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      // Both texts are filled once here from the bean, and nothing rereads the bean afterwards, so
      // later changes to it do not appear.
      tvTitle.setText(tabBean.getClass_title());
      TextView tvNum = (TextView)this._$_findCachedViewById(R.id.tvNum);
      tvNum.setText(tabBean.getClass_num());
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
