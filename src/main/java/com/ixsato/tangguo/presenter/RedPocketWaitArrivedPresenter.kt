/*
 * Loads a paged list of orders into a timer-driven adapter, applies the proportion values sent
 * with each page, and handles help requests on single orders. initView must run before refresh,
 * openHelp or destroy, since all of them touch the lateinit adapter. The adapter receives this
 * presenter, so its items can call openHelp. The page counter resets on refresh, advances on
 * load-more and steps back when a load-more fails. destroy stops the adapter's timers after the
 * base cleanup.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.adapter.RedPocketWaitArrivedAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.dialog.LoadingDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.RedPocketModel
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class RedPocketWaitArrivedPresenter constructor(var context: Context, var mView: RedPocketContract.RedPocketArrivedViewI) : BasePresenter<RedPocketContract.RedPocketArrivedViewI>(), RedPocketContract.RedPocketArrivedPresenterI {

    private lateinit var adapter: RedPocketWaitArrivedAdapter
    private val model = RedPocketModel()
    private var page = 1
    private val loadingDialog = LoadingDialog(context)

    fun initView() {
        adapter = RedPocketWaitArrivedAdapter(context, this)
        // Stamps the adapter with the setup time in milliseconds.
        adapter.tempTime = System.currentTimeMillis()
        mView.addAdapter(adapter)
        // Ends the view's loading state right after the adapter is attached, before any request
        // has been made.
        mView.loadFinishData(true)
    }

    fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        model.getUserOderHelp(page)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<OrderBean>>(this) {
                    override fun onNext(data: PageBean<OrderBean>) {
                        super.onNext(data)
                        if (isRefresh)
                            adapter.setDatas(data.list)
                        else adapter.addDatas(data.list)
                        // Applied after every successful response, whether it was a refresh or a
                        // load-more.
                        adapter.updateProportion(data.proportions)
                        mView.loadFinishData(isRefresh)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The same rollback as for balances: a failed page 4 leaves page at 3, so
                        // the next load-more retries 4.
                        if (!isRefresh) page--
                        mView.loadFinishData(isRefresh)
                    }
                })
    }

    // Requests help for the order, updates its item and opens the help page
    fun openHelp(orderBean: OrderBean, type: Int = 0) {
        // Skips show when the dialog is already open, so overlapping calls don't stack it.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        model.openHelp(orderBean.id, type)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<OrderBean>(this) {
                    override fun onNext(data: OrderBean) {
                        super.onNext(data)
                        // Passes both the clicked bean and the returned bean, so the adapter can
                        // find the item and apply the new data.
                        adapter.notifyItem(orderBean, data)
                        // Navigation happens only after a successful response and uses the
                        // original order's id.
                        AppRoute.jumpToUrl("http://web.example/order/help", "", orderId = orderBean.id)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }

                    // On failure no item is updated and no page is opened.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }
                })
    }

    override fun destroy() {
        super.destroy()
        // Cancelled after the base cleanup; the adapter must already exist, since it is lateinit.
        adapter.cancelAllTimers()
    }
}
