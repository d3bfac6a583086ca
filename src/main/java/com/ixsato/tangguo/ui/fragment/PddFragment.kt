/*
 * Hosts a tabbed pager of PDD goods pages under a collapsing app bar with pull-to-refresh.
 * PddPresenter builds the tab navigator and pager adapter and passes them back through initPager.
 * Tabs are requested from several callbacks, so initPager installs each piece only once. The
 * hasTitle argument goes into the shared CommonDataManager.pddHasTitleHeight flag, which
 * initialize reads to size the toolbar.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.PddPagerAdapter
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.PddContract
import com.ixsato.tangguo.presenter.PddPresenter
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import kotlinx.android.synthetic.main.fragment_pdd.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PddFragment : BaseBarFragment(), RxView.Action1, ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener, PddContract.PddViewI {
    private var isVisibleToUser: Boolean = false
    private var mPresent: PddPresenter? = null

    companion object {
        fun newInstance(hasTitle: Boolean): PddFragment {
            val arg = Bundle()
            arg.putBoolean("hasTitle", hasTitle)
            val fragment = PddFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutView(): Int {
        setBarViewBGResource(R.color.them_red, false)
        // This writes to a shared flag, not a field. initialize reads the flag, so this must run
        // before initialize for the toolbar to match this instance's argument.
        CommonDataManager.pddHasTitleHeight = arguments?.getBoolean("hasTitle") ?: false

        return R.layout.fragment_pdd
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)

        mPresent!!.getTabData()
    }


    override fun initialize() {
        // context!! throws if the fragment is not attached at this point.
        mPresent = PddPresenter(context!!, this, childFragmentManager)

        // With a title row the toolbar wraps its content; without one, it takes the app bar's
        // height.
        if (CommonDataManager.pddHasTitleHeight) {
            rvTitle.visibility = View.VISIBLE
            val layoutParams = toolbar.layoutParams!!
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            toolbar.layoutParams = layoutParams
        } else {
            rvTitle.visibility = View.GONE
            val layoutParams = toolbar.layoutParams!!
            layoutParams.height = appBar.layoutParams.height
            toolbar.layoutParams = layoutParams
        }

        refreshLayout?.setEnableLoadMore(false)
    }

    /**
     * Records visibility for initRequestData and fetches tabs each time the fragment is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser

        if (isVisibleToUser) {
            mPresent?.getTabData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Writes the shared flag again on resume, because another instance may have left a
        // different value in it.
        CommonDataManager.pddHasTitleHeight = arguments?.getBoolean("hasTitle") ?: false
    }


    override fun initRequestData() {
        super.initRequestData()
        if (isVisibleToUser) {
            mPresent?.getTabData()
        }
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, llSearch, ivSearch, ivBack)
        // Pager movement reaches pddBar through the three page callbacks below, so the indicator
        // follows swipes.
        pddPager.addOnPageChangeListener(this)
        appBar.addOnOffsetChangedListener(this)
        refreshLayout?.setOnRefreshListener {
            refreshData()
        }
    }

    override fun onClick(view: View) {
        when (view) {
            llSearch -> AppRoute.jumpToSearch("", GoodsType.PDD.type)
            ivSearch -> AppRoute.jumpToSearch("", GoodsType.PDD.type)
            ivBack -> activity?.finish()
        }
    }

    override fun initPager(commonation: CommonNavigator, adapter: PddPagerAdapter) {
        // Each piece is set only while empty, so repeated tab fetches keep the navigator and
        // adapter already in place.
        if (pddBar?.navigator == null) pddBar?.navigator = commonation

        if (pddPager?.adapter == null) pddPager?.adapter = adapter
    }

    override fun tabClick(index: Int) {
        // Passing false jumps to the page without a scroll animation.
        pddPager?.setCurrentItem(index, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        pddBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pddBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        pddBar?.onPageSelected(position)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // As on the team page: a pull refreshes only with the bar fully expanded, and expands it
        // otherwise.
        refreshLayout?.setEnableRefresh(verticalOffset == 0)
    }

    private fun refreshData() {
        val currentPager = pddPager?.currentItem
        // Passes the index of the page on screen; nothing happens while the pager is null.
        currentPager?.let { mPresent?.isRefresh(it) }
    }

    /**
     * Ends the pull spinner only while it is running.
     */
    fun finishRefresh() {
        if (refreshLayout?.isRefreshing == true) refreshLayout?.finishRefresh()
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)

        val arg = Bundle()
        // Any value that is not a Boolean, null included, becomes false; the shared flag picks it
        // up at the next onResume.
        arg.putBoolean("hasTitle", data as? Boolean ?: false)
        arguments = arg
    }
}
