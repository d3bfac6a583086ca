package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

interface SpecialContract {
    /**
     * 特惠页面
     * P层
     */
    interface SpecialPresenterI : Contract.Presenter {

    }

    interface SpecialViewI : Contract.View {
        fun initPage(showTab: Boolean)

        /**
         * position is the index of the clicked bar item.
         */
        fun onBarClick(position: Int)
    }

    /** The activity pages of the other screens (com.ixsato.tangguo.base): a tab per category. */
    interface SpecailViewI : com.ixsato.tangguo.contract.Contract.View {
        fun setTabVisible(visible: Boolean)

        fun onTabClick(index: Int)
    }

    /** The goods of one category of an activity page (com.ixsato.tangguo.base). */
    interface SpItemViewI : com.ixsato.tangguo.contract.Contract.View {
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun requestSuccess(success: Boolean, isRefresh: Boolean)

        fun noMoreData()
    }
}
