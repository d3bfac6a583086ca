/*
 * Pages the monthly settlements into one adapter, which initData creates and hands to the view.
 * Each loadData asks for the current page. On success a refresh replaces the rows and any other
 * load appends them, then page moves on by one. initData must run first: until then the adapter is
 * null, so a page's rows are dropped while page still advances.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.MonthlyDetailBean
import com.ixsato.tangguo.contract.MdContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.MdAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The monthly settlements, page by page, in an MdAdapter. */
class MdPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<MdContract.MdViewI>() {
    /**
     * A refresh sets this to 1 and each success adds 1. So a refresh fetches page 1 and the next
     * load fetches page 2. A failed call leaves it as it was, so the same page is asked for again.
     */
    private var page = 1
    private var adapter: MdAdapter? = null

    fun initData() {
        if (adapter == null) adapter = MdAdapter(context).also { getView()?.addAdapter(it) }
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getMonthlyDetail(page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<MonthlyDetailBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<MonthlyDetailBean>) {
                    if (isRefresh) adapter?.setDatas(data.list) else adapter?.addDatas(data.list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
