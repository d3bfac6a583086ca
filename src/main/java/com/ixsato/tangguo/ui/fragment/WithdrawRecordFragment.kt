/*
 * Shows a tabbed ViewPager whose tab navigator and pager adapter arrive through the contract's
 * view methods, with the work delegated to WithdrawRecordPresenter. The presenter is built in
 * initialize with this fragment as its view and the child fragment manager, then bound in
 * createPresenter. Pager scroll callbacks are forwarded to tabBar so the indicator tracks swipes,
 * while tabClick moves the pager the other way.
 */
package com.ixsato.tangguo.ui.fragment

import androidx.viewpager.widget.ViewPager

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.WithdrawPagerAdapter
import com.ixsato.tangguo.contract.WithdrawRecordContract
import com.ixsato.tangguo.presenter.WithdrawRecordPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

import kotlinx.android.synthetic.main.fragment_withdraw_record.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class WithdrawRecordFragment : BaseTitleBarFragment(), WithdrawRecordContract.WithdrawRecordViewI,
        ViewPager.OnPageChangeListener {

    private var mPresenter: WithdrawRecordPresenter? = null

    /**
     * mPresenter is only assigned in initialize, so this relies on initialize having run first;
     * otherwise the !! throws.
     */
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
    }

    override fun initialize() {
        setTitle("提现记录")
        mPresenter = WithdrawRecordPresenter(context!!, this, childFragmentManager)
    }

    override fun setEvent() {
        super.setEvent()
        // Without this registration the three page callbacks below never reach tabBar.
        viewPager.addOnPageChangeListener(this)
    }


    override fun getLayoutView() = R.layout.fragment_withdraw_record


    override fun initViewPager(commation: CommonNavigator, adapter: WithdrawPagerAdapter) {
        tabBar?.apply {
            navigator = commation
        }
        viewPager?.apply {
            this.adapter = adapter
        }
    }

    override fun tabClick(index: Int) {
        // Passing false switches pages without the smooth-scroll animation.
        viewPager?.setCurrentItem(index, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        tabBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        tabBar?.onPageSelected(position)
    }
}
