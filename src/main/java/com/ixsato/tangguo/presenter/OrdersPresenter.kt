/*
 * Builds a fixed list of order categories for an order screen: getAdapter creates the adapter,
 * hands it to the view, then calls getData to fill it. Calling getData before getAdapter leaves
 * the adapter null, so only the list grows.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.MyOrderAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.OrderContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class OrdersPresenter(var context: Context, var mView: OrderContract.MyOrderViewI) : BasePresenter<OrderContract.MyOrderViewI>() {

    private var adapter: MyOrderAdapter? = null

    /**
     * Never cleared, so each getData call appends five more entries.
     */
    private val list = ArrayList<OrderBean>()

    fun getAdapter() {
        var helper = LinearLayoutHelper()
        helper.setMarginTop(DisplayUtils.dp2px(context, 8f))
        adapter = MyOrderAdapter(context, helper)
        mView.setAdapter(adapter!!)
        getData()
    }

    // Fills the list with the fixed set of order categories
    fun getData() {
        // Indices 0 to 3 pick named categories and 4 falls to else, giving five entries.
        for (i in 0..4) {
            var data = OrderBean()

            when (i) {
                0 -> {
                    data.title = "CPS订单"
                    data.nickname = "淘宝、天猫、拼多多、苏宁"
                }
                1 -> data.title = "有惠生活商城订单"
                2 -> data.title = "信用卡订单"
                3 -> data.title = "教育订单"
                else -> data.title = "本地生活"
            }

            data.pic = "http://img.alicdn.com/imgextra/i1/2960696314/O1CN011wVrDzCVw1rWiNn_!!2960696314.jpg"
            list.add(data)

            // Inside the loop, so adapter and view refresh after every entry, five times per call.
            adapter?.setDatas(list)

            mView.loadFinishData(true)
        }
    }

}
