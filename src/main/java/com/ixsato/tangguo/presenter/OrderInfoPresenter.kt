/*
 * Requests one order's detail by its id and the tab data it came from, and passes the returned
 * OrderBean to the view to bind.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import javax.inject.Inject

/** An order's detail (of the order list tab it was opened from), for the screen to show. */
class OrderInfoPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<OrderContract.OrderDetailViewI>() {

    /**
     * Only onNext binds data, so after a failed request the view keeps what it showed before.
     */
    fun requestOrderDetail(id: Int, tabData: String) {
        apiModel.getOrderDetail(id, tabData).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<OrderBean>(getView()) {
                override fun onNext(data: OrderBean) {
                    getView()?.bindData(data)
                }
            })
    }
}
