/*
 * Handles the invite-code screen through InvitePhoneModel: looking up who owns a code, binding the
 * code to the current user, and closing the screen when the step is skipped. A lookup answers the
 * view in both cases, with the user or with null, while binding answers only on success.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.InviteCodeContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.InvitePhoneModel
import javax.inject.Inject

/** The invite code: who owns a typed code, then binding it (the main program's inviteCode endpoints). */
class InviteCodePresenter @Inject constructor() : BasePresenter<InviteCodeContract.InviteViewI>() {

    private val model = InvitePhoneModel()

    fun getInviteUserInfo(inviteCode: String) {
        model.getInviteCodeUser(inviteCode).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<UserInfoBean>(getView(), null, false, true) {
                override fun onNext(data: UserInfoBean) {
                    getView()?.inviteUserInfoResult(data)
                }

                override fun onError(e: Throwable) {
                    // null tells the view the lookup failed. It is sent after the observer's own
                    // error handling.
                    super.onError(e)
                    getView()?.inviteUserInfoResult(null)
                }
            })
    }

    fun bindInviteCode(inviteCode: String) {
        model.bindInviteCode(inviteCode).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<UserInfoBean>(getView(), null, false, true) {
                override fun onNext(data: UserInfoBean) {
                    // The returned user replaces the cached userInfo as a whole, so later reads of
                    // CommonDataManager get the server's copy.
                    CommonDataManager.userInfo = data
                    getView()?.bindSuccess()
                }
            })
    }

    /** The code is optional where the config allows it: the screen closes without one. */
    fun skipInviteCode() {
        getView()?.finishUI()
    }
}
