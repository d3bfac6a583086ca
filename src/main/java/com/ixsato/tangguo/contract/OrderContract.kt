/*
 * Declares the order contracts. OrderViewI is set up by initPage with a CommonNavigator and an
 * OrderPagerAdapter. It then receives a title, a size limit, a site type, a default time and a
 * ClassifyBean list of order times, plus callbacks to close the title dialog and finish the top
 * title. MyOrderViewI takes a MyOrderAdapter. The detail and determination views extend this
 * package's own Contract.View rather than the framework one.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.MyOrderAdapter
import com.ixsato.tangguo.adapter.OrderPagerAdapter
import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.AddressBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.bean.ShopOrderBaseBean
import com.obrivia.mvp.framelibrary.contract.Contract
import java.util.ArrayList
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Describe: 订单
 */
interface OrderContract {

    interface OrderPresenterI : Contract.Presenter

    interface OrderViewI : Contract.View {

        fun initPage(commonNavigator: CommonNavigator, adapter: OrderPagerAdapter)

        fun tabClick(pos: Int)

        fun setTitle(title: String)

        fun limitSize(size: Int)

        fun setSiteType(siteType: Int)

        fun defaultTime(time: Int)

        fun getOrderTime(data: ArrayList<ClassifyBean>)

        fun closeOrderTitleDialogState()

        fun topTitleFinish()

        /**
         * enable defaults to false, so a bare tabsOneEnable() call disables; overriding
         * implementations cannot change this default.
         */
        fun tabsOneEnable(enable: Boolean = false)


    }

    interface MyOrderViewI : Contract.View {

        fun setAdapter(adapter: MyOrderAdapter)

    }

    /** The order detail of the other screens (com.ixsato.tangguo.base). */
    interface OrderDetailViewI : com.ixsato.tangguo.contract.Contract.View {
        fun bindData(orderBean: OrderBean)
    }

    /** Ordering a goods of the shop, on the other screens (com.ixsato.tangguo.base). */
    interface OrderDeterminationViewI : com.ixsato.tangguo.contract.Contract.View {
        /**
         * The base order data and the address list come through separate calls, so the view may
         * receive them in either order.
         */
        fun baseDataResult(bean: ShopOrderBaseBean)

        /**
         * The view receives the whole address list, which may be empty or hold several entries.
         */
        fun addressResult(list: ArrayList<AddressBean>)
    }
}
