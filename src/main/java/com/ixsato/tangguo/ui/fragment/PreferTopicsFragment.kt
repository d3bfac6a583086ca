/*
 * Titled list screen whose PreferTopicsPresenter is created in initialize, bound in
 * createPresenter and asked for data in initRequestData. The presenter adds its adapters through
 * addAdapter. It then reports through loadFinishData, which shows the list, or through
 * loadDataError, which shows the empty view while isRefresh is true.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.PreferTopicsContract
import com.ixsato.tangguo.presenter.PreferTopicsPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_prefer_topics.*

class PreferTopicsFragment : BaseTitleBarFragment(), PreferTopicsContract.PreferTopicsViewI {


    private var mPresenter: PreferTopicsPresenter? = null
    private var isRefresh = true

    override fun createPresenter(presenter: MultiPresenter) {
        // Throws when initialize could not create the presenter because context was null.
        presenter.bind(mPresenter ?: throw NullPointerException())

    }

    override fun initRequestData() {
        super.initRequestData()
        // The outcome of this request arrives later through loadFinishData or loadDataError.
        mPresenter?.getDataResult()
    }

    override fun initialize() {
        setTitle("优惠专区")
        mPresenter = PreferTopicsPresenter(context ?: throw NullPointerException(), this)

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_prefer_topics
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        recyclerView?.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        recyclerView?.loadFinish(isRefresh)
        // Only a fresh load switches the empty view off again.
        if (isRefresh) {
            noData(false)
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        if (isRefresh) {
            noData(true)
        } else {
            noMoreData()
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        recyclerView?.setUnLoadMore(true)
    }

    // Swaps visibility so that exactly one of the empty view and the list is shown.
    fun noData(isNoData: Boolean) {
        if (isNoData) {
            llNoData?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            llNoData?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

}
