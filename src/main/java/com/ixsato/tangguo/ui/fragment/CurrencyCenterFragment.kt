/*
 * Hosts a screen with a loading animation, a recycler list, a tabbed pager and a grid, acting as
 * the view side of CurrencyCenterPresenter. initialize() attaches the presenter's layout manager,
 * navigator and adapters, then starts loading through initData(). The presenter calls back through
 * navData, addAdapter, getShopList and loadFinish. Page changes and tab clicks keep three things
 * in sync: the MagicIndicator, the presenter's current index and the pager height.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.base.BaseTitleBarFragment
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar
import com.ixsato.tangguo.bean.GiftBean
import com.ixsato.tangguo.bean.SignTaskBean
import com.ixsato.tangguo.contract.CurrencyCenterContract
import com.ixsato.tangguo.di.scope.FragmentMark
import com.ixsato.tangguo.presenter.CurrencyCenterPresenter
import com.ixsato.tangguo.ui.widget.AutoRecyclerView
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.ixsato.tangguo.utils.RxView

import javax.inject.Inject

import net.lucode.hackware.magicindicator.MagicIndicator

@FragmentMark
class CurrencyCenterFragment : BaseTitleBarFragment(), CurrencyCenterContract.CcViewI, RxView.Action1, ViewPager.OnPageChangeListener{

    /**
     * Injected before initialize() runs, since initialize() and onBack() dereference it without a
     * check.
     */
    @Inject
    lateinit var mPresenter: CurrencyCenterPresenter

    /**
     * Replaced by navData(); onPageSelected and tabClick index into it, so they rely on navData
     * having delivered a list that covers the position.
     */
    private var tabList = arrayListOf<SignTaskBean>()

    // Each row of the current tab is 72dp high
    private fun setViewPagerHeight(size: Int) {
        // A zero or negative size leaves the current height as it is rather than collapsing the
        // pager.
        if (size <= 0) {
            return
        }
        val viewPager = view?.findViewById<ViewPager?>(R.id.viewPager)
        val params = viewPager?.let { it.layoutParams }
        params?.let {
            // Three rows give three times the pixel value of 72dp.
            params.height = DisplayUtils.dp2px(context, 72f) * size
        }
        // Reassigning layoutParams makes the view request a new layout, so the height change takes
        // effect.
        view?.findViewById<ViewPager?>(R.id.viewPager)?.let { it.layoutParams = params }
    }

    override fun onBack() {
        super.onBack()
        // The flag is cleared in onClick before the bill page opens, so returning from that page
        // skips the forced reload.
        if (mPresenter.isNeedRefresh()) {
            mPresenter?.loadData(true)
        }
    }

    override fun getLayoutView(): Int {
        setBarDrawable(R.drawable.gradient_bg_black_1e1e1e, false)
        return R.layout.fragment_currency_center
    }

    /**
     * The llContent block is visible only when the list is empty, and hidden otherwise.
     */
    override fun getShopList(shopList: ArrayList<GiftBean>) {
        if (shopList.size > 0) {
            view?.findViewById<LinearLayout?>(R.id.llContent)?.let { it.visibility = View.GONE }
        } else {
            view?.findViewById<LinearLayout?>(R.id.llContent)?.let { it.visibility = View.VISIBLE }
        }
    }

    override fun initialize() {
        setTitle("惠币中心", R.color.white)
        // The loading image's drawable must be an AnimationDrawable or the cast throws; it is
        // started here and stopped in loadAnimation().
        val loadImage = view?.findViewById<ImageView>(R.id.loadImage)!!
        val drawable = loadImage.drawable
        val AminationDra = drawable as AnimationDrawable
        AminationDra.start()

        view?.findViewById<TitleHeaderBar>(R.id.titleHeaderBar)!!.setRightText("惠币账单", R.color.white)
        view?.findViewById<TitleHeaderBar>(R.id.titleHeaderBar)!!.leftImageView.setImageResource(R.mipmap.ic_title_bar_back_white)

        // The same presenter-owned layout manager instance is configured and then attached to the
        // recycler view.
        mPresenter.getLayoutManager().setSmoothScrollbarEnabled(true)
        view?.findViewById<AutoRecyclerView?>(R.id.recyclerView)?.let { it.layoutManager = mPresenter.getLayoutManager() }

        view?.findViewById<AutoRecyclerView?>(R.id.recyclerView)?.let { it.isNestedScrollingEnabled = false }
        view?.findViewById<AutoRecyclerView?>(R.id.recyclerView)?.let { it.setHasFixedSize(true) }
        (view?.findViewById<MagicIndicator?>(R.id.tabBar))?.let { it.setNavigator(mPresenter.getNavigator(context)) }
        view?.findViewById<ViewPager?>(R.id.viewPager)?.let { it.adapter = mPresenter.getPagerAdapter() }
        view?.findViewById<NoScrollGridView?>(R.id.noGridView)?.let { it.adapter = mPresenter.getGridAdapter() }
        // Runs only after the navigator, pager adapter and grid adapter are attached.
        mPresenter.initData()
    }

    override fun setEvent() {
        super.setEvent()
        // Both click targets are routed to onClick(View) below.
        RxView.setOnClickListeners(this, view?.findViewById<TitleHeaderBar>(R.id.titleHeaderBar)!!.rightTextView, view?.findViewById<LinearLayout>(R.id.llMore))
        view?.findViewById<ViewPager?>(R.id.viewPager)?.addOnPageChangeListener(this)
    }

    /**
     * Expects at least one tab, because dataList[0] throws on an empty list. If several tabs are
     * active, the last one wins. The initial height comes from the first tab; when setCurrentItem
     * changes the item, onPageSelected resizes the pager to the chosen tab.
     */
    override fun navData(dataList: ArrayList<SignTaskBean>) {
        tabList = dataList
        setViewPagerHeight(dataList[0].list.size)
        dataList.forEach {
            if (it.active) {
                mPresenter.setCurrentIndex(dataList.indexOf(it))
            }
        }
        view?.findViewById<ViewPager?>(R.id.viewPager)?.let { it.setCurrentItem(mPresenter.getCurrentIndex(), false) }
        view?.findViewById<MagicIndicator?>(R.id.tabBar)?.let { it.onPageSelected(mPresenter.getCurrentIndex()) }
    }

    /**
     * Acts only while the loading view is visible, so repeated calls after the first do nothing.
     */
    fun loadAnimation(){
        if(view?.findViewById<LinearLayout?>(R.id.loadView) != null){
            if(view?.findViewById<LinearLayout?>(R.id.loadView)?.visibility== View.VISIBLE){
                val loadImage = view?.findViewById<ImageView>(R.id.loadImage)!!
                val drawable = loadImage.drawable
                val AminationDra = drawable as AnimationDrawable
                AminationDra.stop()
                view?.findViewById<LinearLayout?>(R.id.loadView)?.let { it.visibility = View.GONE }
            }
        }
    }

    /**
     * The refresh flag is ignored; every finished load just ends the loading state.
     */
    override fun loadFinish(isRefresh: Boolean) {
        loadAnimation()
    }

    override fun onClick(view: View) {
        // Matches the clicked view against the two registered targets by equality.
        if (view == this.view?.findViewById<TitleHeaderBar>(R.id.titleHeaderBar)!!.rightTextView) {
            mPresenter.setNeedRefresh(false)
            AppRoute.openPage("integralLog")
        } else if (view == this.view?.findViewById<LinearLayout>(R.id.llMore)) {
            AppRoute.openPage("gift")
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        view?.findViewById<MagicIndicator?>(R.id.tabBar)?.let { it.onPageScrollStateChanged(state) }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view?.findViewById<MagicIndicator?>(R.id.tabBar)?.let { it.onPageScrolled(position, positionOffset, positionOffsetPixels) }
    }

    /**
     * Forwards the selection to the indicator, records it in the presenter and fits the pager to
     * that tab's row count.
     */
    override fun onPageSelected(position: Int) {
        view?.findViewById<MagicIndicator?>(R.id.tabBar)?.let { it.onPageSelected(position) }
        mPresenter.setCurrentIndex(position)
        setViewPagerHeight(tabList[position].list.size)
    }

    /**
     * Loading is delegated entirely to the presenter.
     */
    override fun request() {
        mPresenter.requestData()
    }

    override fun requestFinish(requestSuccess: Boolean, isRefresh: Boolean) {
    }

    override fun addAdapter(adapter: DelegateAdapter) {
        view?.findViewById<AutoRecyclerView?>(R.id.recyclerView)?.let { it.adapter = adapter }
    }

    /**
     * Jumps without animation, then sets the height and indicator state directly, so they update
     * even when the pager is already on that index.
     */
    override fun tabClick(index: Int) {
        view?.findViewById<ViewPager?>(R.id.viewPager)?.let { it.setCurrentItem(index, false) }
        setViewPagerHeight(tabList[index].list.size)
        view?.findViewById<MagicIndicator?>(R.id.tabBar)?.let { it.onPageSelected(index) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
