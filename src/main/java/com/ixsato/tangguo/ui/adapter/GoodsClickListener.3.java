package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.utils.RxView;

/**
 * Holds the bound product so that a tap reports exactly that item to Analytics.
 */
public final class GoodsClickListener implements RxView.Action1 {

    public final GoodsInfoBean bean;

    public GoodsClickListener(GoodsInfoBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        Analytics.INSTANCE.onGoodsClick(bean);
    }
}
