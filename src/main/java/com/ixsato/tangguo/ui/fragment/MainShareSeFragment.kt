/*
 * Second-level tab page that receives a ShareTabBean through its arguments and builds a presenter
 * with it and with childFragmentManager. The presenter then calls initPager to wire the mSeBar
 * indicator to the mSePager pages. The order field holds the current page's sort mode and drives
 * the ivOrder icon. Tapping the icon cycles the mode and asks the presenter to refresh the current
 * page. Switching pages reloads that page's stored mode from the presenter, so each tab keeps its
 * own sort.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MainShareSePagerAdapter
import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.contract.MainShareContract
import com.ixsato.tangguo.presenter.MainShareSePresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_main_share_second.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainShareSeFragment : BaseFragment(),MainShareContract.MainShareSeViewI, ViewPager.OnPageChangeListener{

    companion object {
        /**
         * The bean is stored as Serializable under the key "tabs", which initialize reads back.
         */
        fun newInstance(tabs: ShareTabBean): MainShareSeFragment {
            var fragment = MainShareSeFragment()
            var bundle = Bundle()
            bundle.putSerializable("tabs",tabs)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_main_share_second
    }

    /**
     * Because the presenter is lateinit, createPresenter throws
     * UninitializedPropertyAccessException if it runs before initialize.
     */
    private lateinit var mPresenter:MainShareSePresenter

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(*arrayOf(mPresenter))
    }

    override fun initialize() {

        // The safe cast yields null when the argument is missing or of another type, and that null
        // is still passed to the presenter.
        var tabs = arguments?.getSerializable("tabs") as? ShareTabBean
        tabs?.let {
            // The tab strip and divider are hidden only for a list that is present and empty; a
            // null list compares as null, not 0, so the strip stays.
            if (it.list?.size == 0){
                llTabs?.visibility = View.GONE
                vDivider?.visibility = View.GONE
            }
        }

        mPresenter = MainShareSePresenter(context,this,childFragmentManager,tabs)
    }

    private var order = 0//订单排序 0默认 1降序 2升序

    override fun setEvent() {
        super.setEvent()
        mSePager?.addOnPageChangeListener(this)
        RxView.setOnClickListeners(object :RxView.Action1{
            override fun onClick(view: View) {
                // Exits without changing the order when the pager view is not available.
                mSePager?:return
                // Tapping moves from default or ascending to descending, and from descending to
                // ascending. For example 0 goes to 1, then 2, then 1, so tapping never returns to
                // 0.
                when(order){
                    0,2->{
                        ivOrder.setImageResource(R.mipmap.main_share_order_down)
                        order = 1
                    }
                    else->{
                        ivOrder.setImageResource(R.mipmap.main_share_order_up)
                        order = 2
                    }
                }
                // The current pager index is passed so that only the visible page is reloaded with
                // the new order.
                mPresenter.refreshPageOrder(order,mSePager.currentItem)
            }
        },ivOrder)
    }

    /**
     * Unlike the top-level screen, no loading view is hidden here.
     */
    override fun initPager(commonAdapter: CommonNavigator, adapter: MainShareSePagerAdapter) {
        mSeBar?.navigator = commonAdapter
        mSePager?.adapter = adapter
    }

    override fun tabClick(position: Int) {
        mSePager?.setCurrentItem(position,false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        mSeBar?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mSeBar?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        mSeBar?.onPageSelected(position)
        // The order is read per page from the presenter, so a value tapped on one tab does not
        // carry over to the next. A value outside 0 to 2 leaves the icon unchanged.
        order = mPresenter.getOrder(mSePager.currentItem)
        when(order){
            0->{
                //默认
                ivOrder.setImageResource(R.mipmap.main_share_order)
            }
            1->{
                //降序
                ivOrder.setImageResource(R.mipmap.main_share_order_down)
            }
            2->{
                //升序
                ivOrder.setImageResource(R.mipmap.main_share_order_up)
            }
        }
    }
}
