package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;

import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

/**
 * A click action tied to one ad bean. Every tap hands that same bean to AppRoute.adJump.
 */
public final class AdClickListener implements RxView.Action1 {

    public final AdItemBean bean;

    @Override
    public final void onClick(View view) {
        AppRoute.Companion.adJump(bean);
    }

    public AdClickListener(AdItemBean bean) {
        this.bean = bean;
    }
}
