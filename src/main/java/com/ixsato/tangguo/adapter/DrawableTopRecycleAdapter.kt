/*
 * Binds each AdItemBean of dataList to one cell of a vlayout section. The holder finds the image
 * and title views once. Each bind sizes the image, loads it, sets the title and sends a tap to
 * AppRoute.adJump with that ad. The section is placed by the helper passed in, and every cell
 * reports the same view type.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

/**
 * Menu icons in a vlayout section laid out by the caller's helper (a grid): each ad's image,
 * imageSize pixels square, over its title; a tap opens the ad's target.
 */
class DrawableTopRecycleAdapter(
    private var dataList: ArrayList<AdItemBean>,
    private var imageSize: Int,
    private val mHelper: LayoutHelper,
    private var context: Context
) : DelegateAdapter.Adapter<DrawableTopRecycleAdapter.Holder>() {

    /**
     * Returns the caller's helper unchanged, so the grid's columns and spacing are decided where
     * the adapter is built.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = mHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.adapter_drawable_top_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = dataList[position]
        // The layout params are replaced on every bind, so a recycled holder gets imageSize by
        // imageSize pixels whatever it showed before.
        holder.ivTopImg.layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
        ImageViewBind.setImage(context, holder.ivTopImg, bean.img, null, ImageViewBind.FIT_CENTER)
        holder.tvTopTitle.text = bean.title
        // The listener captures this position's bean, which is why it is set at bind time rather
        // than when the holder is made.
        RxView.setOnClickListeners(RxView.Action1 { AppRoute.adJump(bean) }, holder.itemView)
    }

    override fun getItemViewType(position: Int): Int = AdapterItemType.DrawableTopGridAdapter.ordinal

    override fun getItemCount(): Int = dataList.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivTopImg: ImageView = itemView.findViewById(R.id.ivTopImg)
        val tvTopTitle: TextView = itemView.findViewById(R.id.tvTopTitle)
    }
}
