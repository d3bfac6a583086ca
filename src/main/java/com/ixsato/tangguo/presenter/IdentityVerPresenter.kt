/*
 * Sends the two identity-verification requests. getCode asks the shared HTTP API for a code to the
 * mobile, using the ValiPhone type, and verify sends the name, ID number, mobile and that code
 * through ApiModel. Each of the two successes has one effect: a message for the code, and closing
 * the screen via onBack after verification.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.contract.IdentityVerContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import javax.inject.Inject

/** Identity verification: the SMS code to the mobile, then the name and ID number with the code. */
class IdentityVerPresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<IdentityVerContract.IdentityVerViewI>() {

    fun getCode(mobile: String) {
        // The mobile is sent as given; no check is made here.
        HttpConfig.apiFace.getAuthCode(mobile, GetAuthCodeType.ValiPhone.type).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    showMessage("验证码已发送")
                }
            })
    }

    fun verify(name: String, idCard: String, mobile: String, code: String) {
        apiModel.verifyIdentity(name, idCard, mobile, code).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Any>(getView(), null, false, true) {
                override fun onNext(data: Any) {
                    // A failure does not reach onBack from this code, so the screen stays open for
                    // another try.
                    getView()?.onBack()
                }
            })
    }
}
