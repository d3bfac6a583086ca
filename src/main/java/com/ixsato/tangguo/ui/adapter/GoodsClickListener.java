package com.ixsato.tangguo.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsato.tangguo.bean.GoodsInfoBean;
import com.ixsato.tangguo.common.Analytics;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes clicks for one goods row. The share label calls Analytics.share, and the row container
 * calls Analytics.track. Any other view does nothing.
 */
public final class GoodsClickListener implements RxView.Action1 {
    public final TextView shareView;

    public final GoodsInfoBean bean;

    public final RelativeLayout layout;

    @Override
    public final void onClick(View view) {
        if (Intrinsics.areEqual(view, this.shareView)) {
            Analytics.INSTANCE.share(this.bean);
        } else if (Intrinsics.areEqual(view, this.layout)) {
            Analytics.INSTANCE.track(this.bean);
        }
    }

    public GoodsClickListener(TextView shareView, GoodsInfoBean bean, RelativeLayout layout) {
        this.shareView = shareView;
        this.bean = bean;
        this.layout = layout;
    }
}
