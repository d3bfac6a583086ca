package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.utils.ClickUtils;

public final class ItemClickListener implements ClickUtils.OnClickAction {
    private final TabBean bean;

    @Override
    public final void onClick(View it) {
        // Link and title are read at click time from the bean captured when the row was bound.
        Analytics.openLink(Analytics.INSTANCE, this.bean.getLink(), this.bean.getTitle(), false, false, 8, (Object) null);
    }

    /**
     * Holds the bean whose link and title the click opens.
     */
    public ItemClickListener(TabBean bean) {
        this.bean = bean;
    }
}
