package com.ixsato.tangguo.contract

import com.ixsato.tangguo.bean.TovInfoBean

/**
 * Describe: 确认订单 (buying an equity card or a voucher)
 */
interface ConfirmOrderContract {

    interface COrderView : Contract.View {
        /** The money off of the coupon chosen ("0" or empty: none). */
        fun getCouponMoney(couponMoney: String)

        /** No coupon can be used. */
        fun hintCoupon()

        fun bindData(bean: TovInfoBean)
    }
}
