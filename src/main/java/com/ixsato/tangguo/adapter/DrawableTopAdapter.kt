package com.ixsato.tangguo.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * Grid cells with an image on top and its title below; images and titles go together by index.
 * desc, when given, adds a second line under the title. imgSize is in dp and textSizeSp in sp; 0
 * keeps the layout's size, as maxLines 0 keeps any number of lines and textColor 0 (a colour
 * resource otherwise) the layout's colour. isTextContainBg puts the title on a rounded
 * background. With flip, the cells turn over when update() brings new content.
 */
class DrawableTopAdapter(
    private var context: Context?,
    private var imgArray: ArrayList<String> = arrayListOf(),
    private var title: ArrayList<String> = arrayListOf(),
    private var desc: ArrayList<String>? = null,
    private var isShowTitle: Boolean = true,
    private var imgSize: Float = 0F,
    private var maxLines: Int = 0,
    private var textColor: Int = 0,
    private var flip: Boolean = false,
    private var textSizeSp: Float = 0F,
    private var isTextContainBg: Boolean = false
) : BaseAdapter() {

    private var flipPending = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.adapter_drawable_top_item, parent, false)
        val ivTopImg: ImageView = view.findViewById(R.id.ivTopImg)
        val tvTopTitle: TextView = view.findViewById(R.id.tvTopTitle)

        if (imgSize > 0 && context != null) {
            val size = DisplayUtils.dp2px(context!!, imgSize)
            ivTopImg.layoutParams = LinearLayout.LayoutParams(size, size)
        }
        ImageViewBind.setImage(context, ivTopImg, imgArray[position], null, ImageViewBind.FIT_CENTER)

        tvTopTitle.visibility = if (isShowTitle) View.VISIBLE else View.GONE
        val line = title.getOrNull(position) ?: ""
        val second = desc?.getOrNull(position)
        tvTopTitle.text = if (second.isNullOrEmpty()) line else "$line\n$second"
        if (maxLines > 0) tvTopTitle.maxLines = maxLines
        if (textSizeSp > 0) tvTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        if (textColor != 0 && context != null) tvTopTitle.setTextColor(ContextCompat.getColor(context!!, textColor))
        if (isTextContainBg) {
            tvTopTitle.setBackgroundResource(R.drawable.bg_white_f2_c15)
            val padding = tvTopTitle.textSize.toInt() / 2
            tvTopTitle.setPadding(padding * 2, padding / 2, padding * 2, padding / 2)
        }

        if (flip && flipPending) {
            view.rotationY = 90f
            view.animate().rotationY(0f).setDuration(300).start()
            // Cells bound in this layout pass turn over; later rebinds (scrolling) do not.
            view.post { flipPending = false }
        }
        return view
    }

    override fun getItem(position: Int): Any = imgArray[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = imgArray.size

    /**
     * Lists are kept by reference; images and titles are replaced together.
     */
    fun update(imgs: ArrayList<String>, titles: ArrayList<String>) {
        imgArray = imgs
        title = titles
        flipPending = true
        notifyDataSetChanged()
    }
}
