package com.ixsato.tangguo.ui.adapter

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.ui.adapter.base.BaseCommonAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import javax.inject.Inject

/**
 * The tabs' titles (TabBean.title) for a CommonNavigator, in the style setStyle gives: text size
 * (dp), normal and selected text colours, indicator colour, and what a tab click does.
 */
class CommonTabAdapter @Inject constructor() : BaseCommonAdapter<TabBean>() {
    private var textSize = 14f
    /**
     * Colour fields hold resource ids; they become colours through ContextCompat only when a view
     * is built.
     */
    private var normalColor = android.R.color.black
    private var selectedColor = android.R.color.black
    private var indicatorColor = android.R.color.black
    /**
     * Null until setStyle; a click before then has no effect.
     */
    private var onTabClick: ((Int) -> Unit)? = null

    fun setStyle(textSize: Float, normalColor: Int, selectedColor: Int, indicatorColor: Int, onTabClick: (Int) -> Unit) {
        this.textSize = textSize
        this.normalColor = normalColor
        this.selectedColor = selectedColor
        this.indicatorColor = indicatorColor
        this.onTabClick = onTabClick
        // Makes the navigator build its titles again with the new style.
        notifyDataSetChanged()
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val title = SimplePagerTitleView(context)
        title.text = mDatas[index].title
        // The size is read as dp, not sp, so the system font scale does not change it.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        title.normalColor = ContextCompat.getColor(context, normalColor)
        title.selectedColor = ContextCompat.getColor(context, selectedColor)
        title.setOnClickListener { onTabClick?.invoke(index) }
        return title
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // The line follows the title's width and is 2dp high.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
        indicator.setColors(ContextCompat.getColor(context, indicatorColor))
        return indicator
    }
}
