package com.ixsato.tangguo.contract

/**
 * Describe: 商品订单 (the orders of the self-run shop)
 */
interface SelfOrderContract {

    interface SelfOrderItemViewI : Contract.View {
        fun requestSuccess(success: Boolean, isRefresh: Boolean)

        fun noMoreData()
    }
}
