/*
 * Declares the home screen's MVP pair. The presenter adds nothing. The view is given a
 * VirtualLayoutManager, then a whole DelegateAdapter, plus callbacks for height, focus, popup item
 * clicks and bar clicks.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 首页
 */
interface IndexContract {

    interface IndexPresenterI : Contract.Presenter

    interface IndexViewI : Contract.View {
        fun initPage()
        fun initAdapter(layoutManager: VirtualLayoutManager)

        fun setFocuse()

        fun setHeight(height: Int)

        /**
         * Unlike the other addAdapter methods in this package, this one takes the DelegateAdapter
         * itself rather than a DelegateAdapter.Adapter.
         */
        fun addAdapter(adapter: DelegateAdapter)

        fun onPopOnClick(position: Int)

        fun onBarClick(index: Int)
    }
}
