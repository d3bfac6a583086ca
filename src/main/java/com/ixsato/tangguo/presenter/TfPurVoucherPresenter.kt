package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.utils.AppRoute
import javax.inject.Inject

/** Buying num vouchers of a product: the order's payment page opens. */
class TfPurVoucherPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<TfContract.MtPurchaseViewI>() {

    fun purchase(title: String, productId: String, num: String) {
        // Nothing happens until the request succeeds, and the returned string is used as the URL.
        apiModel.buyVoucher(productId, num).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    AppRoute.jumpToUrl(data, title, true)
                }
            })
    }
}
