/*
 * Shows the details of one order. onEnter stores the OrderBean passed in, and initialize later
 * fills the views from it, so onEnter must run before initialize or the empty default order is
 * shown. initialize starts the loading animation, maps the status code to a label, and fills the
 * address, goods, price, coupon and order-number fields. It then adds one row for each time_list
 * entry and finally stops the animation and hides the loading view. Clicks show toasts, except the
 * copy button, which copies the order id.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.Util
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.PhoneUtils
import com.ixsato.tangguo.utils.RxView
import kotlinx.android.synthetic.main.fragment_self_od.*

class SOdFragment : BaseTitleBarFragment(), RxView.Action1 {

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_self_od
    }

    // Starts as an empty order, so initialize always has a non-null bean even when onEnter
    // receives nothing usable.
    private var orderBean = OrderBean()

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Any other data, including null, is ignored and the current bean is kept.
        if (data is OrderBean)
            orderBean = data
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun initialize() {

        setTitle("订单详情")

        val load = loadImage.drawable as AnimationDrawable
        load.start()

        // A status outside -1..4 matches no branch, so the label keeps whatever text the layout
        // gives it.
        when (orderBean.status) {
            -1 -> tvGoodStatus?.text = "已失效"
            0 -> tvGoodStatus?.text = "待支付"
            1 -> tvGoodStatus?.text = "已支付"
            2 -> tvGoodStatus?.text = "已发货"
            3 -> tvGoodStatus?.text = "已收货"
            4 -> tvGoodStatus?.text = "已结算"
        }

        tvPrompt?.text =
            "示例商城售后均通过示例商城APP进行，微信/支付宝/电话联系您操作售后均是诈骗，请勿相信，避免造成经济损失!"

        tvName?.text = orderBean.nickname
        tvMobile?.text = PhoneUtils.formatPhone(orderBean.mobile)
        // The four address parts are joined directly, with no separator between them.
        tvAddress?.text =
            "" + orderBean.province + orderBean.city + orderBean.county + orderBean.address

        tvFahuo?.apply {
            text = (orderBean.send_adddress)
        }

        ImageViewBind.setImage(context, ivGoodsPic, orderBean.pic, null, imageOption = "round")
        tvTitle?.text = orderBean.title
        tvGoodsColor?.text = orderBean.sku
        tvPrice?.text = orderBean.price.toString()
        tvGoodsNum?.text = "×" + orderBean.num.toString()

        tvCommodityAmount?.text = orderBean.price.toString()

        // The coupon row appears only for a positive coupon amount; at zero or below, the whole
        // rlCoupon row is hidden instead of showing 0.
        if (orderBean.coupon_money > 0)
            tvCoupon?.text = orderBean.coupon_money.toString()
        else
            rlCoupon.visibility = View.GONE

        // The order total and the paid amount below both show pay_price.
        tvTotalOrder?.text = orderBean.pay_price

        tvPayMoney?.text = orderBean.pay_price

        tvOrderNO?.text = orderBean.id.toString()

        // Each entry becomes one inflated row, with the key as its tag and the value as its time,
        // appended to llTimes in the map's iteration order.
        for ((key, value) in orderBean.time_list) {
            val orderTime = layoutInflater.inflate(R.layout.self_order_item_time_layout, null)
            val tvOrderTag: TextView? = orderTime?.findViewById(R.id.tvItemTag)
            val tvOrderTime: TextView? = orderTime?.findViewById(R.id.tvItemTime)
            tvOrderTag?.text = key
            tvOrderTime?.text = value
            llTimes.addView(orderTime)
        }

        // Runs last, so the loading view is hidden only after every field has been filled.
        loadFinishAnimation()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, rlContrat, tvVl, tvSureSh,tvCopy)
    }

    override fun onClick(view: View) {
        when {
            view == rlContrat -> showToast("联系客服")
            view == tvVl -> showToast("查看物流")
            view == tvSureSh -> showToast("确认收货")
            view==tvCopy->{
                // The toast appears only when the callback reports that the copy succeeded.
                Util.copyString(context, orderBean.id.toString(), callback = {
                        if (it) showToast("复制成功")
                    })
            }
        }
    }

    private fun loadFinishAnimation() {
        // If loadView is missing or already hidden, this does nothing, so stopping and hiding
        // happen at most once per visible state.
        if (loadView != null && loadView?.visibility == View.VISIBLE) {
            (loadImage.drawable as AnimationDrawable).stop()
            loadView.visibility = View.GONE
        }
    }

    override fun request() {

    }

}
