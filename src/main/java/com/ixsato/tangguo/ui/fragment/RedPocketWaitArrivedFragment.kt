/*
 * Lists red pockets still waiting to arrive. A looping load animation shows until the first
 * result, an empty-state view appears on failure, and the refresh layout is used only for
 * load-more. initialize starts the animation, creates the RedPocketWaitArrivedPresenter and sets a
 * vertical list, and createPresenter then binds the presenter, so that order is required.
 * loadFinishData and loadDataError go through loadFinish to hide the animation and close the
 * refresh layout's header or footer, and failures and noMoreData reach setUnLoadMore.
 */
package com.ixsato.tangguo.ui.fragment

import android.graphics.drawable.AnimationDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.RedPocketWaitArrivedAdapter
import com.ixsato.tangguo.contract.RedPocketContract
import com.ixsato.tangguo.presenter.RedPocketWaitArrivedPresenter
import com.ixsato.tangguo.ui.activity.RedPocketActivity
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_red_pocket_wait_arrived.view.*

/**
 * 待到账
 */
class RedPocketWaitArrivedFragment : BaseFragment(), RedPocketContract.RedPocketArrivedViewI {

    private var mPresenter: RedPocketWaitArrivedPresenter? = null
    private lateinit var manager: LinearLayoutManager
    // True while the pending request is a refresh and false for a load-more. loadDataError relies
    // on it to choose between the empty state and the no-more-data footer.
    private var isRefresh = true

    companion object {
        fun newInstance(): RedPocketWaitArrivedFragment {
            return RedPocketWaitArrivedFragment()
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_red_pocket_wait_arrived
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        mPresenter?.initView()
    }

    override fun initialize() {
        (view?.loadImage?.drawable as AnimationDrawable).start()
        mPresenter = RedPocketWaitArrivedPresenter(context!!, this)
        manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view?.mvArrivedList?.layoutManager = manager
        // Pull-down is off here, so refreshes come only through refresh(), which initRequestData
        // also calls.
        view?.refreshLayout?.setEnableRefresh(false)
        view?.refreshLayout?.setEnableOverScrollDrag(false)
    }

    override fun setEvent() {
        super.setEvent()
        view?.refreshLayout?.setOnLoadMoreListener {
            isRefresh = false
            mPresenter?.refresh(isRefresh)
        }
    }

    override fun addAdapter(adapter: RedPocketWaitArrivedAdapter) {
        view?.mvArrivedList?.adapter = adapter
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        loadFinish(isRefresh)
        val activity = activity
        if (isRefresh && activity is RedPocketActivity) {
            activity.finishRefresh()
        }
        // After a refresh the list returns to the top and the empty-state view is hidden, even if
        // the new page has no rows.
        if (isRefresh) {
            view?.mvArrivedList?.scrollToPosition(0)
            noData(false)
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        loadFinish(isRefresh)
        // A failed refresh shows the empty state. A failed load-more is treated as the end of the
        // data, so the footer stops offering more.
        if (isRefresh) {
            noData(true)
        } else {
            noMoreData()
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        setUnLoadMore(true)
    }

    override fun initRequestData() {
        super.initRequestData()
        refresh()
    }

    fun noData(isNo: Boolean) {
        if (isNo) {
            view?.llNoData?.visibility = View.VISIBLE
            view?.mvArrivedList?.visibility = View.GONE
        } else {
            view?.llNoData?.visibility = View.GONE
            view?.mvArrivedList?.visibility = View.VISIBLE
        }
    }

    fun refresh() {
        isRefresh = true
        mPresenter?.refresh(true)
    }

    fun loadFinish(isRefresh: Boolean = true) {
        // Hide the first-load animation, then finish the refresh layout once it is gone
        if (view?.loadView != null) {
            if (view?.loadView?.visibility == View.VISIBLE) {
                (view?.loadImage?.drawable as AnimationDrawable).stop()
                view?.loadView?.visibility = View.GONE
            }
        }
        // If loadView is absent, its visibility reads as null rather than GONE, so neither
        // finishRefresh nor finishLoadMore is called.
        if (view?.refreshLayout != null && view?.loadView?.visibility == View.GONE) {
            if (isRefresh) {
                view?.refreshLayout?.finishRefresh()
            } else {
                view?.refreshLayout?.finishLoadMore()
            }
        }
    }

    fun setUnLoadMore(isNoMore: Boolean = false) {
        view?.refreshLayout?.apply {
            // true keeps the footer but marks the end of the data, as noMoreData does; the default
            // false switches load-more off entirely.
            if (isNoMore) {
                finishLoadMoreWithNoMoreData()
                setNoMoreData(true)
                setEnableFooterFollowWhenLoadFinished(true)
            } else {
                setEnableLoadMore(false)
                setEnableOverScrollDrag(false)
            }
        }
    }
}
