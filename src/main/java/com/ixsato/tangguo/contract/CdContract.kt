package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.ui.adapter.CurrencyDetailTabAdapter

/** A gift's detail page: its blocks and the title bar's tabs. */
interface CdContract {

    interface ViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun initTabTitle(currencyDetailTabAdapter: CurrencyDetailTabAdapter)

        /** A title tab was clicked: 0 the gift, 1 its details. */
        fun onBarClick(i: Int)
    }
}
