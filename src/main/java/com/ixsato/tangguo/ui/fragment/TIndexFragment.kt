/*
 * Drives the home tab screen, where an IndexPresenter created in initialize hands over a tab
 * navigator, pager adapter, list layout manager and list adapter through the IndexViewI callbacks,
 * and this fragment attaches them to its views. Pager events are forwarded to the tab bar so the
 * indicator follows swipes. Pull-to-refresh asks the presenter to reload the page currently shown.
 * createPresenter dereferences mPresenter with !!, so it depends on initialize having run first.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import androidx.viewpager.widget.ViewPager
import android.view.View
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

class TIndexFragment : BaseBarFragment(), RxView.Action1,
        IndexContract.IndexViewI, MarqueeView.OnItemClickListener, ViewPager.OnPageChangeListener {

    // Index of the most recently selected page, set in onPageSelected.
    private var lastPosition: Int = 0

    private var mPresenter: IndexPresenter? = null

    // Lines fed to the marquee in initialize.
    val list = arrayListOf("复制淘宝商品标题 领优惠券在拿返利", "搜索优惠券拿返利 最高可返100%")

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.then_e6442d, false)
        return R.layout.fragment_t_index
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws if initialize has not yet assigned mPresenter.
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        mPresenter = IndexPresenter(context, this)

        marqueeView?.startWithList(list)
        // The null check keeps the later context!! from throwing.
        if (context != null && ivCar != null) {
            ImageViewBind.setLocalImage(context!!, ivCar, "", null, "gif", localResId = R.mipmap.icon_index_shop)
        }
        // Pager height is screen height minus 150 dp, for example 1920 px minus 450 px at density
        // 3, giving 1470 px.
        indexPager.layoutParams.height = Util.getScreenHeight(context!!) - DisplayUtils.dp2px(context!!, 150f)
        // Only pull-to-refresh is used, so load-more is switched off.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabData()
    }

    override fun setEvent() {
        super.setEvent()
        // Taps on these three views reach onClick through the Action1 interface.
        RxView.setOnClickListeners(this, llSearch, llVideo, llGoShop)
        refreshLayout?.setOnRefreshListener { refresh() }
        marqueeView.setOnItemClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches the tapped view by identity against the synthetic view references.
        when (v) {
            llSearch -> {
                AppRoute.jumpToSearch("", GoodsType.TB.type)
            }

            llVideo -> {
                AppRoute.jumpToUrl("http://web.example/Invite/share", "新手教程")
            }

            llGoShop -> {
                // The path string must match the route registered on the cart activity.
                ARouter.getInstance().build("/tangguo/AlibcCartActivity").navigation()
            }
        }
    }

    /********************************************************  IndexViewI  **********************************************************/
    override fun onBarClick(index: Int) {
        // Passing false switches pages without the smooth-scroll animation.
        indexPager?.setCurrentItem(index, false)
    }

    override fun initPage() {
        tabBar?.navigator = mPresenter?.getCommNavigator(context)
        indexPager?.adapter = mPresenter?.getPagerAdapter(childFragmentManager)
        // Each call adds this fragment as another page listener.
        indexPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // These three callbacks pass pager events to tabBar unchanged so the tab indicator tracks
        // swipes.
        tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabBar?.onPageSelected(position)
        lastPosition = position
    }

    override fun onPopOnClick(position: Int) {
        // Updates the tab bar at once; when the position changes, setCurrentItem then also fires
        // onPageSelected, which updates it again.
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
        // The presenter gives dp, converted here to pixels, so 200 dp at density 2 becomes 400 px,
        // set on the existing params object.
        layoutParams?.height = DisplayUtils.dp2px(context!!, height.toFloat())
    }

    override fun setFocuse() {
        // Expands the app bar with animation so the header is visible again.
        appBar?.setExpanded(true, true)
    }

    override fun onItemClick(position: Int, textView: TextView?) {
        // Every marquee item opens the same search, whatever position was tapped.
        AppRoute.jumpToSearch("", GoodsType.TB.type)
    }

    /**************************************************       callback         ************************************/

    fun finishRefresh() {
        // Finishes only when a refresh is in progress.
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout?.finishRefresh()
        }
    }

    fun refresh() {
        // The synthetic lookup yields null once the view is gone, so nothing is refreshed then.
        if (indexPager == null) {
            return
        }

        // Reloads only the page at the pager's current index.
        mPresenter?.refresh(indexPager.currentItem)
    }

    companion object {
        fun newInstance() = TIndexFragment()
    }
}
