/*
 * The link conversion screen receives one whole DelegateAdapter, not a single block.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/** The link conversion page. */
interface LcContract {

    interface LcViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter)
    }
}
