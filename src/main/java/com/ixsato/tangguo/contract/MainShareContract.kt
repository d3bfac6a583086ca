/*
 * Declares three MVP pairs for the share section: a main pager, a second pager variant and an item
 * list. Both pager views take a CommonNavigator with their own pager adapter type and report tab
 * clicks, but only MainShareViewI has loadFinish. The item view appends vlayout sub-adapters and
 * ends loading. Of the three presenters, only the item presenter adds a method: a tab-list item
 * click carrying a string and a position.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.MainSharePagerAdapter
import com.ixsato.tangguo.adapter.MainShareSePagerAdapter
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 分享
 */
interface MainShareContract {

    interface MainSharePresenterI : Contract.Presenter

    interface MainShareSePresenterI : Contract.Presenter

    interface MainShareItemPresenterI : Contract.Presenter {
        fun onTabListItemClickListener(data: String, pos: Int)
    }

    interface MainShareViewI : Contract.View {

        fun loadFinish()

        fun tabClick(position: Int)

        fun initPager(
            commonAdapter: CommonNavigator,
            adapter: MainSharePagerAdapter
        )
    }

    interface MainShareSeViewI : Contract.View {

        fun tabClick(position: Int)

        /**
         * Differs from MainShareViewI.initPager only in its adapter type, MainShareSePagerAdapter.
         */
        fun initPager(
            commonAdapter: CommonNavigator,
            adapter: MainShareSePagerAdapter
        )
    }

    /**
     * Same shape as the other list-item views in this package: add a sub-adapter, then finish
     * loading with isRefresh.
     */
    interface MainShareItemViewI : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun finishLoad(isRefresh: Boolean)
    }

}
