package com.ixsato.tangguo.utils

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.common.CommonDataManager

/**
 * What a goods or an order earns the user, as the goods lists show it: a user outside a team
 * (is_team 0) gets commission_money unless up_commission_money is "0"; everyone else gets
 * up_commission_money. An order earns its user_money.
 */
object CouponPriceUtils {

    fun getCommission(goods: GoodsInfoBean): String =
        if (CommonDataManager.userInfo?.is_team == 0 && goods.up_commission_money != "0") goods.commission_money
        else goods.up_commission_money

    /** The price after coupon, as the goods detail shows it: "¥" and endprice. */
    fun getPriceText(goods: GoodsInfoBean): String = "¥" + goods.endprice

    fun getEarnings(order: OrderBean): String = order.user_money

    fun getCommission(order: OrderBean): String = order.user_money

    fun hasCommission(order: OrderBean): Boolean = (order.user_money.toDoubleOrNull() ?: 0.0) > 0
}
