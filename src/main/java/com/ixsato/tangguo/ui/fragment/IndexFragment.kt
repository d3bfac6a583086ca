/*
 * Runs the home screen: a collapsible app bar with search, tutorial and cart shortcuts, a marquee
 * of two fixed hint texts, a list filled by IndexPresenter, and a tab bar kept in step with a
 * ViewPager of pages. The presenter builds the tab navigator, pager adapter and list adapter and
 * hands them back through the IndexViewI callbacks. A pull-to-refresh passes the visible page
 * index to the presenter, and child pages call finishRefresh when their load ends. A local
 * login-status broadcast reloads the ads. createPresenter dereferences mPresenter with !!, so
 * initialize must have assigned it first.
 */
package com.ixsato.tangguo.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.contract.IndexContract
import com.ixsato.tangguo.presenter.IndexPresenter
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util
import com.sunfusheng.marqueeview.MarqueeView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseBarFragment
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

import kotlinx.android.synthetic.main.fragment_t_index.*

class IndexFragment : BaseBarFragment(), RxView.Action1, IndexContract.IndexViewI,
    MarqueeView.OnItemClickListener, ViewPager.OnPageChangeListener  {

    // Assigned in initialize; the safe calls elsewhere make callbacks before that do nothing.
    private var mPresenter: IndexPresenter? = null

    val list = arrayListOf("复制淘宝商品标题 领优惠券在拿返利", "搜索优惠券拿返利 最高可返100%")

    // Reloads the ads and collapses the app bar when the login status changes
    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(p0: Context?, intent: Intent) {
            mPresenter?.getAd()
            appBar?.setExpanded(false, true)
        }
    }

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.then_e6442d, false)
        return R.layout.fragment_t_index
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        // Registered here and removed in onDestroy, so the receiver lives as long as the fragment.
        val intentFilter = IntentFilter("com.ixsato.android.LoginStatusChange")
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver, intentFilter)
        mPresenter = IndexPresenter(context, this)
        marqueeView?.startWithList(list)

        // Shows the bundled icon_index_shop image as a gif, only when both the context and the
        // view exist.
        if (context != null && ivCar != null) {
            ImageViewBind.setLocalImage(
                context!!, ivCar, "",
                null,"gif", 0, R.mipmap.icon_index_shop, null
            )
        }
        // Pager height is the screen height minus 150dp in pixels; e.g. a 1920px screen where
        // 150dp converts to 450px gives the pager 1470px.
        indexPager.layoutParams.height = Util.getScreenHeight(context!!) - DisplayUtils.dp2px(context!!,150f)
        // Only pull-to-refresh is used here; paging happens inside each IndexItemFragment's own
        // list.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabData()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, llSearch,  llVideo, llGoShop)
        refreshLayout?.setOnRefreshListener {
            refresh()
        }
        marqueeView.setOnItemClickListener(this)
    }

    // Matches by identity against the three views registered in setEvent; any other view is
    // ignored.
    override fun onClick(view: View?) {
        when {
            view === llSearch -> AppRoute.jumpToSearch("", GoodsType.TB.type)
            view === llVideo -> AppRoute.jumpToUrl("http://invite.example/Invite/share", "新手教程")
            view === llGoShop -> ARouter.getInstance().build("/tangguo/AlibcCartActivity").navigation()
        }
    }

    override fun onBarClick(index: Int) {
        // Passing false jumps to the page without the smooth-scroll animation.
        indexPager?.setCurrentItem(index, false)
    }

    // The navigator and adapter both come from the presenter; adding this fragment as the page
    // listener forwards every scroll event to tabBar so its indicator follows swipes.
    override fun initPage() {
        tabBar?.navigator = mPresenter?.getCommNavigator(context)
        indexPager?.adapter = mPresenter?.getPagerAdapter(childFragmentManager)
        indexPager?.addOnPageChangeListener(this)

    }

    private var lastPosition = 0

    override fun onPageScrollStateChanged(state: Int) {
        tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabBar?.onPageSelected(position)
        // Remembers the selected page index.
        lastPosition = position
    }

    override fun onPopOnClick(position: Int) {
        // The tab bar is updated directly, then the pager moves with its default smooth scroll.
        tabBar?.onPageSelected(position)
        indexPager?.setCurrentItem(position)
    }

    override fun initAdapter(layoutManager: VirtualLayoutManager) {
        indexList?.layoutManager = layoutManager
    }

    override fun addAdapter(adapter: DelegateAdapter) {
        indexList?.adapter = adapter
    }

    override fun setHeight(height: Int) {
        val layoutParams = indexList?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        indexList?.layoutParams = layoutParams
    }

    override fun setFocuse() {
        appBar?.setExpanded(true, true)
    }

    fun finishRefresh() {
        // Only stops the spinner when a refresh is actually running, so calls from child pages
        // after a load-more are harmless.
        if (refreshLayout?.isRefreshing == true) {
            refreshLayout?.finishRefresh()
        }

    }

    fun refresh() {
        // Hands over the visible page index so the presenter can refresh that page.
        if(indexPager != null) mPresenter?.refresh(indexPager.currentItem)
    }

    override fun onItemClick(position: Int, textView: TextView?) {
        // Every marquee item leads to the same search screen, whatever its position.
        AppRoute.jumpToSearch("", GoodsType.TB.type)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
    }

    companion object {

        fun newInstance(): IndexFragment {
            return IndexFragment()
        }
    }
}
