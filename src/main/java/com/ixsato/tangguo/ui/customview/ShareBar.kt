/*
 * Pager tab title for a CommonNavigator that shows a text label. On selection callbacks the text
 * turns red and the divider appears; on deselection it goes back to dark gray and the divider is
 * hidden. onEnter and onLeave do nothing, so the change snaps instead of following scroll
 * progress.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ixsato.tangguo.R

import kotlinx.android.synthetic.main.layout_share_tab.view.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ShareBar : LinearLayout, IPagerTitleView {

    constructor(context: Context?, tab: String) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_tab, this)
        tvTable.text = tab
        // This starts in the deselected color, but vDivider keeps its layout default until the
        // first selection callback.
        tvTable.setTextColor(Color.parseColor("#272727"))
    }


    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tvTable.setTextColor(Color.parseColor("#272727"))
        vDivider.visibility = View.INVISIBLE
    }

    override fun onSelected(index: Int, totalCount: Int) {
        tvTable.setTextColor(Color.parseColor("#ff2346"))
        vDivider.visibility = View.VISIBLE
    }
}
