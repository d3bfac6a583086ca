/*
 * Shows the order sections returned by the server, each as a header adapter followed by a grid
 * adapter. titles and items grow together, so position i in both belongs to section i. A refresh
 * only adds pairs for sections beyond those already shown, then rebinds each returned section with
 * its new data.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.MoBean
import com.ixsato.tangguo.contract.MoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.MoItemAdapter
import com.ixsato.tangguo.ui.adapter.MoTitleAdapter
import javax.inject.Inject

/**
 * "My orders": one section per kind of order, its header (MoTitleAdapter) over its entries (a grid
 * of MoItemAdapter, four a row). The sections are added once; a refresh updates them.
 */
class MoPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<MoContract.MoViewI>() {
    /**
     * Parallel to items, and kept across refreshes so the adapters already in the view are reused.
     */
    private val titles = ArrayList<MoTitleAdapter>()
    private val items = ArrayList<MoItemAdapter>()

    fun refresh() {
        apiModel.getOrderSections().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<MoBean>>(getView()) {
                override fun onNext(data: ArrayList<MoBean>) {
                    data.forEachIndexed { index, section ->
                        if (index >= titles.size) {
                            titles.add(MoTitleAdapter(context).also { getView()?.addAdapter(it) })
                            items.add(MoItemAdapter(context, GridLayoutHelper(4), section.type, 0).also { getView()?.addAdapter(it) })
                        }
                        titles[index].setData(section)
                        items[index].setDatas(section.list)
                    }
                }
            })
    }
}
