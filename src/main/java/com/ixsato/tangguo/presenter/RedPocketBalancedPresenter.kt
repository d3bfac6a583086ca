/*
 * Loads a paged list of balance records into a list adapter and tells the view when each load
 * ends. initView must run before refresh, because refresh writes into the lateinit adapter. The
 * page counter is shared between calls: a refresh resets it, a load-more advances it, and a failed
 * load-more steps it back.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.adapter.RedPocketBalanceAdapter
import com.ixsato.tangguo.bean.BalanceBean
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.RedPocketModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class RedPocketBalancedPresenter constructor(var context: Context, var mView: RedPocketContract.RedPocketBalanceViewI) : BasePresenter<RedPocketContract.RedPocketArrivedViewI>(), RedPocketContract.RedPocketBalancePresenterI {

    private lateinit var adapter: RedPocketBalanceAdapter
    private val model = RedPocketModel()
    /**
     * One-based page index, advanced before the request is sent, so the request always asks for
     * the value held after the change.
     */
    private var page = 1

    fun initView() {

        adapter = RedPocketBalanceAdapter(context)
        mView.addAdapter(adapter)
    }

    fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.getUserFlow(page)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<BalanceBean>>(this) {
                    override fun onNext(data: PageBean<BalanceBean>) {
                        super.onNext(data)
                        if (isRefresh)
                            adapter.setDatas(data.list)
                        else adapter.addDatas(data.list)
                        // Called on both success and error, so the view's refresh or load-more
                        // indicator always stops.
                        mView.loadFinishData(isRefresh)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Steps back the earlier increment so a retry asks for the same page: a
                        // failed request for page 3 leaves page at 2, and the next load-more asks
                        // for 3 again.
                        if (!isRefresh) page--
                        mView.loadFinishData(isRefresh)
                    }
                })

    }

}
