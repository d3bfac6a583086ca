package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.graphics.Color
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** The title tabs of a gift's detail page; a click goes to onBarClick with the tab's index. */
class CurrencyDetailTabAdapter(titles: List<String>, private val onBarClick: (Int) -> Unit) : BaseCommonAdapter<String>() {

    init {
        // Titles are fixed here; nothing else in this class changes them.
        setDatas(titles)
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val title = SimplePagerTitleView(context)
        title.text = mDatas[index]
        title.normalColor = Color.GRAY
        title.selectedColor = Color.BLACK
        title.setOnClickListener { onBarClick(index) }
        return title
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        // The indicator uses the same black as the selected title.
        indicator.setColors(Color.BLACK)
        return indicator
    }
}
