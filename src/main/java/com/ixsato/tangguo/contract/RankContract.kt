package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/** The ranking page: its category tabs and pager, and each category's goods list. */
interface RankContract {

    interface RankViewI : Contract.View {
        /** Shows (View.VISIBLE) or hides the category tabs. */
        fun visibleTab(visible: Int)

        fun tabClick(index: Int)
    }

    interface RankItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
