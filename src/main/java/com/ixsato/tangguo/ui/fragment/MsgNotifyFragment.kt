/*
 * Lists notifications of one type with pull-to-refresh and load-more. onEnter copies type and
 * title from the bundle that MsgFragment.jumpSystemNotify builds, and initialize uses them for the
 * title and the presenter, so the type only reaches the presenter if onEnter runs first. Both
 * gestures call the presenter's refresh, and the isRefresh field records which kind was asked for,
 * because loadDataError has no parameter and needs that field to decide between the empty panel
 * and ending load-more.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.MsgContract
import com.ixsato.tangguo.presenter.MsgNotifyPresenter
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment

class MsgNotifyFragment : BaseTitleBarFragment(), MsgContract.MsgNotifyViewI  {


    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white, true)
        return R.layout.fragment_msg_notify

    }
    /**
     * The default "0" holds only when no bundle arrives; a bundle without "type" sets it to ""
     * through getString's default.
     */
    private var type = "0"
    private var titles = ""
    private var mPresenter: MsgNotifyPresenter? = null
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
    }

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        if (data != null) {
            val bundle = data as Bundle
            type = bundle.getString("type","")
            titles = bundle.getString("titles","")
        }
    }

    override fun initialize() {
        // An empty or missing title falls back to the fixed one.
        if (!TextUtils.isEmpty(titles)){
            setTitle(titles)
        }else{
            setTitle("系统通知")
        }

        // The presenter gets the type as it is now; changes to the field after this do not reach
        // it.
        mPresenter = MsgNotifyPresenter(requireContext(), this,type)
    }

    override fun initRequestData() {
        super.initRequestData()
        // The first load counts as a refresh, which matches isRefresh's initial true.
        mPresenter?.refresh(true)
    }

    override fun setEvent() {
        super.setEvent()
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.setOnRefreshListener {
                // The flag is set before the call so that a later loadDataError reads the kind of
                // this request.
                isRefresh = true
                mPresenter?.refresh(isRefresh)
            }
        }
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.setOnLoadMoreListener {
                isRefresh = false
                mPresenter?.refresh(isRefresh)
            }
        }
    }
    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.addAdapter(adapter)
        }
    }

    /**
     * The parameter shadows the field, so this branch follows the presenter's value, not the
     * field.
     */
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.loadFinish(isRefresh)
        }
        // Only a refresh jumps back to the top and restores the list; load-more keeps the scroll
        // position.
        if (isRefresh) {
            requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView).scrollToPosition(0)
            noData(false)
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.loadFinish(isRefresh)
        }
        // A failed refresh shows the empty panel; a failed load-more is handled as the end of the
        // data, for example after page two loaded and page three failed.
        if (isRefresh) {
            noData(true)
        } else {
            noMoreData()
        }
    }

    /**
     * Besides its outside callers, this is reached from loadDataError after a failed load-more.
     */
    override fun noMoreData() {
        super.noMoreData()
        requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView)?.let {
            it.setUnLoadMore(true)
        }
    }
    /**
     * It is set when the object is built, so it is true before any method reads it.
     */
    private var isRefresh = true
    private fun noData(isNo: Boolean) {
        if (isNo) {
            requireView().findViewById<LinearLayout>(R.id.llNoMessage).visibility = View.VISIBLE
            requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNoMessage).visibility = View.GONE
            requireView().findViewById<MyRecyclerView>(R.id.myRecyclerView).visibility = View.VISIBLE
        }
    }

}
