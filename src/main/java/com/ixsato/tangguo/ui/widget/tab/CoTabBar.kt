/*
 * Each CoTabBar is one tab that a MagicIndicator navigator drives through IPagerTitleView. The
 * navigator's onSelected and onDeselected calls swap between the tab's activeResImg in black and
 * its resImg in gray. The swipe progress callbacks are left empty.
 */
package com.ixsato.tangguo.ui.widget.tab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsato.tangguo.bean.TabBean
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A tab of the fuel pages' bar: the tab's image over its title; the selected tab shows its active image. */
@SuppressLint("ViewConstructor")
class CoTabBar(context: Context, private val tab: TabBean) : LinearLayout(context), IPagerTitleView {
    private val image = ImageView(context)
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // A 22 dp square for the icon, converted to pixels for this screen.
        addView(image, DisplayUtils.dp2px(context, 22f), DisplayUtils.dp2px(context, 22f))
        title.text = tab.title
        title.textSize = 12f
        addView(title)
        // Starts in the deselected look, so the tab stays gray with resImg until the navigator
        // selects it.
        onDeselected(0, 0)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        image.setImageResource(tab.activeResImg)
        title.setTextColor(Color.BLACK)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        image.setImageResource(tab.resImg)
        title.setTextColor(Color.GRAY)
    }

    /**
     * With no change while swiping, the look switches at once on onSelected and onDeselected.
     */
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }
}
