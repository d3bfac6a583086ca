package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.helper.Analytics;
import com.ixsato.tangguo.util.RxView;

/**
 * A click reports its one goods item to Analytics and does nothing else.
 */
public final class GoodsClickListener implements RxView.Action1 {

    public final GoodsInfoBean goods;

    @Override
    public final void onClick(View view) {
        Analytics.INSTANCE.onGoodsClick(goods);
    }

    public GoodsClickListener(GoodsInfoBean goods) {
        this.goods = goods;
    }
}
