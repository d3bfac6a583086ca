/*
 * Declares the ranking section's two MVP pairs. The pager view takes a CommonNavigator with a
 * RankingPagerAdapter and reports tab clicks. The item view adds and removes sub-adapters, runs a
 * refresh animation, closes its screen and sort popups, scrolls to a position and shows a sort
 * title.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.RankingPagerAdapter
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 榜单
 */
interface RankingContract {

    interface RankingPresenterI : Contract.Presenter

    interface RankingViewI : Contract.View {

        fun initPage(commonNavigator: CommonNavigator, adapter: RankingPagerAdapter)

        fun tabClick(index: Int)
    }

    interface RankingItemPresenterI : Contract.Presenter

    interface RankingItemViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun removeAdapter()

        fun refreshAnimation()

        /**
         * The screen and sort popups each get their own close call, so closing one leaves the
         * other's state alone.
         */
        fun closeScreenPopState()

        fun closeSortPopState()

        /**
         * scrollPosition takes no argument, so the view must already hold the target position.
         */
        fun scrollPosition()

        fun sortTitle(title: String)

    }
}
