/*
 * Click action that opens the "currencyEx" page through AppRoute. CcInfoAdapter reuses the single
 * INSTANCE for its tvClick button.
 */
package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

public final class CurrencyClickListener implements RxView.Action1 {

        public static final CurrencyClickListener INSTANCE = new CurrencyClickListener();

        @Override
        public final void onClick(View it) {
            AppRoute.Companion.openPage("currencyEx");
        }
}
