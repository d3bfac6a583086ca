/*
 * Fetches the game address through ApiModel.getGameUrl, opens it with AppRoute.jumpToUrl, and
 * reports the outcome through the result callback. attach binds the view directly, so getView()
 * has a view to give the observer.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.AppRouteContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.utils.AppRoute
import javax.inject.Inject

/**
 * Opens the game page for the screen it is attached to: its address comes from the server, and
 * result tells whether it opened.
 */
class GoPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<AppRouteContract.AppRouteViewI>() {

    fun attach(view: AppRouteContract.AppRouteViewI) {
        attachView(view)
    }

    fun go(showLoading: Boolean, result: (Boolean) -> Unit) {
        apiModel.getGameUrl().compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, showLoading) {
                override fun onNext(data: String) {
                    // result(true) runs only after the jump call returns.
                    AppRoute.jumpToUrl(data, "", false)
                    result(true)
                }

                override fun onError(e: Throwable) {
                    // The observer's own error handling runs first, then result(false). result is
                    // called only from these two callbacks.
                    super.onError(e)
                    result(false)
                }
            })
    }
}
