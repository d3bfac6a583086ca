/*
 * Declares the MVP pairs for the red pocket screens: a parent view that shows a money string and
 * hosts a pager, plus balance and pending-arrival child views that each only receive a list
 * adapter.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.RedPocketPagerAdapter
import com.ixsato.tangguo.adapter.RedPocketWaitArrivedAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface RedPocketContract {
    /**
     * p层
     */
    interface RedPocketPresenterI : Contract.Presenter
    /**
     * v层
     */
    interface RedPocketViewI : Contract.View {
        fun refreshMoney(money: String)   //更新余额，将金额传入
        fun initPager(adapter: RedPocketPagerAdapter)



    }

    /**
     * 余额P层
     */
    interface RedPocketBalancePresenterI : Contract.Presenter

    /**
     *余额V层
     */
    interface RedPocketBalanceViewI : Contract.View {
        /**
         * Accepts any vlayout delegate adapter, unlike the pending-arrival view below, which takes
         * only a RedPocketWaitArrivedAdapter.
         */
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)
    }


    /**
     * 待到账P层
     */
    interface RedPocketArrivedPresenterI : Contract.Presenter

    /**
     *待到账V层
     */
    interface RedPocketArrivedViewI : Contract.View {
        fun addAdapter(adapter: RedPocketWaitArrivedAdapter)
    }
}
