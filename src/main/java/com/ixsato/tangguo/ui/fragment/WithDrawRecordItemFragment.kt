/*
 * Shows one page of withdrawal records for a single status value, which newInstance stores in the
 * fragment arguments. initialize reads that status and creates the presenter, initRequestData asks
 * for the first page, and pull-to-refresh and load-more on rvWithdraw call refresh with true or
 * false. The presenter answers through addAdapter, loadFinishData, loadDataError and noMoreData,
 * which end the list's loading state and switch between the list and llNoData. isRefresh remembers
 * the kind of the running request, so a failure can be shown as an empty page or as the end of the
 * list.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.WithdrawRecordContract
import com.ixsato.tangguo.presenter.WithdrawRecordItemPresenter
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

class WithDrawRecordItemFragment : BaseFragment(), WithdrawRecordContract.WithdrawRecordItemViewI {


    override fun createPresenter(presenter: MultiPresenter) {
        // mPresenter is only created when arguments are set, so a fragment built without
        // newInstance throws here.
        presenter.bind(mPresenter
                ?: throw  NullPointerException())
    }

    private var status = 0

    private var isRefresh = true

    private var mPresenter: WithdrawRecordItemPresenter? = null

    override fun initRequestData() {
        super.initRequestData()
        // isRefresh already starts as true, so an error on this first request shows the empty
        // layout.
        mPresenter?.refresh(true)
    }

    override fun initialize() {
        arguments?.let {
            // A missing key gives status 0.
            status = it.getInt("status", 0)


            mPresenter = WithdrawRecordItemPresenter(status, context
                    ?: throw NullPointerException(), this)
        }
    }

    companion object {


        fun newInstance(status: Int): WithDrawRecordItemFragment {
            return WithDrawRecordItemFragment().apply {

                arguments = Bundle().apply {
                    putInt("status", status)
                }
            }

        }
    }

    override fun setEvent() {
        super.setEvent()
        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.setOnRefreshListener {
            isRefresh = true
            mPresenter?.refresh(isRefresh)
        }

        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.setOnLoadMoreListener {
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }


    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.addAdapter(adapter)
    }

    /**
     * This parameter shadows the field and comes from the presenter's call, not from isRefresh.
     */
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)

        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.loadFinish(isRefresh)
        // After a first-page load the list is made visible again, in case an earlier error hid it,
        // and scrolled back to the top.
        if (isRefresh) {
            noData(false)
            view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.scrollToPosition(0)
        }
    }

    override fun loadDataError() {
        super.loadDataError()

        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.loadFinish(isRefresh)
        // A failed load-more is treated as the end of paging, while a failed refresh hides the
        // list and shows llNoData.
        if (!isRefresh) {
            noMoreData()
        } else {
            noData(true)
        }
    }

    override fun noMoreData() {
        super.noMoreData()

        view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.setUnLoadMore(true)
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_item_withdraw_record
    }

    /**
     * true hides rvWithdraw and shows llNoData, and false does the reverse; it is called with
     * false after every successful refresh.
     */
    fun noData(isNoData:Boolean){
        if(isNoData){
            view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.llNoData)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<MyRecyclerView>(R.id.rvWithdraw)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.llNoData)?.visibility = View.GONE
        }
    }
}
