/*
 * The monthly settlement list: presenters add or remove list blocks and signal that no data
 * remains.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 月结明细
 */
interface MdContract {

    interface MdViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
