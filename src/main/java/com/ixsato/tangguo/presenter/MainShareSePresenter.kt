/*
 * Sets up a second level of tabs from one ShareTabBean passed in by the caller, with no network
 * request. The constructor's init block builds the navigator and pager adapter at once and hands
 * them to the view. refreshPageOrder and getOrder then use that pager adapter to reach the page
 * object for a given index. Both need pagerAdapter to exist, and it is only assigned when both
 * context and tabs were non-null at construction.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.util.TypedValue

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MainShareSePagerAdapter
import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.contract.MainShareContract
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * MainShareSePresenter
 */
class MainShareSePresenter(private var context: Context?, private var mView: MainShareContract.MainShareSeViewI, private var fr: FragmentManager, private var tabs: ShareTabBean?) : BasePresenter<MainShareContract.MainShareSeViewI>(), MainShareContract.MainShareSePresenterI {

    /**
     * Runs during construction, so the view receives the pager before the constructor returns.
     */
    init {
        getTabDataResult()
    }

    /**
     * Left unassigned when context or tabs is null, and any use of it after that throws.
     */
    private lateinit var pagerAdapter: MainShareSePagerAdapter
    private fun getTabDataResult() {
        context?.apply {
            if (tabs != null) {
                val navigator = getCommonNavigator(context)
                navigator.isAdjustMode = true
                // The pager adapter gets the tab's type and its list of sub-tabs, one page per
                // entry.
                pagerAdapter = MainShareSePagerAdapter(fr, tabs!!.type, tabs!!.list)
                mView.initPager(navigator, pagerAdapter)
            }
        }
    }

    /**
     * Forwards the new order to the page object that the pager adapter returns for currPage.
     */
    fun refreshPageOrder(order: Int, currPage: Int) {
        pagerAdapter.getItem(currPage).refreshByOrder(order)
    }

    /**
     * Reads the current order from that same page object, so callers can find out which order is
     * in effect before changing it.
     */
    fun getOrder(currPage: Int): Int {

        return pagerAdapter.getItem(currPage).order
    }

    private fun getCommonNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Count is the number of sub-tabs. tabs is dereferenced with !! here, which holds
                // because the navigator is built only after tabs was checked non-null.
                return tabs!!.list.size
            }

            // Titles use 13dp text, one color for unselected and one for selected, and a click
            // passes the position to tabClick. With a null context the view comes back without
            // text or listener.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                context?.apply {
                    simplePagerTitleView.text = tabs!!.list[pos].title
                    simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.text_84)
                    simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.them_ff2346)
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    simplePagerTitleView.setOnClickListener {
                        mView.tabClick(pos)
                    }
                }
                return simplePagerTitleView
            }

            // The indicator is a line in the theme color, as wide as its title (wrap-content mode)
            // and 4 pixels tall; with a null context there is no indicator.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                context?.apply {
                    val linePagerIndicator = LinePagerIndicator(context)
                    linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.them_ff2346))
                    linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    linePagerIndicator.lineHeight = 4f
                    return linePagerIndicator
                }
                return null
            }

        }
        return navigator
    }
}
