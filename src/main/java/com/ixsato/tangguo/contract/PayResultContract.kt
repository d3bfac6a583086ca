/*
 * The payment result screen swaps its blocks: delAdapter takes a nullable adapter, addAdapter adds
 * one, and finishUi closes it.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter

/** The payment result page. */
interface PayResultContract {

    interface PayResultViewI : Contract.View {
        fun finishUi()

        fun delAdapter(adapter: DelegateAdapter.Adapter<*>?)

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
    }
}
