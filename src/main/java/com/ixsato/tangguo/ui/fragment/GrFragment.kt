/*
 * Shows a growth-value screen whose tab bar and ViewPager get their navigator and page adapter
 * from the injected presenter, while a header shows totals passed into bindData. Page-change
 * events from the pager are forwarded to the tab bar so its indicator follows swipes, and tabClick
 * moves the pager the other way. Pull-to-refresh asks the presenter to reload the tab at the
 * pager's current index. A looping loading animation starts in initialize and is stopped and
 * hidden the first time requestFinish runs.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.ixsato.tangguo.bean.GrowUpInfoBean
import com.ixsato.tangguo.contract.GrContract
import com.ixsato.tangguo.presenter.GrPresenter
import com.ixsato.tangguo.utils.Util
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_gr.*

class GrFragment : BaseTitleBarFragment(), GrContract.GrViewI, ViewPager.OnPageChangeListener {

    @Inject
    lateinit var mPresenter: GrPresenter

    override fun getLayoutView(): Int {
        setBarColor(R.color.white, true)
        return R.layout.fragment_gr
    }

    override fun initialize() {
        setTitle("成长值")
        (loadImage.drawable as AnimationDrawable).start()
        tabBar?.navigator = mPresenter.getCommonNavigator(context)
        viewPager?.adapter = mPresenter.getPagerAdapter(childFragmentManager)
    }

    override fun setEvent() {
        super.setEvent()
        viewPager?.addOnPageChangeListener(this)
        refreshLayout?.setOnRefreshListener {
            refreshData()
        }
        // Only pull-down refresh is enabled, so the refresh listener is the single data trigger
        // from the list area.
        refreshLayout?.setEnableLoadMore(false)

    }

    // Reloads the data of the currently shown tab
    private fun refreshData() {
        // currentItem is null once the pager view is gone, and then no refresh is sent.
        val currentItem: Int? = viewPager?.currentItem
        currentItem?.apply {
            mPresenter.refreshData(this)
        }
    }

    fun finishRefresh() {
        if (refreshLayout != null) {
            // Checking isRefreshing makes this a no-op when the load did not come from a pull
            // gesture.
            if (refreshLayout.isRefreshing) {
                refreshLayout?.finishRefresh()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Forwarding each pager callback keeps the tab indicator aligned with the page while it is
        // dragged.
        tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float, positionOffsetPixels: Int
    ) {
        tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabBar?.onPageSelected(position)
    }

    override fun request() {
        mPresenter.getTab()
    }

    override fun tabClick(index: Int) {
        // Passing false jumps straight to the page, for example from tab 0 to tab 3, without
        // scrolling through tabs 1 and 2.
        viewPager?.setCurrentItem(index,false)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(bean: GrowUpInfoBean.GrowUpBase) {
        tvAa.text = "${bean.all}"
        tvWaitAa.text = "待到账${bean.not}"
        tvWaitUpdate.text = Util.formatHtml(bean.upDesc)
    }

    override fun requestFinish(requestSuccess: Boolean, isRefresh: Boolean) {
        super.requestFinish(requestSuccess, isRefresh)
        finishAnimation()
    }

    // Stops the loading animation and hides the loading view
    private fun finishAnimation() {
        if (loadView != null) {
            // Because the view is set to GONE below, only the first finished request stops the
            // animation; later refresh completions skip it.
            if (loadView.visibility == View.VISIBLE) {
                (loadImage.drawable as AnimationDrawable).stop()
                loadView?.visibility = View.GONE
            }
        }
    }
}
