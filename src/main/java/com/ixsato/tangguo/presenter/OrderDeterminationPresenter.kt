/*
 * Loads the shop order's base data and address, then submits the order. loadAddress gives the view
 * the whole base data and, separately, its address. submitOrder refuses an order with no address
 * and otherwise sends it. The pay type then decides whether it finishes with an event or by
 * opening a page.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.ShopOrderBaseBean
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.utils.AppRoute
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Ordering a goods of the shop: the user's addresses, then the order. Paid from the balance (pay
 * type 0) it is paid at once; else the data is the payment page, which reports OrderPayResult.
 */
class OrderDeterminationPresenter @Inject constructor(private val apiModel: ApiModel) :
    BasePresenter<OrderContract.OrderDeterminationViewI>() {

    fun loadAddress() {
        apiModel.getShopOrderBase().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ShopOrderBaseBean>(getView()) {
                override fun onNext(data: ShopOrderBaseBean) {
                    getView()?.baseDataResult(data)
                    getView()?.addressResult(data.address)
                }
            })
    }

    fun submitOrder(goodsId: Int, sku: String, num: Int, addressId: Int, payId: Int, message: String) {
        // An address id of 0 means none is chosen. The view shows a message asking to add a
        // shipping address, and nothing is sent.
        if (addressId == 0) {
            getView()?.showError("请添加收货地址")
            return
        }
        apiModel.submitShopOrder(goodsId, sku, num, addressId, payId, message).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    // For pay type 0 the returned string is posted as the OrderPayResult event.
                    // For any other type it is the payment page to open.
                    if (payId == 0) EventBus.getDefault().post(StringEvent(EventTypes.OrderPayResult, data))
                    else AppRoute.jumpToUrl(data, "", true)
                }
            })
    }
}
