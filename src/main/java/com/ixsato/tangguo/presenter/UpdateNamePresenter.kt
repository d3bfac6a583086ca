package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SetNameContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import javax.inject.Inject

/** Saves the user's WeChat account (the main program's user/wxaccount) and keeps the updated user. */
class UpdateNamePresenter @Inject constructor() : BasePresenter<SetNameContract.NameViewI>() {

    fun updateName(wxAccount: String) {
        // Whitespace-only input counts as blank, so it shows the prompt and sends no request.
        if (wxAccount.isBlank()) {
            showMessage("请输入微信号")
            return
        }
        HttpConfig.apiFace.setWXAccount(wxAccount).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<UserInfoBean>(getView(), null, false, true) {
                override fun onNext(data: UserInfoBean) {
                    // Stored before setSuccess so that the next screen reads the updated user.
                    CommonDataManager.userInfo = data
                    getView()?.setSuccess()
                }
            })
    }
}
