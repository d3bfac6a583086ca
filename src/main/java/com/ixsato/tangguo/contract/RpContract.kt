/*
 * The red packet withdrawal list: its presenter adds blocks, then sends a no-more-data signal.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Describe: 红包提现
 */
interface RpContract {

    interface RpViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
