/*
 * Builds the tabs of a MagicIndicator CommonNavigator from catList. Each tab is a
 * ColorFlipPagerTitleView with the category title at 14dp and a normal and a selected colour. Its
 * click calls mView.onBarClick with its index. A single rounded line, 2dp high, marks the current
 * tab. Switching the page on that click is left to the view.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.contract.SpecialContract
import com.ixsato.tangguo.ui.widget.ColorFlipPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The category tabs of the special offers page, one per CatBean title; a tap reports the tab's
 * index to the view.
 */
class SpecialTabAdapter(private val catList: ArrayList<CatBean>, private val mView: SpecialContract.SpecialViewI) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int = catList.size

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val view = ColorFlipPagerTitleView(context)
        view.text = catList[index].title
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        view.normalColor = Color.parseColor("#1e1e1e")
        view.selectedColor = Color.parseColor("#ff2e46")
        // The index is captured per tab, so tab order must match catList order and the pager's
        // pages for the click to open the right category.
        view.setOnClickListener { mView.onBarClick(index) }
        return view
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        // dip2px converts the 2dp height and the 1dp corner radius to pixels for this screen's
        // density.
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
        indicator.setColors(Color.parseColor("#ff3751"))
        return indicator
    }
}
