package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.ixsato.tangguo.bean.OrderBean;

import app.shared.core.route.Analytics;
import app.shared.core.util.ClickHelper;

/**
 * Sends a tap on an order row to a destination chosen by the bean's type string.
 */
public final class OrderClickListener implements ClickHelper.OnViewClickListener {
    public final OrderBean bean;

    public OrderClickListener(OrderBean orderBean) {
        this.bean = orderBean;
    }

    @Override
    public final void onClick(View it) {
        String type = this.bean.getType();
        // A switch on a String throws NullPointerException when the type is null. Unrecognised
        // types do nothing.
        switch (type) {
            case "equityCardOrder":
                Analytics.INSTANCE.launchModule("moOne");
                return;
            case "appUrl":
                Analytics analytics = Analytics.INSTANCE;
                String data = this.bean.getData();
                Analytics.openUrl(analytics, data, "", false, false, 12, null);
                return;
            case "order":
                // Opens the order screen with the bean's data passed under the key "data".
                Analytics.INSTANCE.buildRoute("/sweet/OrderActivity").withString("data", this.bean.getData()).navigation();
                return;
            case "shopOrder":
                Analytics.INSTANCE.navigateTo("/sweet/SelfOrderActivity");
                return;
            default:
                return;
        }
    }
}
