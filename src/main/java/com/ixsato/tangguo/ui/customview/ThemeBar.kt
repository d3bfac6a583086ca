/*
 * Pager tab title for a CommonNavigator drawn as a pill. When not selected it has a red outlined
 * frame and red text. When selected it has a gradient background and white text. Each callback
 * fetches the drawable again. Only the String constructor inflates the layout. onEnter and onLeave
 * are empty, so the style switches at once.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.ixsato.tangguo.R

import kotlinx.android.synthetic.main.layout_theme_tab.view.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ThemeBar : LinearLayout, IPagerTitleView {

    constructor(context: Context?, tab: String) : super(context) {
        initView(tab)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView(tab: String) {
        LayoutInflater.from(context).inflate(R.layout.layout_theme_tab, this)
        tvTable.text = tab
        // The starting look matches onDeselected, so a tab appears unselected until the navigator
        // selects it.
        tvTable.background = ContextCompat.getDrawable(context, R.drawable.frame_them_red_c15_w1p)
        tvTable.setTextColor(Color.parseColor("#ff2346"))
    }


    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTable.background = ContextCompat.getDrawable(context, R.drawable.frame_them_red_c15_w1p)
        tvTable.setTextColor(Color.parseColor("#ff2346"))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        tvTable.background = ContextCompat.getDrawable(context, R.drawable.bg_gradient_fb69bd_c20)
        tvTable.setTextColor(Color.parseColor("#ffffff"))
    }
}
