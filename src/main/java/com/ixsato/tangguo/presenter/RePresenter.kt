package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.contract.ReContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.utils.AppRoute
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Makes a red packet: count packets of money (type 1 the total, shared at random; 2 each),
 * opened with a pass phrase, paid with a pay type. Paid from the balance (pay type 0) it is made
 * at once (the result event carries its id); else the data is the payment page, whose result
 * comes as the same event.
 */
class RePresenter @Inject constructor(private val apiModel: ApiModel) : BasePresenter<ReContract.ReViewI>() {

    fun pay(count: String, money: String, type: Int, password: String, payId: Int) {
        apiModel.createRedCode(count, money, type, password, payId).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    if (payId == 0) EventBus.getDefault().post(StringEvent(EventTypes.RED_CODE_PAY_RESULT, "1", null, data))
                    else AppRoute.jumpToUrl(data, "", true)
                }
            })
    }
}
