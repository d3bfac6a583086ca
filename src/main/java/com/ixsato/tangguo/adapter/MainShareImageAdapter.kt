/*
 * Feeds the goods-image grid of one shared post: each cell shows the goods picture scaled with
 * fitCenter, its price and, when the goods state is not 0, a sold-out overlay. Cells are inflated
 * once and reused through convertView, and every value is read from the goods list by position.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.utils.ImageViewBind

/**
 * 首页分享商品图片列表
 */

class MainShareImageAdapter(private var shareBean: MainShareBean,
                            private val context: Context,
                            private var data: ArrayList<GoodsInfoBean>) : BaseAdapter() {

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell from the grid is reused, and a new one is inflated only when none is
        // given.
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_item_img, parent, false)
        }
        if (convertView != null) {
            val view1 = convertView.findViewById<ImageView>(R.id.img)
            val view3 = convertView.findViewById<TextView>(R.id.tvPrice)
            val layout=convertView.findViewById<RelativeLayout>(R.id.rlSellOut)
            val bean = data[position]
            ImageViewBind.setImage(context, view1, bean.pic, imageOption = "fitCenter")
            view3.text = "¥" + bean.endprice

            // Any non-zero state counts as sold out, the same rule the post adapter uses to block
            // opening goods.
            if(bean.state!=0){
                layout.visibility=View.VISIBLE
            } else {
                layout.visibility=View.GONE
            }

        } else {
            throw NullPointerException()
        }
        return convertView
    }

    /**
     * Every position returns 0 here and from getItemId; click handling indexes the goods list by
     * position instead.
     */
    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int): Long = 0

    /**
     * The cell count equals the goods count, so positions always index data safely.
     */
    override fun getCount(): Int = data.size
}
