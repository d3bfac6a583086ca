package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.utils.RxView;

/**
 * Holds the bound ad item so that a button tap reports exactly that item to Analytics.
 */
public final class AdClickListener implements RxView.Action1 {

    public final AdItemBean bean;

    public AdClickListener(AdItemBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        Analytics.INSTANCE.onAdClick(bean);
    }
}
