/*
 * Shows one order's details. onEnter takes a "data" string and a serialized OrderBean from the
 * navigation Bundle. request passes that bean's id and the string to OrderInfoPresenter, which
 * delivers a full OrderBean to bindData. bindData fills status, goods, earnings, buyer and
 * timeline views, then hides the loader that initialize started. The copy and jump buttons read
 * the bean from onEnter, because bindData's parameter shadows the field and is never stored.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.presenter.OrderInfoPresenter
import com.ixsato.tangguo.utils.Util

import com.ixsato.tangguo.utils.TimeUtils
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.CouponPriceUtils
import javax.inject.Inject

class OdFragment : BaseTitleBarFragment(), RxView.Action1,
    OrderContract.OrderDetailViewI {
    @Inject
    lateinit var mPresenter: OrderInfoPresenter
    /**
     * Stays "" when the Bundle lacks "data" or holds null for it, and request sends it unchanged.
     */
    private var tabData: String = ""
    /**
     * Until onEnter replaces it, request sends the id of a default OrderBean.
     */
    private var orderBean: OrderBean = OrderBean()

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)

        return R.layout.fragment_od
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // Any non-Bundle argument is ignored and the defaults are kept.
        if (data is Bundle) {
            tabData = data.getString("data") ?: ""
            (data.getSerializable("bean") as? OrderBean)?.let {
                orderBean = it
            }
        }
    }

    override fun initialize() {
        setTitle("订单详情")
        // The animation runs until bindData calls finishAnimation. If the presenter never calls
        // bindData, the loader stays visible.
        val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
        animation.start()
    }

    private fun finishAnimation() {
        if (view?.findViewById<LinearLayout>(R.id.loadView) != null) {
            if (requireView().findViewById<LinearLayout>(R.id.loadView).visibility == View.VISIBLE) {
                val animation = requireView().findViewById<ImageView>(R.id.loadImage).drawable as AnimationDrawable
                animation.stop()
               requireView().findViewById<LinearLayout>(R.id.loadView).visibility = View.GONE
            }
        }
    }

    override fun setEvent() {
        super.setEvent()
        // Both buttons share this one Action1 listener, and onClick tells them apart by view
        // identity.
        RxView.setOnClickListeners(this, view?.findViewById<TextView>(R.id.tvCopy), view?.findViewById<TextView>(R.id.tvPush))
    }


    override fun onClick(v: View) {
        if (v == view?.findViewById<TextView>(R.id.tvCopy)) {
            // Copies the trade_id of the navigation bean, and the trailing lambda shows the toast.
            Util.copyString(context, orderBean.trade_id) {
                showToast("复制成功")
            }
        } else if (v == view?.findViewById<TextView>(R.id.tvPush)) {
            AppRoute.adGoodsJump(orderBean.iid,
                orderBean.gtype)
        }
    }

    override fun request() {
        mPresenter.requestOrderDetail(orderBean.id,
            tabData)
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    override fun bindData(orderBean: OrderBean) {
        // Codes -1 to 5 map to labels, with 3 and 4 sharing one label. Any other status leaves the
        // layout's text as it is.
        when (orderBean.status) {
            -1 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "已失效"
            0 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "已付款"
            1 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "已收货"
            2 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "已结算"
            3, 4 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "维权"
            5 -> view?.findViewById<TextView>(R.id.tvOrderStatus)?.text = "违规"
        }

        ImageViewBind.setImage(context, view?.findViewById<ImageView>(R.id.ivGoodsPic), orderBean.pic, null, "round")

        view?.findViewById<TextView>(R.id.tvTitle)?.text = orderBean.title
        view?.findViewById<TextView>(R.id.tvPrice)?.text = orderBean.pay_price
        // The same earnings figure fills three views, and only this one adds the label and ¥
        // prefix.
        view?.findViewById<TextView>(R.id.tvShouyi)?.text =
            "预估收益¥" + CouponPriceUtils.getEarnings(orderBean)
        view?.findViewById<TextView>(R.id.tvYj)?.text = CouponPriceUtils.getEarnings(orderBean)
        view?.findViewById<TextView>(R.id.tvTotalEarn)?.text =
            CouponPriceUtils.getEarnings(orderBean)


        view?.findViewById<TextView>(R.id.tvOrderNO)?.text = "订单编号：" + orderBean.trade_id
        view?.findViewById<TextView>(R.id.tvOrderTime)?.text =
            "下单时间：" + TimeUtils.formatTime(orderBean.create_time, "yyyy-MM-dd HH:mm:ss")

        ImageViewBind.setImage(context, view?.findViewById<ImageView>(R.id.ivUserIcon), orderBean.headimg, null, "circleCrop")
        view?.findViewById<TextView>(R.id.tvUser)?.text = orderBean.nickname
        // Only user_type 1 counts as a returning customer; 0, null-defaults or any other value
        // show "新客".
        if (orderBean.user_type == 1) {
            view?.findViewById<TextView>(R.id.tvUserStatus)?.text = "老客"
        } else {
            view?.findViewById<TextView>(R.id.tvUserStatus)?.text = "新客"
        }

        // Each time_list entry becomes one row reading "key : value". Rows are appended to llTimes
        // without clearing it, so every bindData call adds another full set.
        for ((key, value) in orderBean.time_list) {
            // With a null root, the row's own layout_ attributes are not applied when it is added.
            val timeLayout = layoutInflater.inflate(R.layout.order_info_time_layout, null)
            timeLayout?.findViewById<TextView>(R.id.tvTime)?.text = "$key : $value"
            requireView().findViewById<LinearLayout>(R.id.llTimes).addView(timeLayout)
        }

        // Runs last, so the loader covers the screen until every field above is set.
        finishAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
