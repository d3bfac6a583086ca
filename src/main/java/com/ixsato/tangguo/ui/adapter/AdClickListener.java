package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.AdItemBean;

import lib.shared.core.handler.AdClickHandler;
import lib.shared.core.util.ViewClickHelper;

/**
 * A click action tied to one ad bean. Every tap hands that same bean to AdClickHandler.
 */
public final class AdClickListener implements ViewClickHelper.ClickAction {

    public final AdItemBean bean;

    @Override
    public final void onClick(View view) {
        AdClickHandler.INSTANCE.handle(bean);
    }

    public AdClickListener(AdItemBean bean) {
        this.bean = bean;
    }
}
