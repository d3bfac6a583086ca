/*
 * The school screens' views. The host switches category tabs or hides its tab bar. Each category
 * list receives blocks and an end-of-data signal. The search page adds and removes blocks.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 学院 (the school: lessons by category, and their search)
 */
interface NcContract {

    interface NcViewI : Contract.View {
        fun tabClick(index: Int)

        fun hideTabBar()
    }

    interface NcItemViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }

    interface NcSViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter(adapter: DelegateAdapter.Adapter<*>)
    }
}
