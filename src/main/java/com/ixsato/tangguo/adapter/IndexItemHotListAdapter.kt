/*
 * Shows a list of goods as rows, each with a rounded main image, a title, the post-coupon price, a
 * struck-through original price and an optional coupon badge. The constructor or update() supplies
 * the list, and each bind reads one bean by position. Rows are recycled, so every visibility is
 * set on both branches. A tap on a row's content area passes its bean to AppRoute.goodsJump.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

import java.util.ArrayList

class IndexItemHotListAdapter(private val context: Context, private var data: ArrayList<GoodsInfoBean>) : RecyclerView.Adapter<IndexItemHotListAdapter.HotListHolder>() {


    /**
     * Looks up each child view once per inflated row, so binding never has to search the layout
     * again.
     */
    class HotListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        val ivImg = view.findViewById<ImageView>(R.id.ivImg)   //商品主图
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)        //标题
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)      //券后价
        val tvOldPrice = view.findViewById<TextView>(R.id.tvOldPrice)   //原价
        val llCoupon = view.findViewById<LinearLayout>(R.id.llCoupon)
        val tvCouponMoney = view.findViewById<TextView>(R.id.tvCouponMoney)//卷金额
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotListHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.index_item_hot_list_adapter, parent, false)
        return HotListHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: HotListHolder, position: Int) {
        val bean = data[position]
        // The "round" option and a radius of 5 are passed straight to ImageViewBind.
        ImageViewBind.setImage(context, holder.ivImg, bean.pic, imageOption = "round", roundRadius = 5)
        holder.tvTitle.text = bean.title
        holder.tvPrice.text = bean.endprice
        // endprice is a String parsed on every bind, so a non-numeric value throws
        // NumberFormatException. For example, "12000" gives 12000.0 > 10000, which hides the old
        // price with INVISIBLE and keeps its space in the row.
        if (bean.endprice.toDouble() > 10000) {
            holder.tvOldPrice.visibility = View.INVISIBLE
        } else {
            holder.tvOldPrice.visibility = View.VISIBLE
        }
        // The text is set even while the view is hidden, so it is already correct if a later bind
        // shows it.
        holder.tvOldPrice.text = "¥" + bean.price
        // Strike-through is added to the other paint flags.
        holder.tvOldPrice.paintFlags = holder.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Parses the coupon the same way as the price. "0" or "0.00" removes the badge with GONE,
        // while "5" shows "5元".
        if (bean.coupon_money.toDouble() > 0) {
            holder.llCoupon.visibility = View.VISIBLE
            holder.tvCouponMoney.text = bean.coupon_money + "元"
        } else {
            holder.llCoupon.visibility = View.GONE
        }
        // The listener is registered again on each bind so that it captures the bean for the
        // current position, not one from the row's earlier use.
        RxView.setOnClickListeners(RxView.Action1 {
            AppRoute.goodsJump(bean)
        }, holder.llContent)
    }


    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row because no finer
     * change is reported.
     */
    fun update(data: ArrayList<GoodsInfoBean>) {
        this.data = data
        notifyDataSetChanged()
    }
}
