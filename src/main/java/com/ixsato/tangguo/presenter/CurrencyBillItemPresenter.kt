/*
 * Loads one bill tab's entries, page by page, for the type given to init; the type is 0 until init
 * runs. The adapter, a GrAdapter with a linear layout helper, is made on the first successful
 * response and added to the view only then. Later pages reuse it.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CurrencyBillBean
import com.ixsato.tangguo.contract.CurrencyBillContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.GrAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** One tab of the coin bill: its entries, page by page, in a GrAdapter that the screen adds once. */
class CurrencyBillItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CurrencyBillContract.CurrencyBillItemViewI>() {
    private var type = 0
    private var page = 1
    private var adapter: GrAdapter? = null

    fun init(type: Int) {
        this.type = type
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getCurrencyLog(type, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<CurrencyBillBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<CurrencyBillBean>) {
                    val list = adapter ?: GrAdapter(context, LinearLayoutHelper()).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    // A refresh replaces the rows and a load-more appends them. page only moves on
                    // after success, so a failed request retries the same page.
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
