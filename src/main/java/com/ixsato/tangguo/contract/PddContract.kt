/*
 * Declares the Pinduoduo section's two MVP pairs. The pager presenter fetches tab data and takes a
 * position for isRefresh, and its view gets a CommonNavigator with a PddPagerAdapter plus tab
 * clicks. The item view adds sub-adapters, finishes loading, runs a refresh animation and scrolls.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.PddPagerAdapter
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 拼多多
 */
interface PddContract {

    interface PddPresenterI : Contract.Presenter {
        fun getTabData()
        /**
         * Returns Unit and takes only a position, so any effect happens through the presenter and
         * its view rather than through a result.
         */
        fun isRefresh(pos: Int)
    }

    interface PddViewI : Contract.View {
        fun initPager(commonation: CommonNavigator, adapter: PddPagerAdapter)

        fun tabClick(index: Int)
    }

    interface PddItemPresenterI : Contract.Presenter

    interface PddItemViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun finishLoad(isRefresh: Boolean)

        fun refreshAnimation()

        fun scroll()

    }

}
