/*
 * Builds a card for one upgrade equity: the constructor stores the equity, inflates its layout
 * into this view and fills it at once, so populateViews runs only after inflation has put the
 * child views in place. Goods previews, title and description come from the equity, and a click on
 * the content area passes the equity's type and data to the app's ad routing. Every view lookup
 * goes through a per-instance id cache.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.bean.UpgradeBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.RxView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class EquityLayout extends LinearLayout {
    public HashMap _$_findViewCache;

    /**
     * Read both while populating and later inside the click listener, so a click routes with the
     * equity given at construction.
     */
    public final UpgradeBean.Equity bean;

    public EquityLayout(Context context, UpgradeBean.Equity equity) {
        super(context);
        this.bean = equity;
        // Passing this as root attaches the inflated children to this view, which is what lets
        // findViewById in the cache helper reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_eruity, this);
        populateViews(context);
    }

    @SuppressLint({"SetTextI18n"})
    public final void populateViews(Context context) {
        ArrayList<GoodsInfoBean> list = bean.getList();
        // An empty list hides the whole goods row, one item fills slot 1 and hides slot 2, and two
        // items fill both slots; lists longer than two only make the row visible.
        if (list.size() == 0) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.llGoods);
            linearLayout.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.llGoods);
            linearLayout2.setVisibility(View.VISIBLE);
            if (list.size() == 1) {
                GoodsInfoBean goodsInfoBean = list.get(0);
                ImageViewBind.Companion.setImage(context, (ImageView) _$_findCachedViewById(R.id.ivImg1), goodsInfoBean.getPic(), null, "round", 15);
                TextView textView = (TextView) _$_findCachedViewById(R.id.tvPrice1);
                // The price is shown as the yen sign followed by endprice as returned, for example
                // endprice 9.9 gives ¥9.9; no number formatting is applied here.
                textView.setText("¥" + goodsInfoBean.getEndprice());
                FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.flImg2);
                frameLayout.setVisibility(View.GONE);
            }
            // Slot 2's frame is not touched on this path, so it keeps the visibility it was
            // inflated with.
            if (list.size() == 2) {
                GoodsInfoBean goodsInfoBean2 = list.get(0);
                ImageViewBind.Companion.setImage(context, (ImageView) _$_findCachedViewById(R.id.ivImg1), goodsInfoBean2.getPic(), null, "round", 15);
                TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvPrice1);
                textView2.setText("¥" + goodsInfoBean2.getEndprice());
                GoodsInfoBean goodsInfoBean3 = list.get(1);
                ImageViewBind.Companion.setImage(context, (ImageView) _$_findCachedViewById(R.id.ivImg2), goodsInfoBean3.getPic(), null, "round", 15);
                TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvPrice2);
                textView3.setText("¥" + goodsInfoBean3.getEndprice());
            }
        }
        TextView textView4 = (TextView) _$_findCachedViewById(R.id.tvEnjoyEquity);
        textView4.setText(bean.getTitle());
        TextView textView5 = (TextView) _$_findCachedViewById(R.id.tvEquityDesc);
        textView5.setText(bean.getDesc());
        // Clicking the content opens the equity's target as an ad item
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public final void onClick(View view) {
                // A new AdItemBean is built on each click, and only its type and data are set from
                // the equity.
                AdItemBean adItemBean = new AdItemBean();
                adItemBean.setType(EquityLayout.this.bean.getType());
                adItemBean.setData(EquityLayout.this.bean.getData());
                AppRoute.Companion.adJump(adItemBean);
            }
        }, (LinearLayout) _$_findCachedViewById(R.id.llContent));
    }

    /**
     * Returns a view by id, searching the hierarchy once and reusing the result afterwards. A
     * failed search stores null, which get cannot tell apart from an absent entry, so a missing id
     * is searched again on every call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this._$_findViewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    /**
     * Empties the cache so the next lookup searches the hierarchy again; after child views are
     * replaced, skipping this would return the old views.
     */
    public void clearCachedViews() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
