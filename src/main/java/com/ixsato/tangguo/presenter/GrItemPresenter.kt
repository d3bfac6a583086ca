/*
 * Pages one growth-value log type from ApiModel.getGrowUpLog. setType must be called before the
 * first request, because the type goes into every call. The adapter is made on the first
 * successful response and added to the view at that point.
 */
package com.ixsato.tangguo.presenter

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.GrContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import android.content.Context
import com.ixsato.tangguo.ui.adapter.GrAdapter
import com.ixsato.tangguo.bean.CurrencyBillBean
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * One tab of the growth-value log: its entries, page by page, in a GrAdapter that the screen adds
 * once.
 */
class GrItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<GrContract.GrItemViewI>() {
    private var type = 0
    private var page = 1
    private var adapter: GrAdapter? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun requestData(isRefresh: Boolean) {
        // Reset before the request, so a refresh asks for page 1. Success then moves page to 2,
        // and a failure leaves it unchanged for a retry.
        if (isRefresh) page = 1
        apiModel.getGrowUpLog(type, page).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<CurrencyBillBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<CurrencyBillBean>) {
                    // If the view is detached on the first response, the adapter is stored but
                    // never added.
                    val list = adapter ?: GrAdapter(context, LinearLayoutHelper()).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    getView()?.requestSuccess(true, isRefresh)
                    // Example: a page with endPage false but no rows still ends paging.
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
