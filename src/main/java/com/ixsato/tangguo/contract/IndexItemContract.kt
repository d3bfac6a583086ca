/*
 * Declares the MVP pair for a home item page; the presenter adds no methods. The view adds and
 * removes sub-adapters, ends loading, scrolls and runs a refresh animation.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 首页
 */
interface IndexItemContract {

    interface IndexItemPresenterI : Contract.Presenter

    interface IndexItemViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun finishLoad(isRefresh: Boolean)

        /**
         * removeAdapter takes no argument, so the view itself decides which adapters to drop.
         */
        fun removeAdapter()

        fun scroll()

        fun refreshAnimation()

    }

}
