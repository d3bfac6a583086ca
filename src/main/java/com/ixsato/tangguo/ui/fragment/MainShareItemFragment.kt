/*
 * One scrollable list page inside the share pager, identified by a type and channel that travel in
 * the arguments bundle. initialize reads them to build the presenter, and onResume re-runs its
 * init on each resume. Pull-to-refresh, load-more and refreshByOrder all call refresh and record
 * in isRefresh which kind of request is pending. The presenter reports back through addAdapter,
 * loadFinishData, finishLoad and loadDataError. Those callbacks use that flag to choose between
 * the empty view, scrolling to the top, or turning off load-more.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.MainShareContract
import com.ixsato.tangguo.presenter.MainShareItemPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_item_main_share.*

class MainShareItemFragment : BaseFragment(), MainShareContract.MainShareItemViewI {

    companion object {
        /**
         * The keys "type" and "channel" must match the ones read in initialize.
         */
        fun newInstance(type: Int, channel: String): MainShareItemFragment {
            var fragment = MainShareItemFragment()
            var argument = Bundle()
            argument.putInt("type", type)
            argument.putString("channel", channel)
            fragment.arguments = argument
            return fragment
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_item_main_share
    }

    private var mPresenter: MainShareItemPresenter? = null

    override fun createPresenter(presenter: MultiPresenter) {
        // The !! throws if initialize has not created the presenter yet.
        presenter.bind(*arrayOf(mPresenter!!))
    }

    override fun initialize() {
        // With no arguments, type falls back to 0 and channel to an empty string.
        var type = arguments?.getInt("type", 0) ?: 0
        var channel = arguments?.getString("channel", "") ?: ""
        mPresenter = MainShareItemPresenter(context, this, type, channel, activity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so going back to this page calls init again.
        mPresenter?.init()
    }

    override fun setEvent() {
        super.setEvent()
        myRecyclerView.setOnRefreshListener {
            // The flag is stored rather than only passed, because the later callbacks read it to
            // know which kind of request ended.
            isRefresh = true
            mPresenter?.refresh(isRefresh)
        }
        myRecyclerView.setOnLoadMoreListener {
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }

    var order = 0
    // Restarts from the first page with the new sort order, shows the loading view and scrolls to
    // the top before any result arrives.
    fun refreshByOrder(order: Int) {
        this.order = order
        isRefresh = true
        mPresenter?.refresh(isRefresh, order)
        myRecyclerView?.showLoadView(true)
        myRecyclerView?.scrollToPosition(0)
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        myRecyclerView?.addAdapter(adapter)
    }

    override fun loadDataError() {
        // A failed refresh swaps the list for llNoData, while a failed load-more keeps the list
        // and only switches off further loading.
        super.loadDataError()
        myRecyclerView?.loadFinish(isRefresh)
        if(!isRefresh){
            noMoreData()
        }else{
            noData(true)
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        myRecyclerView?.setUnLoadMore(true)
    }

    // A successful refresh brings the list back from an empty state and returns to the top;
    // load-more results keep the scroll position.
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        myRecyclerView?.loadFinish(isRefresh)
        if (isRefresh){
            noData(false)
            myRecyclerView?.scrollToPosition(0)
        }
    }

    // Like loadFinishData, but it leaves the empty view and the base-class handling untouched.
    override fun finishLoad(isRefresh: Boolean) {
        myRecyclerView?.loadFinish(isRefresh)
        if (isRefresh){
            myRecyclerView?.scrollToPosition(0)
        }
    }

    // Starts as true, so an error before any listener fires is treated as a failed refresh and
    // shows the empty view.
    private var isRefresh = true
    // Exactly one of myRecyclerView and llNoData is visible after each call.
    fun noData(noData: Boolean) {
        if (noData) {
            myRecyclerView?.visibility = View.GONE
            llNoData?.visibility = View.VISIBLE
        } else {
            myRecyclerView?.visibility = View.VISIBLE
            llNoData?.visibility = View.GONE
        }
    }
}
