/*
 * Shows one filtered, paged order list and leaves all loading to OrderItemPresenter. The current
 * filter (site type, order type, keyword, time, status) is kept in fields and sent whole with
 * every pull-to-refresh, load-more or outside refresh call. The presenter answers through the view
 * callbacks, which end the spinners, switch the empty view and stop paging. The isRefresh field
 * records which kind of request went out last.
 */
package com.ixsato.tangguo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.OrderItemContract
import com.ixsato.tangguo.face.CopyFace
import com.ixsato.tangguo.presenter.OrderItemPresenter
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_order.*

class OrderItemFragment : BaseFragment(), OrderItemContract.OrderItemViewI, CopyFace {
    // Created in initialize, and createPresenter dereferences it with !!, so initialize must run
    // first with a non-null context.
    private var mPresent: OrderItemPresenter? = null
    private var siteType = 0
    private var time = 0
    private var isRefresh = true
    private var orderType = "my"
    private var keyWord = ""
    // Set once from the "status" argument; refresh never changes it.
    private var status = -2

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)

        // The elvis default applies only when arguments is null, because a Bundle without the key
        // returns 0 from getInt.
        status = arguments?.getInt("status") ?: -2
        time = arguments?.getInt("time") ?: 0

        mPresent?.initView(status, time)
    }

    override fun initialize() {
        context?.let {
            mPresent = OrderItemPresenter(this, it, this)
        }
    }

    override fun setEvent() {
        super.setEvent()
        rvOrder?.setOnRefreshListener {
            isRefresh = true
            mPresent?.refresh(isRefresh, siteType, orderType, status, keyWord, time)
        }
        rvOrder?.setOnLoadMoreListener {
            isRefresh = false
            mPresent?.refresh(isRefresh, siteType, orderType, status, keyWord, time)
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        rvOrder?.addAdapter(adapter)
    }

    // Stores the new filter so later pulls and load-mores reuse it, then reloads from the first
    // page.
    fun refresh(siteType: Int, orderType: String, keyWord: String = "", time: Int) {
        this.siteType = siteType
        this.orderType = orderType
        this.keyWord = keyWord
        this.time = time
        isRefresh = true
        mPresent?.refresh(isRefresh, siteType, orderType, status, keyWord, time)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        rvOrder?.loadFinish(isRefresh)

        if (isRefresh) {
            noData(false)
            rvOrder?.scrollToPosition(0)
        }
    }

    // Does the same as loadFinishData except that it leaves the empty view as it is.
    override fun finishLoad(isRefresh: Boolean) {
        rvOrder?.loadFinish(isRefresh)

        if(isRefresh) {
            rvOrder?.scrollToPosition(0)
        }
    }

    // Reads the isRefresh field, which holds the kind of the last request: a failed refresh shows
    // the empty view, and a failed load-more is treated as the end of the list.
    override fun loadDataError() {
        super.loadDataError()
        rvOrder?.loadFinish(isRefresh)
        if (isRefresh) {
            noData(true)
        } else {
            noMoreData()
        }
    }

    override fun noMoreData() {
        super.noMoreData()

        rvOrder?.setUnLoadMore(true)
    }

    // Passing true shows the empty placeholder and hides the list, and false does the reverse.
    private fun noData(isData: Boolean) {
        if (isData) {
            llNoData?.visibility = View.VISIBLE
            rvOrder?.visibility = View.GONE
        } else {
            llNoData?.visibility = View.GONE
            rvOrder?.visibility = View.VISIBLE
        }
    }

    override fun copyContent(content: String) {
        AppUtils.copyString(context, content)
        toast("复制成功")
    }

    companion object {
        fun newInstance(status: Int, time: Int): OrderItemFragment {
            val arg = Bundle()
            arg.putInt("status", status)
            arg.putInt("time", time)
            val fragment = OrderItemFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun getLayoutView(): Int {
        return R.layout.fragment_order
    }
}
