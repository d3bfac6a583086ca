/*
 * Shows orders as a ViewPager of pages with a MagicIndicator tab strip. initialize creates the
 * presenter once and guards re-entry through the lateinit check; initRequestData then asks it for
 * tabs, and it answers through initPage with the navigator and adapter, and through tabClick when
 * a tab is tapped. The fragment listens to the pager and forwards each scroll event to the
 * indicator, which keeps the tabs in step with swipes. An OrderBean returned from a pushed screen
 * is handed to the presenter with the current page index, and two views open web pages through
 * AppRoute.
 */
package com.ixsato.tangguo.ui.fragment

import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MyOrderPagerAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.MyOrderContract
import com.ixsato.tangguo.presenter.MyOrderPresenter
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyOrderFragment : BaseTitleBarFragment(), MyOrderContract.IMyOrderView, RxView.Action1, ViewPager.OnPageChangeListener {
    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_my_order
    }

    /**
     * Read by createPresenter, which throws UninitializedPropertyAccessException if it runs before
     * initialize.
     */
    private lateinit var mPresenter: MyOrderPresenter
    /**
     * Kept as a field because onClick compares the clicked view against it; it stays null until
     * initialize.
     */
    private var rightTextView: TextView? = null

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
    }

    override fun initialize() {
        // Back to this screen runs initialize again: the presenter keeps its pages.
        if (::mPresenter.isInitialized) return
        mPresenter = MyOrderPresenter(requireContext(), this, childFragmentManager)
        setTitle("我的订单")
        rightTextView = titleHeaderBar.rightTextView
        rightTextView?.text = "常见问题"
        rightTextView?.setTextColor(Util.getResColor(requireContext(), R.color.them_red))

    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter.getTabData()
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, rightTextView, requireView().findViewById(R.id.tvSearchOrder))
        requireView().findViewById<ViewPager>(R.id.myOrderViewPager)?.let {
            it.addOnPageChangeListener(this)
        }
    }

    override fun onBackWithData(data: Any?) {
        when (data) {
            is OrderBean -> {
                // This passes the visible page's index, such as 2 on the third tab, or 0 if the
                // pager is missing.
                mPresenter.refreshItemData(requireView().findViewById<ViewPager>(R.id.myOrderViewPager)?.currentItem?:0, data)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            rightTextView -> {
                AppRoute.jumpToUrl("http://web.example/index/problem", "")
            }
            requireView().findViewById<TextView>(R.id.tvSearchOrder) -> {
                AppRoute.jumpToUrl("http://web.example/order/submits", "")
            }
        }
    }

    override fun initPage(commonNavigator: CommonNavigator, adapter: MyOrderPagerAdapter) {
        // The search row is made visible only once tab data has arrived.
        requireView().findViewById<LinearLayout>(R.id.llSearchOrder)?.let {
            it.visibility = View.VISIBLE
        }
        // Only the first call installs the navigator and adapter; on later calls the existing ones
        // stay, and the passed ones are not used.
        if (requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.navigator == null) {
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.let {
                it.navigator = commonNavigator
            }
        }
        if (requireView().findViewById<ViewPager>(R.id.myOrderViewPager)?.adapter==null) {
            requireView().findViewById<ViewPager>(R.id.myOrderViewPager)?.let {
                it.adapter = adapter
            }
        }
    }

    override fun tabClick(pos: Int) {
        requireView().findViewById<ViewPager>(R.id.myOrderViewPager)?.let {
            // Passing false switches pages at once, without smooth scrolling.
            it.setCurrentItem(pos, false)
        }
    }

    /**
     * These three forwards are the indicator's only link to the pager here; without them the tabs
     * would not follow swipes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.let {
            it.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.let {
            it.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.let {
            it.onPageSelected(position)
        }
    }
}
