package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import shared.lib.core.common.Analytics;
import shared.lib.core.util.ClickUtils;

/**
 * Shared, stateless listener that opens the "gift" page. The same instance is bound to each title
 * row.
 */
public final class GiftClickListener implements ClickUtils.ClickListener {

        public static final GiftClickListener INSTANCE = new GiftClickListener();

        @Override
        public final void onClick(View it) {
            Analytics.INSTANCE.openPage("gift");
        }
}
