/*
 * Views of the fuel-discount screens. The tab host receives its tabs and tab clicks. The stations,
 * order and question lists receive vlayout blocks and an end-of-list signal, and the order and
 * question lists also get a load result. Only the stations list can have blocks removed and be
 * scrolled back to the top.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.TabBean

/** The fuel-discount pages: the tab host, the stations list, the orders and the questions. */
interface CoContract {

    interface CoViewI : Contract.View {
        fun navResult(data: ArrayList<TabBean>)

        fun tabClick(index: Int)
    }

    interface CoItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()

        fun scrollTop()
    }

    interface CoOrderViewI : Contract.View {
        fun tabClick(position: Int)
    }

    interface CoOItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun requestSuccess(isMore: Boolean, isRefresh: Boolean)

        fun noMoreData()
    }

    interface CoQViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun requestSuccess(isMore: Boolean, isRefresh: Boolean)

        fun noMoreData()
    }
}
