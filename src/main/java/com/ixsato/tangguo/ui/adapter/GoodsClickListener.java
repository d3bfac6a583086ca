package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes clicks for one goods row. The share label opens the goods' share page, and the row
 * container (or any view, when the listener has only the goods) opens the goods. Any other view
 * does nothing.
 */
public final class GoodsClickListener implements RxView.Action1 {
    public final TextView shareView;

    public final GoodsInfoBean bean;

    public final RelativeLayout layout;

    @Override
    public final void onClick(View view) {
        if (Intrinsics.areEqual(view, this.shareView)) {
            AppRoute.Companion.jumpToShare(this.bean);
        } else if (this.layout == null || Intrinsics.areEqual(view, this.layout)) {
            AppRoute.Companion.goodsJump(this.bean);
        }
    }

    public GoodsClickListener(TextView shareView, GoodsInfoBean bean, RelativeLayout layout) {
        this.shareView = shareView;
        this.bean = bean;
        this.layout = layout;
    }

    public GoodsClickListener(GoodsInfoBean bean) {
        this(null, bean, null);
    }
}
