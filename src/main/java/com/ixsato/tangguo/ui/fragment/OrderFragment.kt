/*
 * Shows a screen titled "我的收益" with an order list that gets its adapter from the presenter.
 * initialize sets up the title bar, turning off the right icon and showing a "找回订单" text label
 * instead, then creates the presenter. createPresenter binds it, so initialize must come first,
 * and then calls getAdapter. setAdapter adds whatever adapter it is given to the list, and
 * loadFinishData ends the list's loading state.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.MyOrderAdapter
import com.ixsato.tangguo.contract.OrderContract
import com.ixsato.tangguo.presenter.OrdersPresenter
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_my_order.*

/**
 * Describe: 我的收益
 */
class OrderFragment : BaseTitleBarFragment(), OrderContract.MyOrderViewI, RxView.Action1 {
    // Nullable, but createPresenter unwraps it with !!, so it must already be set by initialize.
    private var mPresenter: OrdersPresenter? = null


    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_my_order
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.getAdapter()
    }

    override fun initialize() {
        setTitle("我的收益")
        // The right text label is the only title-bar element that setEvent registers for clicks.
        titleHeaderBar.rightImageView.visibility = View.GONE
        titleHeaderBar.rightTextView?.visibility = View.VISIBLE
        titleHeaderBar.rightTextView?.text = "找回订单"
        // context!! throws if the fragment is not attached.
        mPresenter = OrdersPresenter(context!!, this)
        orderList?.setRecyclerViewBackground(R.color.split)
    }

    override fun setEvent() {
        super.setEvent()
        RxView.setOnClickListeners(this, titleHeaderBar.rightTextView)
        orderList?.run {
            setOnRefreshListener { }
            setOnLoadMoreListener { }
        }
    }

    override fun onClick(view: View) {
        if (view == titleHeaderBar.rightTextView) {
            // Tapping the label passes the label's own text to showError.
            showError("找回订单")
        }
    }

    override fun setAdapter(adapter: MyOrderAdapter) {
        orderList?.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        // Passes the refresh flag on, so the list knows whether to end a refresh or a load-more.
        orderList?.loadFinish(isRefresh)
    }
}
