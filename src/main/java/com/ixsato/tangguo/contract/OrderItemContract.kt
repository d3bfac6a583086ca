/*
 * Declares an order list page's MVP pair. The view appends vlayout sub-adapters and is told when
 * loading ends, with isRefresh separating a refresh from other loads.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 订单
 */
interface OrderItemContract {

    interface OrderItemPresenterI : Contract.Presenter

    interface OrderItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun finishLoad(isRefresh: Boolean)
    }

}
