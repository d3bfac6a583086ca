/*
 * Displays a list of image strings, loading each one into an ImageView with the centerCrop option.
 * An optional height overrides the layout height of each image. update replaces the list and
 * refreshes the host view.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.ImageViewBind

class DrawableAdapter(private var context: Context?, private var imgArray: ArrayList<String> = arrayListOf(), private var imgHeight: Float = 0F): BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_drawable, parent, false)
        }
        val ivTopImg: ImageView = convertView!!.findViewById(R.id.ivTopImg)
        // Here imgHeight is taken as pixels and truncated, so 120.7F becomes 120. Only the height
        // changes; the width stays as the layout sets it.
        if (imgHeight > 0) {
            val layoutParams = ivTopImg.layoutParams
            layoutParams.height = imgHeight.toInt()
            ivTopImg.layoutParams = layoutParams
        }

        // The position must be below imgArray.size, which getCount guarantees for calls made by
        // the host view.
        ImageViewBind.setImage(context, ivTopImg, imgArray.get(position), imageOption = "centerCrop")
        return convertView
    }

    /**
     * getItem and getItemId return constants, so callers must use the position to find the string.
     */
    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getCount(): Int {
        return imgArray.size
    }

    fun update(imgs: ArrayList<String>) {
        imgArray = imgs
        notifyDataSetChanged()
    }
}
