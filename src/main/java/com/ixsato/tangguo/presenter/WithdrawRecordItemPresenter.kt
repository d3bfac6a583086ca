/*
 * Loads the withdrawal records of one status, page by page, into a list adapter that it builds and
 * gives to the view at construction. refresh(true) starts again at page 1 and replaces the list;
 * refresh(false) requests the next page and appends to it. The list field is the adapter's backing
 * list. Each result is merged into it before adapter.update is called.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.adapter.WithdrawRecordAdapter
import com.ixsato.tangguo.bean.WithdrawRecordBean
import com.ixsato.tangguo.contract.WithdrawRecordContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class WithdrawRecordItemPresenter(private var status: Int,
                                  private var context: Context?,
                                  private var mView: WithdrawRecordContract.WithdrawRecordItemViewI) : BasePresenter<WithdrawRecordContract.WithdrawRecordItemViewI>(), WithdrawRecordContract.WithdrawRecordItemPresenterI {
    private var isRefresh = true
    private var page = 1
    private var list = ArrayList<WithdrawRecordBean>()
    private var model = MineModel()
    private var adapter: WithdrawRecordAdapter

    init {
        // A null context throws here, because the adapter needs one.
        val ctx = context ?: throw NullPointerException()
        adapter = WithdrawRecordAdapter(ctx, list, LinearLayoutHelper())
        mView.addAdapter(adapter)
    }

    fun refresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            // The page number moves before the request is made: refresh(true) followed by two
            // refresh(false) calls requests pages 1, 2 and 3.
            page++
        }
        model.withdrawRecord(status, page)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<WithdrawRecordBean>>(this, compositeDisposable) {
                    override fun onNext(data: PageBean<WithdrawRecordBean>) {
                        super.onNext(data)
                        // An empty page goes to loadDataError, the same callback used when the
                        // request fails.
                        if (data.list.size > 0)
                            getWithRecordDataResult(data.list)
                        else
                            mView.loadDataError()
                    }
                })
    }

    override fun loadErrorData() {
        super.loadErrorData()
        mView.loadDataError()
    }

    private fun getWithRecordDataResult(data: ArrayList<WithdrawRecordBean>) {
        // The view is told which kind of load, refresh or next page, produced this data.
        mView.loadFinishData(isRefresh)
        // A refresh drops the old rows before the new page is added; a next-page load keeps them.
        if (isRefresh) list.clear()
        list.addAll(data)
        adapter.update(list)
    }
}
