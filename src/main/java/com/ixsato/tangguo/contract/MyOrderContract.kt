/*
 * Declares the my-order contracts: a presenter with no methods of its own, and a pager view that
 * takes a CommonNavigator with a MyOrderPagerAdapter and reports tab clicks. There is also an item
 * view that appends vlayout sub-adapters and opens the detail for an OrderBean.
 */
package com.ixsato.tangguo.contract

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.adapter.MyOrderPagerAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.obrivia.mvp.framelibrary.contract.Contract
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 订单
 */
interface MyOrderContract {

    interface IMyOrderPresenter : Contract.Presenter

    interface IMyOrderView : Contract.View {
        fun initPage(commonNavigator: CommonNavigator, adapter: MyOrderPagerAdapter)

        fun tabClick(pos: Int)
    }

    interface IMyOrderItemView : Contract.View {

        fun addAdapter(adapter: DelegateAdapter.Adapter<*>)

        fun goDetail(orderBean: OrderBean)

    }
}
