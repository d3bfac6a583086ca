package com.ixsato.tangguo.presenter

import android.app.Activity
import android.app.AlertDialog
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CouponBean
import com.ixsato.tangguo.bean.TovInfoBean
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.contract.ConfirmOrderContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.utils.AppRoute
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Buying an equity card price (or a voucher of a product, tId): its details, the coupons that can
 * be used and the one chosen, then the order. Paid from the balance (pay type 0) it is paid at
 * once; else the data is the payment page, which reports EQUITY_CAR_PAY_RESULT.
 */
class ConfirmOrderPresenter @Inject constructor(private val activity: Activity, private val apiModel: ApiModel) :
    BasePresenter<ConfirmOrderContract.COrderView>() {
    private var coupons = ArrayList<CouponBean>()
    private var coupon: CouponBean? = null

    fun requestCouponInfo(tId: String) {
        apiModel.getVoucherOrder(tId).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<TovInfoBean>(getView()) {
                override fun onNext(data: TovInfoBean) {
                    getView()?.bindData(data)
                    requestPriceByTid(data.id)
                }
            })
    }

    /** The coupons usable for a price (id); the largest is chosen first. */
    fun requestPriceByTid(id: Int) {
        apiModel.getUsableCoupons(id).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<CouponBean>>(getView()) {
                override fun onNext(data: ArrayList<CouponBean>) {
                    coupons = data
                    if (data.isEmpty()) getView()?.hintCoupon()
                    else choose(data.maxByOrNull { it.money.toDoubleOrNull() ?: 0.0 })
                }
            })
    }

    fun showCouponList() {
        if (coupons.isEmpty()) return
        val items = coupons.map { it.money + "元 " + it.title }.plus("不使用优惠券").toTypedArray()
        AlertDialog.Builder(activity).setItems(items) { _, which -> choose(coupons.getOrNull(which)) }.show()
    }

    private fun choose(bean: CouponBean?) {
        coupon = bean
        coupons.forEach { it.isChoosed = it == bean }
        getView()?.getCouponMoney(bean?.money ?: "0")
    }

    fun submitOrder(id: String, account: String, payId: Int, tId: String) {
        apiModel.buyEquity(id, account, payId, tId, coupon?.id ?: "").compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    if (payId == 0) EventBus.getDefault().post(StringEvent(EventTypes.EQUITY_CAR_PAY_RESULT, data))
                    else AppRoute.jumpToUrl(data, "", true)
                    activity.finish()
                }
            })
    }

    fun goBack() {
        activity.finish()
    }
}
