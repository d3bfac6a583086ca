package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.bean.GrowUpInfoBean

/** The growth-value page: the totals, and a log list per tab. */
interface GrContract {

    interface GrViewI : LoadContract.LoadViewI {
        fun tabClick(index: Int)

        fun bindData(bean: GrowUpInfoBean.GrowUpBase)
    }

    interface GrItemViewI : Contract.View {
        fun requestSuccess(isSuccess: Boolean, isRefresh: Boolean)

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun noMoreData()
    }
}
