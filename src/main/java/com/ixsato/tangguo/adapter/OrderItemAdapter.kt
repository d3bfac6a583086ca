/*
 * Binds a list of OrderBean records into rows of a DelegateAdapter section, inflating one
 * item_order_adapter layout per order and arranging the section with the LayoutHelper passed in.
 * onBindViewHolder fills the text, image, time, status badge and free marker from the bean. It
 * then sets a tap on the content area that routes by iid and gtype, and long presses on the order
 * number and title that pass that text to the CopyFace callback. update swaps the whole list and
 * redraws every row.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.face.CopyFace
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.TimeUtils

import java.util.ArrayList

class OrderItemAdapter(
        private val context: Context,
        private var data: ArrayList<OrderBean>,
        private val mHelp: LayoutHelper,
        private var face: CopyFace
) : DelegateAdapter.Adapter<OrderItemAdapter.OrderItemHolder>() {
    /**
     * Scratch value for the timestamp shown on the row being bound; each bind resets it first, so
     * nothing carries over between rows.
     */
    private var time: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_order_adapter, parent, false)
        return OrderItemHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * DelegateAdapter asks each sub-adapter for its layout helper, so returning the constructor's
     * helper decides how this section is arranged.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OrderItemHolder, position: Int) {
        val orderBean = data[position]
        holder.tvNumber.text = "订单号：" + orderBean.trade_id
        ImageViewBind.setImage(context, holder.image, orderBean.pic, imageOption = "round")
        holder.tvTitle.text = orderBean.title
        holder.tvPay.text = "付款金额：" + orderBean.pay_price
        holder.tvGetMoney.text = "返还金额：" + orderBean.user_money
        holder.tvSource.text = "来源：" + orderBean.source_name
        // Settled orders (status 1) show earning_time and all others show create_time, with 0
        // meaning no time. For example, status 1 with earning_time 0 leaves time at 0 and hides
        // the label even when create_time is set, because there is no fallback.
        time = 0L
        if (orderBean.status == 1) {
            if (orderBean.earning_time != 0L) {
                time = orderBean.earning_time
            }
        } else {
            if (orderBean.create_time != 0L) {
                time = orderBean.create_time
            }
        }

        if (time != 0L) {
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.text = TimeUtils.getYMDHM(time)
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a time
            // have the same layout.
            holder.tvTime.visibility = View.INVISIBLE
        }
        /*			订单状态。-1：订单失效；0：订单付款；1：订单结算；2：订单维权；3：订单违规*/
        when (orderBean.status) {
            -1 -> {
                holder.tvState.text = "订单失效"
                holder.tvState.setBackgroundResource(R.drawable.bg_color_trans80_c15)
            }
            0 -> {
                holder.tvState.text = "订单付款"
                holder.tvState.setBackgroundResource(R.drawable.bg_them_red_c20)
            }
            1 -> {
                holder.tvState.text = "订单结算"
                holder.tvState.setBackgroundResource(R.drawable.bg_color_ff7e00_c15)
            }
            2 -> {
                holder.tvState.text = "订单维权"
                holder.tvState.setBackgroundResource(R.drawable.bg_color_trans80_c15)
            }
            3 -> {
                holder.tvState.text = "订单违规"
                holder.tvState.setBackgroundResource(R.drawable.bg_color_trans80_c15)
            }
        }

        if (orderBean.free == 1) {
            holder.ivFree.visibility = View.VISIBLE
        } else {
            holder.ivFree.visibility = View.GONE
        }

        // Listeners are set again on every bind and capture this position's bean, so a recycled
        // holder acts on the order it currently shows.
        RxView.setOnClickListeners(RxView.Action1 { view ->
            if (view == holder.llContent) {
                AppRoute.adGoodsJump(orderBean.iid, orderBean.gtype)
            }
        }, holder.llContent)

        RxView.setOnItemLongClickListeners(RxView.OnItemLongClickFace { view ->
            if (view == holder.tvTitle) {
                face.copyContent(orderBean.title)
            } else if (view == holder.tvNumber) {
                face.copyContent(orderBean.trade_id)
            }
        }, holder.tvNumber, holder.tvTitle)

    }

    /**
     * Replaces the list reference instead of copying into it, and notifyDataSetChanged rebinds
     * every row.
     */
    fun update(data: ArrayList<OrderBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once per inflated row, so binds don't search the view tree again.
     */
    inner class OrderItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvNumber: TextView = itemView.findViewById(R.id.tvOrderNum)//订单编号
        val tvSource: TextView = itemView.findViewById(R.id.tvSource)//商品来源
        val tvState: TextView = itemView.findViewById(R.id.tvState)//订单状态
        val tvPay: TextView = itemView.findViewById(R.id.tvPay)//付款金额
        val tvGetMoney: TextView = itemView.findViewById(R.id.tvGetMoney)//返还金额
        val image: ImageView = itemView.findViewById(R.id.image)
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        val ivFree: ImageView = itemView.findViewById(R.id.ivFree)
    }
}
