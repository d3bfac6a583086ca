/*
 * Shows one SKU dimension as a title and a group of selectable option items, and tracks which
 * option is chosen in it. The constructor inflates the layout, picks up any option already marked
 * active, wraps each option in a GoodsSkuItemView and adds it to the group view with a click
 * handler that toggles the selection and reports it through SkuClickFace. The choice is held in
 * lastIndex, chooseTitle and chooseIds, which the constructor, the click handler and
 * updateSelection always update together. updateSelection later disables options whose key is
 * absent from a combined id string.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.face.SkuClickFace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

@SuppressLint("ViewConstructor")
public final class GoodsSkuView extends LinearLayout {
    public HashMap _$_findViewCache;

    public final String tabId;
    /**
     * Child position in the group view of the chosen option, or -1 when none is chosen; items are
     * added in list order, so it equals the list index.
     */
    public int lastIndex;

    public String title;

    public String chooseTitle;

    /**
     * Holds tabId, a colon and the item id of the chosen option, for example tab 3 and item 12
     * give 3:12, or an empty string when none is chosen.
     */
    public String chooseIds;

    public GoodsSkuView(Context context, TabBean tabBean, final SkuClickFace face) {
        super(context);
        this.title = tabBean.getTitle();
        this.chooseTitle = "";
        this.lastIndex = -1;
        this.chooseIds = "";
        this.tabId = tabBean.getId();
        LayoutInflater.from(context).inflate(R.layout.goods_sku_view, this);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvTitle);
        textView.setText(tabBean.getTitle());
        ArrayList<TableItemBean> list = tabBean.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TableItemBean tableItemBean = list.get(i);
            final TableItemBean tableItemBean2 = tableItemBean;
            // Each item records its list position through setType before its view is built.
            tableItemBean2.setType(i);
            // If several items arrive active, the last one wins, because each later match
            // overwrites all three selection fields.
            if (tableItemBean2.getActive()) {
                this.chooseTitle = tableItemBean2.getTitle();
                this.chooseIds = this.tabId + ":" + tableItemBean2.getId();
                this.lastIndex = i;
            }
            LinearLayout goodsSkuItemView = new GoodsSkuItemView(context, tableItemBean2);
            // Toggles the clicked item and deselects the previously chosen one
            goodsSkuItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    if (clicked instanceof GoodsSkuItemView) {
                        GoodsSkuItemView itemView = (GoodsSkuItemView) clicked;
                        // An item that cannot be chosen ignores clicks entirely, including
                        // deselection, and the face is not notified.
                        if (!itemView.getCanChoose()) {
                            return;
                        }
                        // Clicking the already active item clears the selection, leaving nothing
                        // chosen in this dimension.
                        if (itemView.getActive()) {
                            GoodsSkuView.this.lastIndex = -1;
                            GoodsSkuView.this.setChooseTitle("");
                            GoodsSkuView.this.setChooseIds("");
                            GoodsSkuItemView.setState$default(itemView, false, false, 2, null);
                        } else {
                            // The previous choice is found by its stored position and shown
                            // inactive before the new one is marked, so the switch leaves a single
                            // active item.
                            if (GoodsSkuView.this.lastIndex != -1) {
                                View childAt = ((GroupLayout) GoodsSkuView.this._$_findCachedViewById(R.id.groupView))
                                        .getChildAt(GoodsSkuView.this.lastIndex);
                                if (childAt instanceof GoodsSkuItemView) {
                                    GoodsSkuItemView.setState$default((GoodsSkuItemView) childAt, false, false, 2, null);
                                }
                            }
                            GoodsSkuView.this.lastIndex = itemView.getIndex();
                            GoodsSkuView.this.setChooseTitle(itemView.getTitle());
                            // Uses the id of the bean captured for this item, so the key has the
                            // same form the constructor builds.
                            GoodsSkuView.this.setChooseIds(GoodsSkuView.this.getTabId() + ":" + tableItemBean2.getId());
                            GoodsSkuItemView.setState$default(itemView, true, false, 2, null);
                        }
                        // This runs after the state change, so the flag is the negation of the
                        // item's new active state: false after a select, true after a deselect.
                        face.onSkuClick(GoodsSkuView.this.getTabId(), tableItemBean2.getId(), !itemView.getActive());
                    }
                }
            });
            ((GroupLayout) _$_findCachedViewById(R.id.groupView)).addView(goodsSkuItemView);
        }
    }

    public final String getChooseIds() {
        return this.chooseIds;
    }

    public final String getChooseTitle() {
        return this.chooseTitle;
    }

    public final String getTabId() {
        return this.tabId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setChooseIds(String chooseIds) {
        this.chooseIds = chooseIds;
    }

    public final void setChooseTitle(String chooseTitle) {
        this.chooseTitle = chooseTitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Only items whose "tabId:itemId" key appears in searchId stay choosable
    public final void updateSelection(String searchId) {
        // Walks every child of the group; children that are not option items are skipped.
        LinearLayout linearLayout = (GroupLayout) _$_findCachedViewById(R.id.groupView);
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((GroupLayout) _$_findCachedViewById(R.id.groupView)).getChildAt(i);
            if (childAt instanceof GoodsSkuItemView) {
                // The key must stand whole, so "3:1" is not found inside "3:12" or "13:1". Items
                // that match keep their active state.
                String key = Pattern.quote(this.tabId + ':' + ((GoodsSkuItemView) childAt).getSkuId());
                // Pattern.quote makes the key literal, so a character such as a dot in an id
                // matches only itself; the digit guards then reject a match that is part of a
                // longer number.
                if (!Pattern.compile("(?<!\\d)" + key + "(?!\\d)").matcher(searchId).find()) {
                    // When an active item drops out, the stored selection is cleared too, so
                    // getChooseIds stops returning a key that is no longer offered.
                    if (((GoodsSkuItemView) childAt).getActive()) {
                        this.lastIndex = -1;
                        this.chooseTitle = "";
                        this.chooseIds = "";
                    }
                    ((GoodsSkuItemView) childAt).setState(false, false);
                } else {
                    ((GoodsSkuItemView) childAt).setState(((GoodsSkuItemView) childAt).getActive(), true);
                }
            }
        }
    }

    /**
     * Same id cache as the card view: a hit is returned directly, and a miss stores null and is
     * searched again next time.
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
     * Empties the cache so later lookups search the hierarchy again.
     */
    public void clearCachedViews() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
