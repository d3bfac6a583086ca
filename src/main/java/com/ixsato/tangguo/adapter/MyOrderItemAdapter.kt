/*
 * Binds one OrderBean per row in a vertical vlayout section: image, title, order number, paid and
 * returned amounts, source, a status label, a time and the free badge. A tap on the content area
 * passes the order to onItemClick. Rows come from BaseDelegateAdapter's list through getItem, and
 * the safe calls skip any id the layout lacks.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils

/**
 * The orders of one status page, in the same rows as OrderItemAdapter; a tap on a row hands its
 * order to onItemClick.
 */
class MyOrderItemAdapter(context: Context, private val onItemClick: (OrderBean) -> Unit) :
    BaseDelegateAdapter<OrderBean>(context) {

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun getLayoutId(): Int = R.layout.item_order_adapter

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderBean = getItem(position)
        ImageViewBind.setImage(mContext, holder.getView<ImageView>(R.id.image), orderBean.pic, null, ImageViewBind.ROUND)
        holder.getView<TextView>(R.id.tvTitle)?.text = orderBean.title
        holder.getView<TextView>(R.id.tvOrderNum)?.text = "订单号：" + orderBean.trade_id
        holder.getView<TextView>(R.id.tvPay)?.text = "付款金额：" + orderBean.pay_price
        holder.getView<TextView>(R.id.tvGetMoney)?.text = "返还金额：" + orderBean.user_money
        holder.getView<TextView>(R.id.tvSource)?.text = "来源：" + orderBean.source_name
        // Status codes -1 to 3 map to labels; any other code leaves the label empty.
        holder.getView<TextView>(R.id.tvState)?.text = when (orderBean.status) {
            -1 -> "订单失效"
            0 -> "订单付款"
            1 -> "订单结算"
            2 -> "订单维权"
            3 -> "订单违规"
            else -> ""
        }
        // Settled orders show when they were settled, the others when they were placed.
        val time = if (orderBean.status == 1) orderBean.earning_time else orderBean.create_time
        holder.getView<TextView>(R.id.tvTime)?.let {
            // A time of 0 means none was set. The view goes INVISIBLE, not GONE, so the row keeps
            // its height, and text left from a recycled row stays hidden.
            it.visibility = if (time != 0L) View.VISIBLE else View.INVISIBLE
            if (time != 0L) it.text = TimeUtils.getYMDHM(time)
        }
        holder.getView<ImageView>(R.id.ivFree)?.visibility = if (orderBean.free == 1) View.VISIBLE else View.GONE
        RxView.setOnClickListeners(RxView.Action1 { onItemClick(orderBean) }, holder.getView<View>(R.id.llContent))
    }
}
