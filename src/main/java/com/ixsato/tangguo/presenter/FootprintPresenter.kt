/*
 * Builds the footprint screen's tab strip and its fragment pager from one fixed pair of TabBeans.
 * requestTabs pushes the same list to the tab adapter, the pager adapter and the view.
 * getPagerAdapter must therefore be called first, or the pager receives no tabs.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.FootprintContrat
import com.ixsato.tangguo.ui.adapter.CommonTabAdapter
import com.ixsato.tangguo.ui.adapter.base.BaseFragmentPagerAdapter
import com.ixsato.tangguo.ui.fragment.FootprintItemFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import javax.inject.Inject

/** The footprint's tabs: the goods looked at (type 0) and the goods kept (type 1), each a FootprintItemFragment. */
class FootprintPresenter @Inject constructor() : BasePresenter<FootprintContrat.FootprintViewI>() {
    private val tabAdapter = CommonTabAdapter()
    private var pagerAdapter: BaseFragmentPagerAdapter<TabBean>? = null

    fun getNavigator(context: Context?): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.isAdjustMode = true
        // All three colours are white, and a tapped tab goes to the view's onTabClick.
        tabAdapter.setStyle(15f, R.color.white, R.color.white, R.color.white) { getView()?.onTabClick(it) }
        navigator.adapter = tabAdapter
        return navigator
    }

    /**
     * Caches the first adapter it builds. Later calls return that one, even when given a different
     * FragmentManager.
     */
    fun getPagerAdapter(fr: FragmentManager): BaseFragmentPagerAdapter<TabBean> =
        pagerAdapter ?: object : BaseFragmentPagerAdapter<TabBean>(fr) {
            // Fragments are kept per position in pages, so each position builds its
            // FootprintItemFragment only once. The tab's type string is turned into an Int for it,
            // so "0" gives 0.
            override fun getItem(position: Int): Fragment =
                pages.getOrPut(position) { FootprintItemFragment.FACTORY.newInstance(mDatas[position].type.toInt()) }
        }.also { pagerAdapter = it }

    fun requestTabs() {
        // The tabs are fixed here, and no request is made.
        val tabs = arrayListOf(TabBean().apply { title = "足迹"; type = "0" }, TabBean().apply { title = "收藏"; type = "1" })
        tabAdapter.setDatas(tabs)
        pagerAdapter?.setDatas(tabs)
        getView()?.navResult(tabs)
    }
}
