/*
 * Builds the tab strip and pager for a team search screen from the same fixed tab list as the team
 * screen, and pushes a search keyword to the tab fragments. getTabDataResult must run first,
 * because the fragment map that refreshData walks is filled only through the pager adapter it
 * creates. Titles and the indicator are produced lazily by the navigator adapter from the current
 * list.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.core.content.ContextCompat
import android.util.TypedValue

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.TeamPagerAdapter
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.ui.fragment.TeamItemFragment
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TeamSearchPresenter(mView: TeamContract.TeamSearchViewI, private val context: Context?, private val fr: FragmentManager) : BasePresenter<TeamContract.TeamSearchViewI>(), TeamContract.TeamSearchPresenterI {

    private var mView = mView
    private lateinit var adapter: TeamPagerAdapter
    private var list = ArrayList<String>()
    /**
     * Shared with TeamPagerAdapter; refreshData iterates its keys.
     */
    private val pager = HashMap<Int, TeamItemFragment>()

    fun getTabDataResult() {
        list =Constants.TEXT.teamTabText
        // Unlike the team screen, the limit is sent even when context is null; three tabs give 2.
        mView.litmit(list.size-1)
        if (context != null) {
            val commnavigation = getCommnavigation(context)
            commnavigation.setAdjustMode(true)
            // Built without the trailing numeric argument that the team screen passes.
            adapter = TeamPagerAdapter(fr, list, pager, "")
            mView.initPager(commnavigation, adapter)
        }
    }

    /**
     * 初始化indicator
     */
    private fun getCommnavigation(context: Context): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            // Titles come from list by position, so list must be set before this runs; a click
            // reports the position to the view.
            override fun getTitleView(context: Context?, pos: Int): IPagerTitleView {
                val view = SimplePagerTitleView(context)
                if (context != null) {
                    view.text = list[pos]
                    view.normalColor = ContextCompat.getColor(context, R.color.text_1d)
                    view.selectedColor = ContextCompat.getColor(context, R.color.them_ff2346)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    view.setOnClickListener { mView.tabClick(pos) }
                    return view
                }
                return view
            }

            override fun getCount(): Int {
                return list.size
            }

            // Returns null without a context, so no indicator line is drawn.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                if (context != null) {
                    val indicator = LinePagerIndicator(context)
                    indicator.setColors(ContextCompat.getColor(context, R.color.them_ff2346))
                    indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    indicator.lineHeight = 3f
                    return indicator
                }
                return null
            }
        })
        return navigator
    }

    /**
     * Every fragment currently in the map reloads with the keyword; an empty map does nothing.
     */
    fun refreshData(keyWord: String) {
        for (key in pager.keys){
            pager[key]?.refresh(true,keyWord)
        }
    }

}
