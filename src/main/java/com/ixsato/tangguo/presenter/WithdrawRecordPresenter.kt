/*
 * Builds the tab bar and the pager for the withdrawal record screen and hands both to the view.
 * Tab titles come from Constants.TEXT.withDrawal. The same list gives the navigator its count and
 * titles and is passed to WithdrawPagerAdapter, so tabs and pages match by index. The fragment map
 * starts empty and goes to the pager adapter together with the fragment manager. A tab click only
 * reports its index through mView.tabClick, and the view switches pages.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.util.TypedValue
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.WithdrawPagerAdapter
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.WithdrawRecordContract
import com.ixsato.tangguo.ui.fragment.WithDrawRecordItemFragment
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class WithdrawRecordPresenter(context: Context?,
                              var mView: WithdrawRecordContract.WithdrawRecordViewI,
                              fr: FragmentManager) : BasePresenter<WithdrawRecordContract.WithdrawRecordViewI>(), WithdrawRecordContract.WithdrawRecordPresenterI {

    var tabList = ArrayList<String>()
    private var pager = HashMap<Int, WithDrawRecordItemFragment>()
    private var adapter: WithdrawPagerAdapter

    init {
        // tabList must be set before the navigator is built; getCount reads the field each time it
        // is called, so replacing the list later would change the tab count.
        tabList = Constants.TEXT.withDrawal
        val commnavigation = getCommnavigation(context)
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        commnavigation.isAdjustMode = true
        adapter = WithdrawPagerAdapter(fr, tabList, pager)
        mView.initViewPager(commnavigation, adapter)
    }


    private fun getCommnavigation(context: Context?): CommonNavigator {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabList.size

            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                // Text, colours, size and the click handler are set only when a context is given;
                // with a null context a blank title view is returned.
                context?.apply {
                    simplePagerTitleView.text = tabList[pos]
                    simplePagerTitleView.normalColor = ContextCompat.getColor(this, R.color.text_27)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(this, R.color.them_red)
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    // pos is the tab index, the same index as in tabList and in the pager adapter.
                    simplePagerTitleView.setOnClickListener { mView.tabClick(pos) }
                }
                return simplePagerTitleView
            }

            // Draws a line in the theme red under the selected tab, as wide as its title text; no
            // indicator is drawn when the context is null.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                context?.apply {
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(this, R.color.them_red))
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.lineHeight = 4f
                    return indicator
                }
                return null
            }

        }
        return commonNavigator
    }
}
