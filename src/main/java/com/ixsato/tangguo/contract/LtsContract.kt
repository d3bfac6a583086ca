package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 限时抢购
 */
interface LtsContract {

    interface LtsItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        /** end: the session has no further page. */
        fun endPage(end: Boolean)

        fun loadDataError(status: Boolean, isRefresh: Boolean)

        fun jumpTb(url: String)

        fun noMoreData()
    }
}
