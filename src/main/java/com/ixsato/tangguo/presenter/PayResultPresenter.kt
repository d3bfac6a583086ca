package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.PayResultBean
import com.ixsato.tangguo.contract.PayResultContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.PayResultInfoAdapter
import com.ixsato.tangguo.utils.AppRoute
import javax.inject.Inject

/**
 * The result of the last payment, in a PayResultInfoAdapter: after a payment its button opens the
 * orders; after a failure it closes the page to pay again.
 */
class PayResultPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<PayResultContract.PayResultViewI>() {
    private val adapter by lazy {
        PayResultInfoAdapter(context) { openOrder ->
            if (openOrder) AppRoute.openPage("moOne")
            getView()?.finishUi()
        }
    }

    fun init() {
        getView()?.addAdapter(adapter)
    }

    fun requestData() {
        apiModel.getPayResult().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PayResultBean>(getView()) {
                override fun onNext(data: PayResultBean) {
                    adapter.setData(data)
                }
            })
    }
}
