/*
 * Shows a vertical list of four fixed labels and makes no network request. The constructor creates
 * the adapter and gives it and the layout manager to the view. Only after that does it fill the
 * list.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsato.tangguo.adapter.SuperVipAdapter
import com.ixsato.tangguo.contract.SuperVipContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import java.util.ArrayList

class SuperVipPresenter(context: Context?, mView: SuperVipContract.SuperVipViewI):
        BasePresenter<SuperVipContract.SuperVipViewI>(),SuperVipContract.SuperVipPresenterI{

    private var context :Context? = context
    private var mView = mView
    private var manager = LinearLayoutManager(this.context,LinearLayoutManager.VERTICAL,false)
    private var list = arrayListOf<String>()
    private var adapter: SuperVipAdapter

    init {
        // The !! throws if the constructor was given a null context.
        adapter = SuperVipAdapter(this.context!!, list)
        this.mView.addAdapter(manager,adapter)
        getSuperVipData(arrayListOf("一级合伙人","二级合伙人","近30天收入","自购佣金比例"))
    }

    private fun getSuperVipData(data: ArrayList<String>) {
        // Load completion is reported before the labels are added and the adapter is updated.
        mView.loadFinishData(true)
        list.addAll(data)
        adapter.update(list)
    }

}
