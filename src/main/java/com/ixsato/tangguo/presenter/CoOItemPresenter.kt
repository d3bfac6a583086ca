/*
 * Loads fuel orders of one status, page by page. The status stays 0 until setStatus is called. The
 * adapter is created on the first successful response and added to the view only then, so later
 * responses reuse it rather than adding another.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.ComeOnBean
import com.ixsato.tangguo.contract.CoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CoOItemAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The fuel orders of one state, page by page, in a CoOItemAdapter that the screen adds once. */
class CoOItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CoContract.CoOItemViewI>() {
    private var status = 0
    private var page = 1
    private var adapter: CoOItemAdapter? = null

    fun setStatus(status: Int) {
        this.status = status
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getGasOrders(status, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<ComeOnBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<ComeOnBean>) {
                    val list = adapter ?: CoOItemAdapter(context).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    // A refresh replaces the rows and a load-more appends them. page only moves on
                    // after success, so a failed request retries the same page.
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    getView()?.requestSuccess(!data.endPage, isRefresh)
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
