/*
 * Adds one boolean, shop, to PageBean page data of GoodsInfoBean items; it starts false when built
 * without arguments.
 */
package com.ixsato.tangguo.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpgradeVipBean extends PageBean<GoodsInfoBean> {
    public boolean shop;

    public UpgradeVipBean(boolean shop) {
        super(false, null, 3, null);
        this.shop = shop;
    }

    // Arguments whose bit is set in mask take their default value
    public UpgradeVipBean(boolean shop, int mask, DefaultConstructorMarker marker) {
        // A set bit 1 forces shop to false, whatever value was passed.
        this((mask & 1) != 0 ? false : shop);
    }

    public final boolean getShop() {
        return this.shop;
    }

    public UpgradeVipBean() {
        this(false, 1, null);
    }

    public final void setShop(boolean shop) {
        this.shop = shop;
    }
}
