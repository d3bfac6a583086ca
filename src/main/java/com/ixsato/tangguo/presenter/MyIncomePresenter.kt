/*
 * Shows an income summary as a horizontal list filled from fixed sample entries, not server data.
 * initView creates the layout and adapter, hands them to the view, then calls getData to fill the
 * list.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsato.tangguo.adapter.MyIncomeOrderAdapter
import com.ixsato.tangguo.bean.EarningsItemBean
import com.ixsato.tangguo.contract.MyIncomeContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class MyIncomePresenter(var context: Context, var mView: MyIncomeContract.MyIncomeViewI) : BasePresenter<MyIncomeContract.MyIncomeViewI>() {

    private lateinit var manager: LinearLayoutManager
    /**
     * Nullable, so getData called before initView still fills list but shows nothing.
     */
    private var adapter: MyIncomeOrderAdapter? = null
    private var list: ArrayList<EarningsItemBean> = ArrayList()


    fun initView() {
        manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = MyIncomeOrderAdapter(context)
        mView.setAdapter(manager, adapter!!)
        getData()
    }

    // Fills the list with fixed sample entries, one per platform
    fun getData() {
        // Five passes, i = 0 to 4, and i = 4 takes the else branch. Each call appends five more
        // entries to list, so two calls give ten.
        for (i in 0..4) {
            var earningsItemBean = EarningsItemBean()
            earningsItemBean.title = when (i) {
                0 -> "淘宝"
                1 -> "京东"
                2 -> "拼多多"
                3 -> "苏宁"
                else -> "饿了吗"
            }
            earningsItemBean.ygEarn = "98.98"
            earningsItemBean.orderNum = 15
            list.add(earningsItemBean)
        }
        adapter?.setDatas(list)
    }


}
