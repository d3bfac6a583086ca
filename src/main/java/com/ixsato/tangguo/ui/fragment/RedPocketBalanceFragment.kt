/*
 * Lists red pockets that have already arrived, in a paged list whose rows come from a
 * RedPocketBalancedPresenter through addAdapter. initialize creates the presenter and turns off
 * the list's own pull-to-refresh, and createPresenter then binds it and calls initView. Refreshes
 * come only through initRequestData and the public refresh(), and paging comes from the list's
 * load-more listener.
 */
package com.ixsato.tangguo.ui.fragment

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.presenter.RedPocketBalancedPresenter
import com.ixsato.tangguo.ui.activity.RedPocketActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_red_pocket_balence.view.*

/**
 * 已到账
 */
class RedPocketBalanceFragment : BaseFragment(), RedPocketContract.RedPocketBalanceViewI {

    private var mPresenter: RedPocketBalancedPresenter? = null
    // Records whether the latest request was a refresh or a load-more. loadDataError gets no flag,
    // so it uses this to finish the right indicator.
    private var isRefresh = true

    companion object {
        fun newInstance(): RedPocketBalanceFragment {
            return RedPocketBalanceFragment()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_red_pocket_balence
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        // Requires initialize to have created the presenter first, or the !! throws.
        mPresenter?.initView()
    }

    override fun initialize() {
        mPresenter = RedPocketBalancedPresenter(context!!, this)
        view?.mvBalancedList?.setUnRefresh()
        view?.mvBalancedList?.setRecyclerViewBackgroundDrawable(R.drawable.bg_white_c7)
    }

    override fun setEvent() {
        super.setEvent()
        view?.mvBalancedList?.setOnLoadMoreListener {
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresenter?.refresh(true)
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        view?.mvBalancedList?.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        view?.mvBalancedList?.loadFinish(isRefresh)
        val activity = activity
        // Only a completed refresh tells the hosting RedPocketActivity to finish its refresh;
        // load-more results do not.
        if (isRefresh && activity is RedPocketActivity) {
            activity.finishRefresh()
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        view?.mvBalancedList?.loadFinish(isRefresh)
    }

    override fun noMoreData() {
        super.noMoreData()
        view?.mvBalancedList?.setUnLoadMore(true)
    }

    fun refresh() {
        isRefresh = true
        mPresenter?.refresh(isRefresh)
    }
}
