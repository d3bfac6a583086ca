/*
 * Loads a paged earnings list into a SettleDetailAdapter, which is handed to the view once at
 * construction. refresh(true) restarts at page 1 and replaces the rows. refresh(false) moves to
 * the next page and appends. list is the backing list the adapter was built with; it is changed in
 * place and then passed to update.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.SettleDetailAdapter
import com.ixsato.tangguo.bean.SettleDetailBean
import com.ixsato.tangguo.contract.SettlementDeatailContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class SettlementDeatailPresenter(
    private val context: Context,
    private var mView: SettlementDeatailContract.SettlementDetailViewI
) : BasePresenter<SettlementDeatailContract.SettlementDetailViewI>(), SettlementDeatailContract.SettlementDetalPresenterI {

    private var page = 1
    /**
     * Kept as a field because getDataResult runs later, in the request callback, and must know
     * whether to clear the old rows.
     */
    private var isRefresh = true
    private val list = ArrayList<SettleDetailBean>()
    private val model = MineModel()
    private val adapter = SettleDetailAdapter(context, list, LinearLayoutHelper())

    init {
        mView.addAdapter(adapter)
    }

    fun refresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.earning(page).compose(SimpleDataTransformer(bindToLifecycle()))
            .subscribe(object : SimpleObserver<PageBean<SettleDetailBean>>(this, compositeDisposable) {
                override fun onNext(data: PageBean<SettleDetailBean>) {
                    super.onNext(data)
                    // An empty page is reported as loadDataError, so loadFinishData is not called
                    // and the rows stay as they were.
                    if(data.list.size>0){
                        getDataResult(data.list)
                    }else{
                        mView.loadDataError()
                    }
                }
            })
    }

    /**
     * A failed request ends the same way an empty page does, so the view has one error path.
     */
    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    private fun getDataResult(data: ArrayList<SettleDetailBean>) {
        mView.loadFinishData(isRefresh)
        // Example: a refresh loads 10 rows, and a load-more adds 10 more for 20. The next refresh
        // clears the list and shows only the new page.
        if (isRefresh)
            list.clear()

        list.addAll(data)
        adapter.update(list)
    }
}
