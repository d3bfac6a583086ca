/*
 * Builds one tab for a vertical tab layout from a goods classification entry, with a title and a
 * divider that is visible only on the checked tab. The constructor inflates the layout into the
 * view itself and fills the title. After that, the tab layout drives the look through setChecked.
 * Child views are fetched through a per-instance map, so each id is searched for once and later
 * calls reuse the stored reference.
 */
package com.ixsato.tangguo.ui.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.GoodsClassifyBean;

import com.ixsato.tangguo.utils.Util;

import java.util.HashMap;

import q.rorbin.verticaltablayout.widget.QTabView;

@SuppressLint("ViewConstructor")
public final class GcTabView extends QTabView {
   public GcTabView(Context context, GoodsClassifyBean tabBean) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.layout_bar_mc, this);
      // This runs after inflation so that tvTitle exists, and the text is taken from the bean's
      // title as it is.
      TextView tvTitle = (TextView)this._$_findCachedViewById(R.id.tvTitle);
      tvTitle.setText(tabBean.getTitle());
   }

   @Override
   public void setChecked(boolean checked) {
      // The parent stores the new state first, and the branch below reads it back through
      // isChecked, so the title colour and the divider follow the stored state.
      super.setChecked(checked);
      if (this.isChecked()) {
         ((TextView)this._$_findCachedViewById(R.id.tvTitle)).setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.yellow_da9e36));
         View vDivider = this._$_findCachedViewById(R.id.vDivider);
         // The other branch uses View.GONE, so the hidden divider takes no space.
         vDivider.setVisibility(View.VISIBLE);
      } else {
         ((TextView)this._$_findCachedViewById(R.id.tvTitle)).setTextColor(Util.INSTANCE.getResColor(this.getContext(), R.color.black));
         View vDivider = this._$_findCachedViewById(R.id.vDivider);
         vDivider.setVisibility(View.GONE);
      }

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

      // A lookup that finds nothing is stored as null, and because get then returns null again,
      // that id is searched on every call.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public HashMap viewCache;
}
