package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.ReContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import javax.inject.Inject

/** Opens a red packet with its pass phrase; the data is the message to show (what it gave). */
class ReGetPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<ReContract.ReGetViewI>() {

    fun submitCode(code: String) {
        apiModel.openRedCode(code).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    getView()?.showError(data)
                }
            })
    }
}
