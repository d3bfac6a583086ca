package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.SelfOrderContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.SoAdapter
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * The shop's orders of a status, page by page, in a SoAdapter: filtered by kind, keyword and
 * months; an order is paid, cancelled or deleted, its address changed, or its receipt confirmed.
 */
class SoItemPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<SelfOrderContract.SelfOrderItemViewI>() {
    /**
     * Sent as the status filter on every request; setStatus changes it, and the next load uses the
     * new value.
     */
    private var status = -2
    private var page = 1
    private var adapter: SoAdapter? = null

    /**
     * Builds the adapter on first use and keeps it, so loadOrders fills the same instance the
     * screen shows.
     */
    fun getAdapter(context: Context): SoAdapter = adapter ?: SoAdapter(context, this).also { adapter = it }

    fun setStatus(status: Int) {
        this.status = status
    }

    fun loadOrders(isRefresh: Boolean, orderType: Int, keyword: String, start: Int, end: Int) {
        // Only a refresh restarts at page 1. Because page advances only in onNext, a failed load
        // leaves it unchanged and the next call asks for the same page.
        if (isRefresh) page = 1
        apiModel.getShopOrders(status, orderType, keyword, start, end, page).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<OrderBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<OrderBean>) {
                    // A refresh replaces the rows and a later page appends them. Until getAdapter
                    // has been called, adapter is null and the data is dropped.
                    if (isRefresh) adapter?.setDatas(data.list) else adapter?.addDatas(data.list)
                    page++
                    getView()?.requestSuccess(true, isRefresh)
                    // The list ends when the server marks the last page or a page comes back
                    // empty.
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }

    /** A pending or paid order is cancelled; any other is deleted and leaves the list. */
    fun cancelOrDeleteOrder(order: OrderBean, position: Int) {
        // For example, status 0 or 1 sends "cancel", and status 2 sends "delete".
        val cancel = order.status == 0 || order.status == 1
        apiModel.changeShopOrder(order.id, if (cancel) "cancel" else "delete").compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    if (cancel) {
                        // A cancelled order stays in the list with status -1, and only its row is
                        // redrawn.
                        order.status = -1
                        adapter?.notifyItemChanged(position)
                    } else {
                        adapter?.updateDelItem(position)
                    }
                }
            })
    }

    fun payOrder(order: OrderBean) {
        apiModel.getShopPayUrl(order.id).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    // The server returns the payment URL, which is opened with an empty title.
                    AppRoute.jumpToUrl(data, "", true)
                }
            })
    }

    /** The order's address is changed on the address page of the other screens. */
    fun modifyAddress(id: Int) {
        AppRoute.openPage("address")
    }

    fun confirmReceipt(id: Int) {
        // On success the view shows a confirmation text; the list is not reloaded.
        apiModel.changeShopOrder(id, "receipt").compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    getView()?.showError("已确认收货")
                }
            })
    }
}
