/*
 * Declares the browsing-history MVP pair. The presenter adds two actions: finding similar items
 * for a title at a given list position, and selecting all. The view gets toast, finish, adapter,
 * edit-mode, select-all and delete callbacks.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface HistoryContract {

    interface HistoryPresenterI : Contract.Presenter {
        /**
         * 找相似
         */
        fun foundSimilar(title: String, position: Int)

        /**
         * 全选
         */
        fun all()
    }

    interface HistoryViewI : Contract.View {

        fun showToast(string: String)

        fun finish()

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
        fun editState(isEdit: Boolean)
        /**
         * isChange defaults to false, so callers may pass only isAll; because the default lives on
         * the interface, overriding implementations cannot declare a different one.
         */
        fun changAll(isAll: Boolean, isChange: Boolean = false)
        fun isDelete()
    }
}
