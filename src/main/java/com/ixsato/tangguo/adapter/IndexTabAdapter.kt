/*
 * Builds the category tab strip for a MagicIndicator CommonNavigator from catList. A category with
 * a non-empty img gets an IndexIpagerView built from its bean. Any other category gets a text
 * title whose color changes between normal and selected. Each kind of tab reports its position to
 * mView.onBarClick, and getIndicator supplies a short rounded red line under the tabs.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.contract.IndexContract
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView
import com.ixsato.tangguo.ui.customview.IndexIpagerView

import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class IndexTabAdapter(private val catList: ArrayList<CatBean>, private val mView: IndexContract.IndexViewI) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

        val view = ColorFlipPagerTitleView(context)
        val bean = catList[index]
        // A null or empty img falls through to the text tab. Any other value selects the
        // image-based view.
        if (bean.img != null && bean.img != "") {

            // The context is asserted non-null here, so a null context throws before any view is
            // built.
            val view1 = IndexIpagerView(context!!, bean)
            view1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The index is captured when the view is created, so a click always reports
                    // the position this tab was built for.
                    mView.onBarClick(index)
                }
            })
            return view1
        } else {
            view.text = catList[index].title
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // The title is dark while unselected and red once its page is selected.
            view.normalColor = Color.parseColor("#1e1e1e")
            view.selectedColor = Color.parseColor("#ff2e46")
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    mView.onBarClick(index)
                }
            })
            return view
        }


    }


    override fun getCount(): Int {
        return catList.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // Sizes are converted from dp to pixels for the current screen: a 2dp-high line with a 1dp
        // corner radius.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
        // An accelerating start and a strongly decelerating end (factor 8) move the line's two
        // ends at different rates during a page swipe.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(8f)
        indicator.setColors(Color.parseColor("#ff3751"))
        return indicator
    }
}
