/*
 * Shows one category's list inside a parent PddFragment, keyed by the cid passed through
 * newInstance. initialize reads cid and builds the PddItemPresenter, and createPresenter then
 * binds it, so initialize must run first or the bind throws. Fresh loads and next-page loads both
 * go through the presenter, which reports back through loadFinishData or loadDataError. The
 * isRefresh field records which kind of load is running, so the error path knows whether to show
 * the empty view or stop paging.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.PddContract
import com.ixsato.tangguo.presenter.PddItemPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_item_pdd.*

class PddItemFragment : BaseFragment(), PddContract.PddItemViewI {


    // Category id read from the "cid" argument; it is 0 when the Bundle has no such key.
    private var cid = 0
    private var mPresenter: PddItemPresenter? = null
    // Set by refresh and by the load-more listener, and read by loadDataError, because that
    // callback receives no flag of its own.
    private var isRefresh = true


    override fun createPresenter(presenter: MultiPresenter) {
        // Throws when initialize skipped creating the presenter, for example because context was
        // null then.
        presenter.bind(mPresenter ?: throw NullPointerException())
        mPresenter?.initView()
    }


    override fun initialize() {
        pddList?.setRecyclerViewBackground(R.color.white)
        if (context != null) {
            // A missing arguments Bundle throws here, while a Bundle without "cid" yields 0.
            cid = arguments?.getInt("cid", 0) ?: throw NullPointerException()
            mPresenter = PddItemPresenter(context ?: throw NullPointerException(), this, cid)
            pddList?.addBackTopButton()

        }
    }

    override fun setEvent() {
        super.setEvent()
        // Pull-to-refresh on the list is switched off; fresh loads arrive through refresh instead.
        pddList?.resetRefresh(false)
        pddList?.setOnLoadMoreListener {
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }


    override fun getLayoutView(): Int {
        return R.layout.fragment_item_pdd
    }


    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        pddList?.addAdapter(adapter)
    }

    // Stores the mode before the request so that a later loadDataError reads the matching value.
    fun refresh(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        mPresenter?.refresh(isRefresh)
    }


    override fun scroll() {
        pddList?.scrollToPosition(1)
    }

    override fun refreshAnimation() {
        pddList?.showRefreshAniamtion()
    }


    override fun finishLoad(isRefresh: Boolean) {
        pddList?.loadFinish(isRefresh)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        pddList?.loadFinish(isRefresh)
        // Only a fresh load stops the parent's refresh indicator and brings the list back from the
        // empty view.
        if (isRefresh) {
            finishRefresh()
            noData(false)
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        pddList?.loadFinish(isRefresh)
        // A failed first load replaces the list with the empty view, while a failed page keeps the
        // list and stops further paging.
        if (isRefresh) {
            finishRefresh()
            noData(true)
        } else {
            noMoreData()
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        pddList?.setUnLoadMore(true)
    }

    fun noData(isNoData: Boolean) {
        if (isNoData) {
            llNoData?.visibility = View.VISIBLE
            pddList?.visibility = View.GONE
        } else {
            llNoData?.visibility = View.GONE
            pddList?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.dissmissSortPop()
    }

    // Does nothing when the parent is not a PddFragment.
    private fun finishRefresh() {
        if (parentFragment is PddFragment) {
            val parent: PddFragment = parentFragment as PddFragment
            parent.finishRefresh()
        }
    }

    companion object {
        fun newInstance(cid: Int = 0): PddItemFragment {
            val fragment = PddItemFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
