package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.EarlyInfoBean
import com.ixsato.tangguo.contract.EarlyContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.EarlyImageAdapter
import javax.inject.Inject

/**
 * The early-rise challenge: its state (the first load also shows its ad images), punching in, and
 * entering the next round, which goes on to the pay page.
 */
class EarlyPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<EarlyContract.EarlyViewI>() {

    fun loadInfo() {
        request(true)
    }

    fun refreshData() {
        request(false)
    }

    private fun request(withImages: Boolean) {
        apiModel.getEarlyInfo().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<EarlyInfoBean>(getView()) {
                override fun onNext(data: EarlyInfoBean) {
                    getView()?.setInfoBean(data)
                    if (withImages) getView()?.addAdapter(EarlyImageAdapter(context, data.adList))
                }
            })
    }

    fun punchCard() {
        apiModel.punchCard().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    getView()?.showError(data)
                    refreshData()
                }
            })
    }

    /** Enters the next round with the stake of this one; successText is shown once entered. */
    fun applyEarly(applyMoney: String, successText: String) {
        apiModel.applyEarly(applyMoney).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    getView()?.showError(successText)
                    getView()?.jumpPayPage()
                }
            })
    }
}
