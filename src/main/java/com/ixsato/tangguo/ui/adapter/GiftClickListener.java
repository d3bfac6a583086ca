/*
 * Click action that opens the "gift" page through AppRoute. CcShopAdapter reuses the single
 * INSTANCE for its title row.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

public final class GiftClickListener implements RxView.Action1 {

        public static final GiftClickListener INSTANCE = new GiftClickListener();

        @Override
        public final void onClick(View it) {
            AppRoute.Companion.openPage("gift");
        }
}
