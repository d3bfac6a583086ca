package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/** The early-rise challenge's ad images, one cell each; a tap follows the ad. */
class EarlyImageAdapter(private val context: Context, private val list: List<AdItemBean>) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell keeps its size and scale settings; only the image and click are set
        // again.
        val cell = convertView as? ImageView ?: ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 80f))
        }
        ImageViewBind.setImage(context, cell, list[position].img, null, "round", 8)
        // The listener is reset on every bind, so a reused cell opens the ad for its current
        // position.
        cell.setOnClickListener { AppRoute.adJump(list[position]) }
        return cell
    }
}
