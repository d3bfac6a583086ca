package com.ixsato.tangguo.ui.adapter;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsato.tangguo.bean.MoBean;
import com.ixsato.tangguo.bean.OrderBean;
import com.ixsato.tangguo.utils.AppRoute;
import com.ixsato.tangguo.utils.RxView;

/**
 * Opens the order list that matches the header's (or the order's) type, passing its data; an
 * equity-card order opens the equity-card orders, an app url its web page; any other type does
 * nothing.
 */
public final class OrderClickListener implements RxView.Action1 {
    @Override
    public final void onClick(View v) {
        String data = bean != null ? bean.getData() : order.getData();
        // A null type throws NullPointerException in this switch.
        switch (bean != null ? bean.getType() : order.getType()) {
            case "shopOrder":
                ARouter.getInstance().build("/sweet/SelfOrderActivity").withString("data", data).navigation();
                break;
            case "order":
                ARouter.getInstance().build("/sweet/OrderActivity").withString("data", data).navigation();
                break;
            case "equityCardOrder":
                AppRoute.Companion.openPage("moOne");
                break;
            case "appUrl":
                AppRoute.Companion.jumpToUrl(data, "", false, false, 0);
                break;
        }

    }

    public OrderClickListener(MoBean bean) {
        this.bean = bean;
        this.order = null;
    }

    public OrderClickListener(OrderBean orderBean) {
        this.bean = null;
        this.order = orderBean;
    }

    public final OrderBean order;

    public final MoBean bean;
}
