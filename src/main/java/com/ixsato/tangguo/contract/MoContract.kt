package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/** "My orders": the sections page, the equity-card orders with their tabs, and each tab's list. */
interface MoContract {

    interface MoViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
    }

    interface MoOneViewI : Contract.View {
        fun tabClick(index: Int)
    }

    interface MoOneItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
