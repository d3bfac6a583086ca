/*
 * Shows the details of one order, received as an OrderBean, without a presenter of its own.
 * onEnter stores the bean. initialize sets the title and calls bindData, which fills the site,
 * status, picture, title, price, order number and time views from it. The one registered click, on
 * tvDeleteOrder, passes the bean to popTopFragment when the host activity is MyOrderActivity.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.ui.activity.MyOrderActivity
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

class MyOrderDetailFragment : BaseTitleBarFragment(), RxView.Action1 {

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.my_order_detail_layout
    }

    /**
     * No presenter is bound; all data arrives through onEnter.
     */
    override fun createPresenter(presenter: MultiPresenter) {

    }

    override fun initialize() {
        setTitle("订单详情")
        // bindData reads orderBean now, so the bean must already have been set through onEnter for
        // the views to show it.
        bindData()
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        // site_type is compared with each GoodsSite type in turn, and the matching branch sets the
        // icon, short site name and shop-name line. An unmatched or null value leaves all three
        // views as the layout defines them.
        if (orderBean?.site_type == GoodsSite.TB_GOODS.type) {
            requireView().findViewById<ImageView>(R.id.ivSite)?.setImageResource(R.mipmap.order_tb_icon)
            requireView().findViewById<TextView>(R.id.tvSite)?.text = "淘宝"
            requireView().findViewById<TextView>(R.id.tvShopName)?.text = "商城名称：     淘宝"
        } else if (orderBean?.site_type == GoodsSite.TM_GOODS.type) {
            requireView().findViewById<ImageView>(R.id.ivSite)?.setImageResource(R.mipmap.order_tmall_icon)
            requireView().findViewById<TextView>(R.id.tvSite)?.text = "天猫"
            requireView().findViewById<TextView>(R.id.tvShopName)?.text = "商城名称：     天猫"
        } else if (orderBean?.site_type == GoodsSite.PDD_GOODS.type) {
            requireView().findViewById<ImageView>(R.id.ivSite)?.setImageResource(R.mipmap.order_pdd_icon)
            requireView().findViewById<TextView>(R.id.tvSite)?.text = "拼多多"
            requireView().findViewById<TextView>(R.id.tvShopName)?.text = "商城名称：     拼多多"
        } else if (orderBean?.site_type == GoodsSite.JD_GOODS.type) {
            requireView().findViewById<ImageView>(R.id.ivSite)?.setImageResource(R.mipmap.order_jd_icon)
            requireView().findViewById<TextView>(R.id.tvSite)?.text = "京东"
            requireView().findViewById<TextView>(R.id.tvShopName)?.text = "商城名称：     京东"
        }

        // Statuses -1, 0, 1 and 2 each get their own label and colour, with -1 and 2 both grey
        // #999999. For example, status 0 renders its label in #ea2640. Any other value, or a null
        // bean, leaves the status view as it was.
        if (orderBean?.status == -1) {
            // The text is parsed as HTML, so the padding uses &nbsp; plain runs of spaces would
            // collapse to one.
            requireView().findViewById<TextView>(R.id.tvOrderStatus)?.text = Util.formatHtml("订单状态：&nbsp&nbsp&nbsp&nbsp&nbsp" + "<" + "font color='" + "#999999" + "'>" + "订单失效" + "</font>")
        } else if (orderBean?.status == 0) {
            requireView().findViewById<TextView>(R.id.tvOrderStatus)?.text = Util.formatHtml("订单状态：&nbsp&nbsp&nbsp&nbsp&nbsp" + "<" + "font color='" + "#ea2640" + "'>" + "订单付款" + "</font>")
        } else if (orderBean?.status == 1) {
            requireView().findViewById<TextView>(R.id.tvOrderStatus)?.text = Util.formatHtml("订单状态：&nbsp&nbsp&nbsp&nbsp&nbsp" + "<" + "font color='" + "#ff7e00" + "'>" + "订单结算" + "</font>")
        } else if (orderBean?.status == 2) {
            requireView().findViewById<TextView>(R.id.tvOrderStatus)?.text = Util.formatHtml("订单状态：&nbsp&nbsp&nbsp&nbsp&nbsp" + "<" + "font color='" + "#999999" + "'>" + "订单维权" + "</font>")
        }

        // imageOption is passed by name with the value corner; how it is applied is up to
        // ImageViewBind.
        ImageViewBind.setImage(context, requireView().findViewById<ImageView>(R.id.ivGoodsPic), orderBean?.pic, imageOption = "corner")

        requireView().findViewById<TextView>(R.id.tvTitle)?.text = orderBean?.title
        // pay_price fills both the price line and the order-amount line. Kotlin string
        // concatenation turns a null value into the text null.
        requireView().findViewById<TextView>(R.id.tvPrice)?.text = "到手价：￥" + orderBean?.pay_price
        requireView().findViewById<TextView>(R.id.tvOrderPrice)?.text = "订单金额：     ￥" + orderBean?.pay_price
        requireView().findViewById<TextView>(R.id.tvOrderNO)?.text = "订单编号：     " + orderBean?.trade_id
        // A missing create_time falls back to 0 before it is formatted.
        requireView().findViewById<TextView>(R.id.tvOrderTime)?.text = "下单时间：      " + TimeUtils.getYMDHMS(orderBean?.create_time
                ?: 0)
    }

    /**
     * Only onEnter assigns this, and only when it receives an OrderBean.
     */
    private var orderBean: OrderBean? = null

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, requireView().findViewById<TextView>(R.id.tvDeleteOrder))
    }

    /**
     * Reached only from tvDeleteOrder, the one view registered in setEvent, so the view argument
     * is not checked. Under any other host activity the click does nothing.
     */
    override fun onClick(view: View?) {
        if (activity is MyOrderActivity) {
            (activity as MyOrderActivity).popTopFragment(orderBean)
        }
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        // The is check also smart-casts data for the assignment. Data of any other type leaves
        // orderBean unchanged.
        if (data is OrderBean) {
            orderBean = data
        }
    }

}
