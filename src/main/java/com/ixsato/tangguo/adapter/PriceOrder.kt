/*
 * Sort modes for goods lists, each carrying a numeric order code.
 */
package com.ixsato.tangguo.adapter

enum class PriceOrder(val order: Int) {
    DEFAULT(0),
    NEWEST(1),
    PRICE_UP(2),
    PRICE_DOWN(3),
    COUPON_UP(4),
    COUPON_DOWN(5)
}
