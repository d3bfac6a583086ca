package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.MoBean;
import com.ixsato.tangguo.helper.Analytics;
import com.ixsato.tangguo.util.ClickUtil;

/**
 * Opens the order list that matches the header's type, passing the header's data; any other type
 * does nothing.
 */
public final class OrderClickListener implements ClickUtil.OnViewClickListener {
    @Override
    public final void onClick(View v) {
        // A null type throws NullPointerException in this switch.
        switch (this.bean.getType()) {
            case "shopOrder":
                Analytics.INSTANCE.build("/sweet/SelfOrderActivity").withString("data", this.bean.getData()).navigation();
                break;
            case "order":
                Analytics.INSTANCE.build("/sweet/OrderActivity").withString("data", this.bean.getData()).navigation();
                break;
        }

    }

    public OrderClickListener(MoBean bean) {
        this.bean = bean;
    }

    public final MoBean bean;
}
