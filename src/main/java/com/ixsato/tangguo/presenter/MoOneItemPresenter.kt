/*
 * Lists the equity-card orders of the tab chosen by setType, one page per loadData call, and opens
 * a payment page on payOrder. The adapter is made on the first successful load and handed to the
 * view then, so the view receives it once. page counts up on each success and returns to 1 on a
 * refresh.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.MoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.MoOneItemAdapter
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * The equity-card orders of one tab, page by page, in a MoOneItemAdapter that the screen adds
 * once; an unpaid order is paid on its payment page.
 */
class MoOneItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<MoContract.MoOneItemViewI>() {
    /**
     * Sent with every request. Set it with setType before the first loadData, or 0 is sent.
     */
    private var type = 0
    private var page = 1
    private var adapter: MoOneItemAdapter? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getEquityOrders(type, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<OrderBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<OrderBean>) {
                    // The adapter is handed this presenter. The view receives it only on the first
                    // success, and later loads reuse it.
                    val list = adapter ?: MoOneItemAdapter(context, this@MoOneItemPresenter).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }

    /** Opens the payment page of the order. */
    fun payOrder(id: Int) {
        apiModel.getPayUrl(id).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    AppRoute.jumpToUrl(data, "", true)
                }
            })
    }
}
