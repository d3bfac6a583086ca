/*
 * A FrameLayout holding a ViewPager and a row of dots over its bottom edge. setPages gives the
 * pager an adapter that asks creator for a fresh holder per page and binds its url. It then
 * rebuilds one dot per url and colours them. The built-in page listener recolours the dots on each
 * page change. Callers can hide the dots or add their own listener alongside it.
 */
package com.ixsato.tangguo.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * A pager of posters with the neighbours' edges showing on both sides, and a row of dots under it
 * marking the current one.
 */
class MZBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val viewPager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private val dotSize = DisplayUtils.dp2px(context, 6f)

    init {
        val sidePadding = DisplayUtils.dp2px(context, 40f)
        viewPager.setPadding(sidePadding, 0, sidePadding, 0)
        // The 40dp side padding, with clipToPadding off, lets the neighbouring pages draw into the
        // padding, which leaves their edges visible.
        viewPager.clipToPadding = false
        // pageMargin puts a 10dp gap between the current page and those edges.
        viewPager.pageMargin = DisplayUtils.dp2px(context, 10f)
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        indicator.orientation = LinearLayout.HORIZONTAL
        val indicatorParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        indicatorParams.bottomMargin = DisplayUtils.dp2px(context, 8f)
        addView(indicator, indicatorParams)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectDot(position)
            }
        })
    }

    /** Shows one page for each url, each made by a holder from creator. */
    fun setPages(urls: List<String>, creator: MZHolderCreator<BannerViewHolder>) {
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val holder = creator.createViewHolder()
                val view = holder.createView()
                holder.onBind(urls[position])
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Two pages are kept on each side of the current one, so a neighbour is already drawn when
        // its edge shows in the padding.
        viewPager.offscreenPageLimit = 2
        indicator.removeAllViews()
        for (i in urls.indices) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(dotSize, dotSize)
            // Half a dot on each side gives a full dot's gap between neighbours: with 6dp dots,
            // 3dp plus 3dp.
            params.leftMargin = dotSize / 2
            params.rightMargin = dotSize / 2
            indicator.addView(dot, params)
        }
        // Colours the new dots at once, since onPageSelected does not fire for the page shown when
        // the adapter is set.
        selectDot(viewPager.currentItem)
    }

    fun setIndicatorVisible(visible: Boolean) {
        indicator.visibility = if (visible) VISIBLE else GONE
    }

    fun addPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        viewPager.addOnPageChangeListener(listener)
    }

    private fun selectDot(position: Int) {
        for (i in 0 until indicator.childCount) {
            // Each dot gets a new oval drawable on every change: the current one in the theme
            // colour, the rest light grey.
            indicator.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) ContextCompat.getColor(context, R.color.them_f40009) else Color.LTGRAY)
            }
        }
    }
}
