package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.TovInfoBean
import com.ixsato.tangguo.ui.adapter.TfTovPagerAdapter

/** The vouchers: their tabs and lists, buying one, the purchase result, and a bought voucher's cards. */
interface TfContract {

    interface MtViewI : Contract.View {
        fun tabClick(position: Int, title: String)
    }

    interface MtItemView : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }

    interface MtPurchaseViewI : Contract.View

    interface MtPvResultViewI : Contract.View

    interface MtTovViewI : Contract.View {
        fun setData(bean: TovInfoBean, pagerAdapter: TfTovPagerAdapter)
    }
}
