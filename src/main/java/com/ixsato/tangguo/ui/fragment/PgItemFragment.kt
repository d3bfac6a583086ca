/*
 * Shows one page of a paged privileges list inside a parent PgFragment. newInstance packs the
 * bean, the page tag and the neighbouring page titles into arguments, and initialize reads them
 * back, sets up a vlayout DelegateAdapter on the RecyclerView and asks the presenter to load the
 * bean. Content arrives through addAdapter, and empty or error states arrive through
 * requestDataError and noMoreData. Pull-down and pull-up gestures are handed to the parent's
 * goLastPage and goNextPage. A scroll listener animates the parent's bottom view while scrolling
 * and after idle, and bottomShown holds the current state.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.R
import com.ixsato.tangguo.base.BaseFragment
import com.ixsato.tangguo.bean.PrivilegesBean
import com.ixsato.tangguo.contract.PgContract
import com.ixsato.tangguo.presenter.PgItemPresenter
import com.ixsato.tangguo.utils.BottomAnimUtils
import com.ixsato.tangguo.utils.DensityUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_pg_item.*

class PgItemFragment : BaseFragment(), PgContract.PgItemViewI {
    companion object {
        /**
         * The values go into the arguments Bundle so they survive fragment recreation; these keys
         * must match the ones read back in initialize.
         */
        fun newInstance(bean: PrivilegesBean, tag: String, lastTitle: String ,nextTitle: String): PgItemFragment {
            val pgItemFragment = PgItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("catBean", bean)
            bundle.putString("pageTag", tag)
            bundle.putString("lastTitle", lastTitle)
            bundle.putString("nextTitle", nextTitle)
            pgItemFragment.arguments = bundle
            return pgItemFragment
        }
    }

    @Inject
    lateinit var mPresenter: PgItemPresenter
    // Only assigned in initialize, so addAdapter must not run before initialize.
    lateinit var delegateAdapter: DelegateAdapter
    private lateinit var layoutManager: VirtualLayoutManager
    // An empty default lets initialize read list.size even when the argument is missing or is not
    // a PrivilegesBean.
    private var catBean: PrivilegesBean = PrivilegesBean()
    private var pageTag:String = ""
    // Starts true and flips on every animation call, so the same direction is not animated twice
    // in a row.
    private var bottomShown = true

    override fun getLayoutView(): Int {
        return R.layout.fragment_pg_item
    }

    override fun onBack() {
        super.onBack()
    }

    override fun initialize() {
        layoutManager = object : VirtualLayoutManager(context!!) {
            // A fixed 300 px makes the layout manager lay out items that far beyond the visible
            // area.
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
                return 300
            }
        }
        myRecyclerView.setLayoutManager(layoutManager)

        delegateAdapter = DelegateAdapter(layoutManager, false)
        myRecyclerView.setAdapter(delegateAdapter)

        // Anything other than a PrivilegesBean is ignored, which leaves the empty default in
        // place.
        arguments?.getSerializable("catBean")?.let { if(it is PrivilegesBean){
            catBean = it
        }}
        pageTag = arguments?.getString("pageTag") ?: ""
        mPresenter.getData(catBean,pageTag)

        var lastTitle = arguments?.getString("lastTitle") ?: ""
        var nextTitle = arguments?.getString("nextTitle") ?: ""
        // The header invites pulling down to reach the previous page's title, and the footer
        // invites pulling up to reach the next page's title; a missing title gives the bare
        // phrase.
        header.title = "下拉继续浏览${lastTitle}"
        footer.title = "上拉继续浏览${nextTitle}"

        // Calling requestDataError(false, true) takes its branch that makes llRecycleNoData
        // visible.
        if(catBean.list.size  == 0) {
            requestDataError(false,true)
        }

        // "end" marks the last page and "start" the first; any other tag leaves both directions
        // active.
        if (pageTag == "end") {
            noMoreData()
        }

        if (pageTag == "start") {
            refreshLayout.g(false)
            refreshLayout?.h(false)
        }
        refreshLayout?.n(false)
        refreshLayout?.c(false)
    }

    override fun request() {

    }

    override fun setEvent() {
        super.setEvent()
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                (parentFragment as? PgFragment)?.let {
                    // This compares the Fragment's own tag property, not pageTag.
                    if (tag != "start") { //第一个PgItemFragment下拉无反应
                        it.goLastPage()
                        refreshLayout?.finishRefresh()
                    }
                }
            }

        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                (parentFragment as? PgFragment)?.let {
                    if (tag != "start") { //第一个PgItemFragment上拉无反应
                        it.goNextPage()
                        refreshLayout?.finishLoadMore()
                    }
                }
            }

        })
        myRecyclerView?.addOnScrollListener(createScrollListener())
    }

    override fun onResume() {
        super.onResume()
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener does nothing unless the parent supplies a bottom view and that view
                // is VISIBLE.
                getAdId()?.let {
                    if (it.visibility == View.VISIBLE) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                // bottomShown is checked when the runnable runs 500 ms later, not
                                // when it is posted.
                                myRecyclerView?.postDelayed({
                                    if (!bottomShown) {

                                        context?.let { c ->
                                            getAdId()?.let { v ->
                                                BottomAnimUtils.showBaotton(v, false, DensityUtils.dp2px(c, 65F).toFloat())
                                                bottomShown = !bottomShown
                                            }
                                        }
                                    }
                                }, 500)

                            }
                            // Dragging and settling both go through the same guarded call, so a
                            // drag followed by a settle animates only once.
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                if (bottomShown) {
                                    context?.let { c ->
                                        getAdId()?.let { v ->
                                            BottomAnimUtils.showBaotton(v, true, DensityUtils.dp2px(c, 65F).toFloat())
                                            bottomShown = !bottomShown
                                        }
                                    }
                                }
                            }
                            RecyclerView.SCROLL_STATE_SETTLING -> {
                                if (bottomShown) {
                                    context?.let { c ->
                                        getAdId()?.let { v ->
                                            BottomAnimUtils.showBaotton(v, true, DensityUtils.dp2px(c, 65F).toFloat())
                                            bottomShown = !bottomShown
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    }

    // Returns null when this fragment is not hosted in a PgFragment, and a null result makes the
    // scroll listener skip all animation.
    fun getAdId(): View? {
        (parentFragment as? PgFragment)?.let {
            return it.getAdId()
        }
        return null
    }

    // Only the pair (false, true), meaning a refresh without error that has no data, shows the
    // empty view. Every other combination is treated as the end of the list.
    override fun requestDataError(isRequestError: Boolean, isRefresh: Boolean) {
        super.requestDataError(isRequestError, isRefresh)
        if (!isRequestError && isRefresh) {
            llRecycleNoData?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            noMoreData()
        }
    }

    // Each adapter is appended after those already in delegateAdapter.
    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        delegateAdapter.addAdapter(adapter)
    }

    // This is reached from initialize for the "end" page and from requestDataError.
    override fun noMoreData() {
        super.noMoreData()
        refreshLayout.t(false)
        refreshLayout.g(false)
    }

    // Converts dp to pixels for the bottom margin. The cast throws if the layout params are not
    // RelativeLayout.LayoutParams.
    private fun setRefreshBottomMargin(dp: Float) {
        var params = (refreshLayout?.getLayoutParams()) as RelativeLayout.LayoutParams
        params.bottomMargin = DensityUtils.dp2px(context, dp)
        refreshLayout?.setLayoutParams(params)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
