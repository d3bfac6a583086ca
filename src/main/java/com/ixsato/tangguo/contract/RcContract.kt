/*
 * The recharge host selects an item by index. Each item page receives list blocks and an
 * end-of-data signal.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 充值 (phone bill and data)
 */
interface RcContract {

    interface RcViewI : Contract.View {
        fun setCurrentItem(index: Int)
    }

    interface RcItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
