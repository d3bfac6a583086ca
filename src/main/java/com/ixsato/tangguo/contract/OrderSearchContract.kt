/*
 * Declares the order search MVP pair with the same view shape as the order item page: add a
 * vlayout sub-adapter, then finish loading with isRefresh.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 搜索
 */
interface OrderSearchContract {

    interface OrderSearchPresenterI : Contract.Presenter

    interface OrderSearchViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun finishLoad(isRefresh: Boolean)

    }
}
