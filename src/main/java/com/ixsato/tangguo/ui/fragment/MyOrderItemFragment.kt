/*
 * Shows one page-by-page list of orders for a single status, which is passed in through the
 * "status" argument. Refresh and load-more gestures go to the presenter, and the presenter calls
 * back to add adapters, end loading, mark the end of the data or report errors. The presenter is
 * built in initialize, and createPresenter then binds it and calls init, so initialize must run
 * first. The isRefresh flag is shared by the listeners and loadDataError and records what kind the
 * most recent request was.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.NoClickViewAdapter
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.contract.MyOrderContract
import com.ixsato.tangguo.presenter.MyOrderItemPresenter
import com.ixsato.tangguo.ui.activity.MyOrderActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_my_order_item.*

class MyOrderItemFragment : BaseFragment(), MyOrderContract.IMyOrderItemView {
    // Set by both listeners before each request, so loadDataError knows whether a first-page
    // refresh failed or a load-more failed.
    private var isRefresh:Boolean = true
    // lateinit: createPresenter, the listeners and initRequestData all throw if they run before
    // initialize.
    private lateinit var mPresenter:MyOrderItemPresenter

    companion object {
        /**
         * Stores the status under the "status" key, which initialize reads back.
         */
        fun newInstance(type:String)
                = MyOrderItemFragment().apply {
            arguments = Bundle().apply {
                putString("status",type)
            }
        }
    }

    override fun initialize() {
        // Uses "-2" when there are no arguments or no status was stored.
        mPresenter = MyOrderItemPresenter(this,context,arguments?.getString("status")?:"-2")
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        mPresenter.init() //可以添加多个Presenter
    }

    override fun getLayoutView(): Int = R.layout.fragment_my_order_item

    override fun setEvent() {
        super.setEvent()
        myOrderRecycler.setOnRefreshListener {
            //刷新
            isRefresh = true
            mPresenter.requestData(isRefresh)
            myOrderRecycler?.run {
                // Removes an adapter item only when more than one adapter is attached, so a single
                // list adapter is never touched.
                if (getAdapterCount() > 1) removeAdapterItem()
            }
        }

        myOrderRecycler?.setOnLoadMoreListener {
            //加载更多
            isRefresh = false
            mPresenter.requestData(isRefresh)
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        myOrderRecycler?.addAdapter(adapter)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter.requestData(true)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        myOrderRecycler?.loadFinish(isRefresh)
    }

    override fun noMoreData() {
        super.noMoreData()
        myOrderRecycler?.setUnLoadMore()
        // Stops further load-more calls and appends a hint view as an extra adapter; context!!
        // throws if the fragment is detached.
        myOrderRecycler?.addAdapter(NoClickViewAdapter(R.layout.my_order_hint_layout,context!!))
    }

    override fun loadDataError() {
        super.loadDataError()
        // The empty placeholder appears only when a refresh fails; a failed load-more leaves the
        // current list visible.
        if (isRefresh) llNoData.visibility = View.VISIBLE
    }

    override fun onBackWithData(data: Any?) {
        // Any result that is not an OrderBean is ignored; an OrderBean result is sent to the
        // presenter for deletion.
        if (data is OrderBean) mPresenter.deleteOrder(data)
    }

    override fun goDetail(orderBean: OrderBean) {
        (activity as? MyOrderActivity)?.apply {
            // Does nothing unless the host is a MyOrderActivity.
            pushFragmentToBackStack(MyOrderDetailFragment::class.java,orderBean)
        }
    }
}
