/*
 * Shows one product list page of the home pager, identified by a cid and an activity string stored
 * in its arguments by newInstance. initialize builds IndexItemPresenter from those arguments, and
 * the presenter then drives the list through the IndexItemViewI callbacks. isRefresh records
 * whether the latest request was a refresh or a load-more. The load callbacks use it to choose
 * between ending the parent's refresh spinner with the empty view hidden or shown, and marking
 * that no more data exists. mPresenter is lateinit, so createPresenter and onResume throw if
 * initialize has not run.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.IndexItemContract
import com.ixsato.tangguo.presenter.IndexItemPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_item_layout.*

class IndexItemFragment : BaseFragment(), IndexItemContract.IndexItemViewI {

    companion object {
        /**
         * activity defaults to "0" when the caller gives only a cid.
         */
        fun newInstance(cid: Int, activity: String = "0"): IndexItemFragment {
            val fragment = IndexItemFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            bundle.putString("activity", activity)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutView(): Int = R.layout.fragment_item_layout

    private lateinit var mPresenter: IndexItemPresenter

    // true for a refresh, false for a load-more; loadDataError reads it to decide how to report a
    // failure.
    private var isRefresh = true

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
    }

    override fun initialize() {
        val activity: String = arguments?.getString("activity")?:""
        // getInt gives 0 for a missing key in an existing bundle; the fallback 1 applies only when
        // arguments is null.
        val cid: Int = arguments?.getInt("cid") ?: 1
        mPresenter = IndexItemPresenter(this, cid, context,activity)

        myRecyclerView.setRefreshLayoutBackground(R.color.split)
        myRecyclerView?.addBackTopButton()
    }

    override fun setEvent() {
        super.setEvent()
        myRecyclerView?.resetRefresh(false)
        // A load-more always flips the mode to false before asking the presenter for the next
        // page.
        myRecyclerView?.setOnLoadMoreListener {
            isRefresh = false
            mPresenter.refresh(isRefresh)
        }
    }

    fun refresh(isRefresh: Boolean) {
        // Stores the mode first so a later loadDataError reports the failure the right way.
        this.isRefresh = isRefresh
        mPresenter.refresh(isRefresh)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this page starts the presenter again.
        mPresenter.init()
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        myRecyclerView?.addAdapter(adapter)
    }

    override fun refreshAnimation() {
        myRecyclerView?.showRefreshAniamtion()
    }

    override fun noMoreData() {
        super.noMoreData()
        myRecyclerView?.setUnLoadMore(true)

    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        myRecyclerView?.loadFinish(isRefresh)
        // After a successful refresh the parent's spinner stops and the list replaces the empty
        // view.
        if (isRefresh) {
            finishRefresh()
            noData(false)
        }
    }

    override fun finishLoad(isRefresh: Boolean) {
        myRecyclerView?.loadFinish(isRefresh)
    }

    override fun loadDataError() {
        super.loadDataError()
        myRecyclerView?.loadFinish(this@IndexItemFragment.isRefresh)
        // e.g. a failed load-more (isRefresh false) only disables further loading, while a failed
        // refresh stops the parent spinner and shows rlNoData instead of the list.
        if (!isRefresh) {
            noMoreData()
        } else {
            finishRefresh()
            noData(true)
        }
    }

    override fun scroll() {
        // Jumps straight to adapter position 10 without animation.
        myRecyclerView?.scrollToPosition(10)
    }

    override fun removeAdapter() {
        myRecyclerView?.removeAdapterItem()
    }

    fun noData(noData: Boolean) {
        if (noData) {
            myRecyclerView?.visibility = View.GONE
            rlNoData?.visibility = View.VISIBLE
        } else {
            myRecyclerView?.visibility = View.VISIBLE
            rlNoData?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the presenter's sort popup together with the view.
        mPresenter.dissmissSortPop()
    }

    private fun finishRefresh() {
        // Signals the parent only when this page is hosted by IndexFragment; otherwise nothing
        // happens.
        if (parentFragment is IndexFragment) {
            (parentFragment as IndexFragment)?.finishRefresh()
        }
    }

}
