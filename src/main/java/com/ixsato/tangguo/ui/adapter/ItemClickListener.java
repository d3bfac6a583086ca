/*
 * Routes a tap either to an ad jump, when built from an AdItemBean, or to a URL page opened from a
 * TabBean's link and title. Each constructor sets exactly one of the two fields and nulls the
 * other, and onClick checks adItem first.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

public final class ItemClickListener implements RxView.Action1 {
    private final TabBean bean;

    public final AdItemBean adItem;

    @Override
    public final void onClick(View it) {
        // An ad item opens as an ad.
        if (adItem != null) {
            AppRoute.Companion.adJump(adItem);
            return;
        }
        // Reached only for instances built from a TabBean, because the ad constructor always
        // returns earlier through the adItem check.
        AppRoute.Companion.jumpToUrl(this.bean.getLink(), this.bean.getTitle(), false, false, 0);
    }

    public ItemClickListener(TabBean bean) {
        this.bean = bean;
        this.adItem = null;
    }

    public ItemClickListener(AdItemBean adItemBean) {
        this.bean = null;
        this.adItem = adItemBean;
    }
}
