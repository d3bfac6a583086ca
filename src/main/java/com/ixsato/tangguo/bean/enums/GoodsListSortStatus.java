package com.ixsato.tangguo.bean.enums;

/**
 * The sort of a goods list, as its `order` parameter sends it: the codes of the server's
 * search/order and search/listorder items. Java, as Kotlin callers read it both as `order` and as
 * `getOrder()`.
 */
public enum GoodsListSortStatus {
    DEFAULT(0),
    XIAOLIANG_UP(1),
    XIAOLIANG_DOWN(2),
    PRICE_UP(3),
    PRICE_DOWN(4);

    private final int order;

    GoodsListSortStatus(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
