/*
 * Builds cells for AdItemBean entries, each with an optional remote image, a title, a subtitle and
 * a divider. The default arguments leave the layout's own image size and padding in place and skip
 * image loading. update swaps in a new list and calls notifyDataSetChanged, so the host view
 * rebinds every cell from it.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

class DrawableAdAdapter(private var context: Context?, private var data: ArrayList<AdItemBean> = arrayListOf(),
                        private var isUrlImg: Boolean = false,
                        private var imgHeight: Float = 0F,
                        private var textPaddingTop: Int = 0) : BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val bean = data!![position]
        val view = if (convertView == null) {
            LayoutInflater.from(context).inflate(R.layout.adapter_drawable_ad, parent, false)
        } else {
            convertView
        }
        val ivTopImg: ImageView = view!!.findViewById(R.id.ivTopImg)
        val tvText: TextView = view.findViewById(R.id.tvText)
        val tvDesc: TextView = view.findViewById(R.id.tvDesc)
        val vDivder: View = view.findViewById(R.id.vDivder)
        if (data!!.size > 0) {
            // The divider is hidden on the third cell of each group of three: for example,
            // positions 2, 5 and 8 hide it, while 0, 1 and 3 show it. Both branches set the
            // visibility so recycled cells are reset.
            if (position % 3 == 2) {
                vDivder.visibility = View.GONE
            } else {
                vDivder.visibility = View.VISIBLE
            }
        }
        // When isUrlImg is false the image view is not touched, so it keeps whatever the layout or
        // an earlier bind gave it.
        if (isUrlImg) {
            ImageViewBind.setImage(context, ivTopImg, bean.img, imageOption = "fitCenter")
        }

        tvText.text = bean.title
        tvDesc.text = bean.small_title
        // imgHeight is in dp and is applied as a square: 40F becomes dp2px(40) for both the width
        // and the height.
        if (imgHeight > 0)
            ivTopImg.layoutParams = LinearLayout.LayoutParams(DisplayUtils.dp2px(context, imgHeight), DisplayUtils.dp2px(context, imgHeight))
        // Only the top padding is set from textPaddingTop, which is in dp; the left, right and
        // bottom padding become 0.
        if (textPaddingTop > 0)
            tvText.setPadding(0, DisplayUtils.dp2px(context, textPaddingTop.toFloat()), 0, 0)
        return view
    }

    /**
     * This returns the position itself, not the bean.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return data!!.size
    }

    fun update(data: ArrayList<AdItemBean>) {
        this.data = data
        notifyDataSetChanged()
    }
}
