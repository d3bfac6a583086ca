/*
 * Shows a "更多主题" screen: a tab indicator above a NoScrollViewPager of theme pages. A
 * ThemePresenter is created in initialize, bound in createPresenter, and asked for tabs in
 * initRequestData. It answers through initPager and tabClick, and pager events are passed back to
 * the indicator so both stay in step. Unlike TeamFragment, initialize builds a new presenter each
 * time it runs.
 */
package com.ixsato.tangguo.ui.fragment

import androidx.viewpager.widget.ViewPager

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.ThemePagerAdapter
import com.ixsato.tangguo.contract.ThemeContract
import com.ixsato.tangguo.presenter.ThemePresenter
import com.ixsato.tangguo.ui.customview.NoScrollViewPager
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ThemeFragment : BaseTitleBarFragment(), ThemeContract.ThemeViewI, ViewPager.OnPageChangeListener {

    private var mPresent: ThemePresenter? = null

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_theme
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The !! throws unless initialize has already assigned the presenter.
        presenter.bind(mPresent!!)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresent?.getTab()
    }

    override fun initialize() {
        setTitle("更多主题")
        mPresent = ThemePresenter(this, context, childFragmentManager)
    }

    override fun setEvent() {
        super.setEvent()
        requireView().findViewById<NoScrollViewPager?>(R.id.viewPager)?.addOnPageChangeListener(this)
    }

    override fun initPager(commonNavigator: CommonNavigator, adapter: ThemePagerAdapter) {
        // The navigator and the adapter come from the presenter together, so the tabs and the
        // pages match.
        requireView().findViewById<MagicIndicator?>(R.id.tabBar)?.navigator = commonNavigator
        requireView().findViewById<NoScrollViewPager?>(R.id.viewPager)?.adapter = adapter
    }

    override fun tabClick(index: Int) {
        // Switches pages without animation. The pager's onPageSelected then updates the indicator.
        requireView().findViewById<NoScrollViewPager?>(R.id.viewPager)?.setCurrentItem(index, false)
    }

    /**
     * This and the next two callbacks forward pager scroll events to the indicator, so the tab
     * highlight follows the page.
     */
    override fun onPageScrollStateChanged(state: Int) {
        requireView().findViewById<MagicIndicator?>(R.id.tabBar)?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        requireView().findViewById<MagicIndicator>(R.id.tabBar).onPageScrolled(
            position,
            positionOffset,
            positionOffsetPixels
        )
    }

    override fun onPageSelected(position: Int) {
        requireView().findViewById<MagicIndicator?>(R.id.tabBar)?.onPageSelected(position)
    }

}
