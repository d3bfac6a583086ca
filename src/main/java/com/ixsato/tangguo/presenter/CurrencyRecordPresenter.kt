/*
 * Pages the exchange log from ApiModel.getExchangeLog into a CdInfoAdapter that init hands to the
 * view. The page counter is kept between calls: a refresh resets it to 1, and each successful
 * response moves it on by one.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.contract.CurrencyExContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CdInfoAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The coin exchange records: the gifts exchanged, page by page, in a CdInfoAdapter. */
class CurrencyRecordPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CurrencyExContract.CurrencyRecordViewI>() {
    private var page = 1
    private val adapter by lazy { CdInfoAdapter(context) }

    fun init() {
        getView()?.addAdapter(adapter)
    }

    fun loadData(isRefresh: Boolean) {
        // Reset before the request, so a refresh always asks for page 1.
        if (isRefresh) page = 1
        apiModel.getExchangeLog(page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GiftBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<GiftBean>) {
                    // A refresh replaces the rows and a load-more appends them. An end-page flag
                    // or an empty page then tells the view there is no more to load.
                    if (isRefresh) adapter.setDatas(data.list) else adapter.addDatas(data.list)
                    // Advances only on success. After a refresh of page 1 it becomes 2 for the
                    // next load-more, and a failed load asks for the same page again.
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
