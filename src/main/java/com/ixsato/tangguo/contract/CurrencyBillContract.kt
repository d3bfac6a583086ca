package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/** The coin bill: one log list per tab. */
interface CurrencyBillContract {

    interface CurrencyBillViewI : Contract.View {
        fun tabClick(index: Int)
    }

    interface CurrencyBillItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
