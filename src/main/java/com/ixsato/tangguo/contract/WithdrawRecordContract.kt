/*
 * Withdraw record contract: the parent view gets a navigator and a WithdrawPagerAdapter and
 * switches tabs by index, while each item view takes a delegate adapter. Neither presenter
 * declares members.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.WithdrawPagerAdapter
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

interface WithdrawRecordContract {
    /**
     * 提现记录页面
     */
    interface WithdrawRecordViewI : Contract.View {

        fun initViewPager(commation: CommonNavigator, adapter: WithdrawPagerAdapter)

        /**
         * index selects the tab.
         */
        fun tabClick(index: Int) //标题点击事件
    }

    interface WithdrawRecordPresenterI : Contract.Presenter {


    }

    /**
     * 提现记录页面
     */
    interface WithdrawRecordItemViewI : Contract.View {
        /**
         * Takes a generic delegate adapter, unlike the parent view, which takes a concrete pager
         * adapter.
         */
        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

    }

    interface WithdrawRecordItemPresenterI : Contract.Presenter {


    }
}
