/*
 * Shows an order confirmation screen for one goods item passed in the intent. The user picks a
 * quantity, a delivery address and a pay type, and the order is submitted through the injected
 * presenter. initialize reads the goods, fills the views and the pay-type list. request asks the
 * presenter for addresses, which come back through addressResult. Address choices and pay results
 * arrive as EventBus events on the main thread, so the registration in initialize is paired with
 * unregister in onDestroy.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarActivity
import com.ixsato.tangguo.bean.AddressBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.ShopOrderBaseBean
import com.ixsato.tangguo.bean.enums.EventTypes
import com.ixsato.tangguo.bean.local.StringEvent
import com.ixsato.tangguo.ui.adapter.PayTypeAdapter

import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.di.scope.FragmentScope
import com.ixsato.tangguo.presenter.OrderDeterminationPresenter
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

import java.math.BigDecimal
import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_order_determination.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentScope
@Route(path = "/sweet/OrderDeterminationActivity")
class OrderDeterminationActivity : BaseTitleBarActivity(), OrderContract.OrderDeterminationViewI, RxView.Action1 {

    @Inject
    lateinit var mPresenter: OrderDeterminationPresenter
    lateinit var payTypeAdapter: PayTypeAdapter
    /**
     * Stays 0 until an address is shown, and is sent as-is with the order.
     */
    var addressId = 0
    var goodsInfo = GoodsInfoBean()
    var num = 1

    /**
     * Unit price times the current quantity, with an unparsable price counted as zero; freight is
     * not added. Example: endprice "12.50" and num 3 give "37.50", and toPlainString keeps
     * exponent notation out of the text.
     */
    private val totalMoney: String
        get() = ((goodsInfo.endprice.toBigDecimalOrNull() ?: BigDecimal.ZERO).times(num.toBigDecimal()).toPlainString())

    /**
     * 停止动画
     */
    private fun loadAnimation() {
        // Stops the spinner only while it is visible, so the call at the end of initialize and the
        // one in baseDataResult can both run harmlessly.
        if (loadView != null) {
            if (loadView.visibility == View.VISIBLE) {
                val runnable = loadImage.drawable as AnimationDrawable
                runnable.stop()
                loadView.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        setTitleBarColor(R.color.white, true)
        return R.layout.activity_order_determination
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        EventBus.getDefault().register(this)
        setTitle("订单确认")

        val runnable = loadImage.drawable as AnimationDrawable
        runnable.start()

        // Returning early leaves payTypeAdapter unset and the spinner running; the pay click
        // checks the adapter before using it.
        val bean = intent.getSerializableExtra("goodsInfo")
        if (bean is GoodsInfoBean) {
            goodsInfo = bean
        } else {
            showToast("商品数据获取失败，请重试")
            return
        }

        // Vertical scrolling is turned off, so the pay-type list does not scroll by itself.
        val layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        payTypeRecycler.layoutManager = layoutManager
        payTypeAdapter = PayTypeAdapter(this)
        payTypeRecycler.adapter = payTypeAdapter
        payTypeAdapter.setDatas(CommonDataManager.config.payBase)

        ImageViewBind.setImage(this, ivLogo, goodsInfo.seller_logo, null, "fitCenter")
        tvShopName.text = goodsInfo.nick
        ImageViewBind.setImage(this, ivGoodsPic, goodsInfo.pic, null, "round")
        tvTitle.text = goodsInfo.title
        tvGoodsType.text = goodsInfo.skuString
        tvPrice.text = goodsInfo.endprice.toString()
        tvNum.text = goodsInfo.chooseNum.toString()
        // The starting quantity comes from the goods screen, and the plus and minus buttons change
        // it from here.
        num = goodsInfo.chooseNum
        // Shows the unit price, not multiplied by the quantity.
        tvCommodityAmount.text = goodsInfo.endprice.toString()
        // A freight of zero or less shows the free-shipping label instead of a number.
        tvFreight.text = if (goodsInfo.freight > 0) goodsInfo.freight.toString() else "包邮"
        tvTotalPrice.text = totalMoney

        loadAnimation()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, llAdd, llChangeAddress, tvGoPay, llReduce, llAddNum)
    }

    override fun request() {
        mPresenter.loadAddress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseAddress(bean: AddressBean) {
        // An aid of 0 reloads the address list from the presenter; any other address is shown
        // directly as a one-item list.
        if (bean.aid == 0)
            mPresenter.loadAddress()
        else
            addressResult(arrayListOf(bean))
    }

    override fun baseDataResult(bean: ShopOrderBaseBean) {
        loadAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun addressResult(list: ArrayList<AddressBean>) {
        // Only the first address is shown. On an empty list, addressId is reset to 0.
        if (list.size > 0) {
            llAdd.visibility = View.GONE
            llChangeAddress.visibility = View.VISIBLE
            val bean = list[0]
            addressId = bean.aid
            tvName.text = bean.nickname
            tvMobile.text = bean.mobile
            tvAddress.text = "${bean.province}${bean.city}${bean.county}${bean.address}"
        } else {
            addressId = 0
            llAdd.visibility = View.VISIBLE
            llChangeAddress.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        if (view == llAdd) {
            AppRoute.openPage("addAddress")
        } else if (view == llChangeAddress) {
            // Set before the address manager opens and cleared again in onDestroy.
            CommonDataManager.isSelectAddress = true
            AppRoute.openPage("managerAddress")
        } else if (view == tvGoPay) {
            if (!::payTypeAdapter.isInitialized) return
            val goodsId = goodsInfo.id
            val skuString = goodsInfo.skuString
            val payId = payTypeAdapter.payId
            mPresenter.submitOrder(goodsId, skuString, num, addressId, payId, tvMessage.text.toString())
        } else if (view == llReduce) {
            // The quantity never goes below 1. Example: num 2 becomes 1, the minus icon switches
            // to icon_tf_reduce, and the plus icon is re-enabled.
            if (num > 1) {
                num--
                if (num == 1) ivReduce.setImageResource(R.mipmap.icon_tf_reduce)
                else ivReduce.setImageResource(R.mipmap.icon_tf_reduces)
                ivAdd.setImageResource(R.mipmap.icon_tf_adds)
                tvNum.text = num.toString()
                tvTotalPrice.text = totalMoney
            }
        } else if (view == llAddNum) {
            // The quantity never goes above goodsInfo.limit. Example: limit 3 and num 2 become 3,
            // and the plus icon switches to icon_tf_add.
            if (num < goodsInfo.limit) {
                num++
                if (num == goodsInfo.limit) ivAdd.setImageResource(R.mipmap.icon_tf_add)
                else ivAdd.setImageResource(R.mipmap.icon_tf_adds)
                tvNum.text = num.toString()
                tvTotalPrice.text = totalMoney
            }
            // The minus icon is set to its enabled form even when the quantity did not change.
            ivReduce.setImageResource(R.mipmap.icon_tf_reduces)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        CommonDataManager.isSelectAddress = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinish(event: StringEvent) {
        // Only pay-result events are handled; this screen opens the result page and then closes
        // itself.
        if (event.type == EventTypes.OrderPayResult) {
            AppRoute.openPage("payResult")
            finish()
        }
    }
}
