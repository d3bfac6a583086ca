/*
 * Feeds a MagicIndicator CommonNavigator with one ColorFlipPagerTitleView per entry of dataList
 * and a single line indicator under the selected tab. Each tab has a normal and a selected colour,
 * and its click calls onTabClick with its index. The adapter does not switch pages itself; the
 * caller decides what the index does.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The order status tabs, one per ClassifyBean title; a tap reports the tab's index to onTabClick.
 */
class MyOrderCommonAdapter(
    private val dataList: ArrayList<ClassifyBean>,
    private val onTabClick: (Int) -> Unit
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = dataList.size

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val view = ColorFlipPagerTitleView(context)
        view.text = dataList[index].title
        // COMPLEX_UNIT_DIP makes the size 14dp, so it does not follow the user's font scale as sp
        // would.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        view.normalColor = Color.parseColor("#1e1e1e")
        view.selectedColor = Color.parseColor("#ff2e46")
        view.setOnClickListener { onTabClick(index) }
        return view
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_WRAP_CONTENT makes the line as wide as the tab's text rather than the whole tab.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
        indicator.setColors(Color.parseColor("#ff3751"))
        return indicator
    }
}
