/*
 * Asks the server to send a login code by SMS to the given mobile, and tells the view when the
 * request succeeds.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import javax.inject.Inject

/** The phone login: the login SMS code to the entered mobile. */
class PhoneLoginPresenter @Inject constructor() : BasePresenter<LoginContract.PhoneViewI>() {

    fun sendSmsCode(mobile: String) {
        // Goes through HttpConfig.apiFace directly with the Login code type. The response body is
        // ignored, and only success calls getCodeSuccess.
        HttpConfig.apiFace.getAuthCode(mobile, GetAuthCodeType.Login.type).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    getView()?.getCodeSuccess()
                }
            })
    }
}
