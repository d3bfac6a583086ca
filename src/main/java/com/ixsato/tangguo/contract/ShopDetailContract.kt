/*
 * Shop detail contract whose view only takes a vlayout delegate adapter of any item type, while
 * the presenter adds nothing.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface ShopDetailContract {
    interface ShopDetailViewI : Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
    }

    interface ShopDetailPresenterI : Contract.Presenter
}
