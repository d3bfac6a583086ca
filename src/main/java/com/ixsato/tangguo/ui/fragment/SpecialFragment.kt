/*
 * Shows a titled page with a tab bar over a ViewPager, and the presenter builds both of them for a
 * given type. Type, back-button visibility and title come from the arguments set in getInstance,
 * or from a Bundle passed to onEnter, which initialize then prefers. Tab data is requested by type
 * in initRequestData and again each time the page becomes visible, and initPage wires the
 * navigator and pager adapter. The pager's callbacks are forwarded to the tab bar so the indicator
 * follows swipes, and tapping a tab moves the pager.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.SpecialContract
import com.ixsato.tangguo.presenter.SpecialPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

import kotlinx.android.synthetic.main.fragment_special.view.*

class SpecialFragment : BaseTitleBarFragment(), SpecialContract.SpecialViewI, ViewPager.OnPageChangeListener {

    private var mPresenter: SpecialPresenter? = null
    // This is set by onEnter so that initialize keeps the Bundle's values instead of reading the
    // arguments.
    private var isEnterData = false
    private var type = "0"
    private var showBack = true
    private var mTitle = ""

    companion object {
        fun getInstance(type: String, showBack: Boolean, title: String) =
                SpecialFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("type", type)
                    bundle.putBoolean("showBack", showBack)
                    bundle.putString("title", title)
                    arguments = bundle
                }
    }


    override fun getLayoutView(): Int {
        // The white bar colour is applied before the layout id is returned.
        setBarViewBGColor(R.color.white, updateStatusBar = true)
        return R.layout.fragment_special
    }

    override fun createPresenter(presenter: MultiPresenter) {
        // The non-null assertion throws unless initialize has already created mPresenter.
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        mPresenter = SpecialPresenter(this)
        if (!isEnterData) {
            type = arguments?.getString("type") ?: "0"
            // Bundle.getBoolean returns false for a missing key, so the true default only applies
            // when there are no arguments at all.
            showBack = arguments?.getBoolean("showBack") ?: true
            mTitle = arguments?.getString("title") ?: ""
        }
        if (!showBack) {
            titleHeaderBar.leftImageView.visibility = View.GONE
        }
        setTitle(mTitle)
    }

    override fun onBarClick(position: Int) {
        // Passing false jumps straight to the page without a smooth-scroll animation.
        requireView().indexPager?.setCurrentItem(position, false)
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            // The cast throws if data is anything other than a Bundle. A missing "showBack" key
            // reads as false, which hides the back button.
            val bundle: Bundle = data as Bundle
            type = bundle.getString("type")
            showBack = bundle.getBoolean("showBack")
            mTitle = bundle.getString("title")
            isEnterData = true
        }
    }

    override fun initPage(showTab: Boolean) {
        // The tab bar and its divider line are hidden, but they are still given a navigator below.
        if (!showTab) {
            requireView().tabBar.visibility = View.GONE
            requireView().lineView.visibility = View.GONE
        }
        requireView().tabBar?.navigator = mPresenter?.getCommNavigator(context)
        requireView().indexPager?.adapter = mPresenter?.getPagerAdapter(childFragmentManager, type)
        requireView().indexPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
        requireView().tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        requireView().tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        requireView().tabBar?.onPageSelected(position)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Tabs are re-requested for the current type every time the page becomes visible, in
            // addition to the request in initRequestData.
            mPresenter?.getTabData(type)
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.getTabData(type)
    }
}
