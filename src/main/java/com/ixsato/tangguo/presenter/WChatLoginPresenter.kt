package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.Contract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/** WeChat login: the code WeChat returned logs the user in, who is kept as after any login, and the login is posted. */
class WChatLoginPresenter @Inject constructor() : BasePresenter<Contract.View>() {

    fun login(code: String) {
        HttpConfig.apiFace.WxLogin(code).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<UserInfoBean>(getView(), null, false, true) {
                override fun onNext(data: UserInfoBean) {
                    // Both are stored before the event is posted, so subscribers already see the
                    // logged-in user.
                    CommonDataManager.uid = data.uid
                    CommonDataManager.userInfo = data
                    EventBus.getDefault().post(StringEvent(EventTypes.login))
                    // Closes the screen only after success; on failure it stays open.
                    getView()?.onBack()
                }
            })
    }
}
