/*
 * Shows a main-menu tab in a MagicIndicator navigator, with an icon and a title taken from
 * MainMenuBean. The navigator swaps the icon and the text color through onSelected and
 * onDeselected. The icon is set only in those two callbacks, so until one of them runs it shows
 * whatever the layout gives it.
 */
package com.ixsato.tangguo.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.utils.ImageViewBind
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@SuppressLint("ViewConstructor")
class MainTabBar(context: Context?, private var tabData: MainMenuBean) : LinearLayout(context), IPagerTitleView {

    /**
     * The selected and deselected text colors are fixed here, not read from tabData.
     */
    private val selectedTextColor = Color.parseColor("#ff1d61")
    private val deselectedTextColor = Color.parseColor("#777777")


    init {
        LayoutInflater.from(context).inflate(R.layout.tabview, this)
        findViewById<TextView>(R.id.titleView).also {
            it.text = tabData.title
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // A non-empty img URL is preferred, and an empty string falls back to the bundled imgRes
        // drawable.
        if (tabData.img.isNotEmpty()) {
            ImageViewBind.setImage(context, findViewById<ImageView>(R.id.imageView), tabData.img, imageOption = "fitCenter")
        } else {
            findViewById<ImageView>(R.id.imageView).setImageResource(tabData.imgRes)
        }

        findViewById<TextView>(R.id.titleView).setTextColor(deselectedTextColor)

    }

    /**
     * onEnter and onLeave are empty, so scroll progress is ignored and the tab changes only when
     * it is selected or deselected.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Selection uses the active URL, or actionImgRes when the URL is empty, and follows the
        // same rule as onDeselected.
        if (tabData.active.isNotEmpty()) {
            ImageViewBind.setImage(context, findViewById<ImageView>(R.id.imageView), tabData.active, imageOption = "fitCenter")
        } else {
            findViewById<ImageView>(R.id.imageView).setImageResource(tabData.actionImgRes)
        }
        findViewById<TextView>(R.id.titleView).setTextColor(selectedTextColor)
    }

}
