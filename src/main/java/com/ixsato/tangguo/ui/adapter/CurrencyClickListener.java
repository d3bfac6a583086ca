package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import shared.lib.core.common.Analytics;
import shared.lib.core.util.ClickUtils;

/**
 * Shared, stateless listener that opens the "currencyEx" page. The same instance is bound on every
 * bind.
 */
public final class CurrencyClickListener implements ClickUtils.ClickListener {

        public static final CurrencyClickListener INSTANCE = new CurrencyClickListener();

        @Override
        public final void onClick(View it) {
            Analytics.INSTANCE.openPage("currencyEx");
        }
}
