package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.CurrencyExBean
import com.ixsato.tangguo.ui.adapter.CurrencyExAdapter

/** The coin exchange and its records. */
interface CurrencyExContract {

    interface CurrencyExViewI : Contract.View {
        fun setCurrentIntegral(integral: String)

        /** Whether the coins cover the selected amount. */
        fun setJudgeGold(isAdequate: Boolean)

        fun setBean(bean: CurrencyExBean)

        fun getAdapter(adapter: CurrencyExAdapter)
    }

    interface CurrencyRecordViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
