/*
 * Shows one index tab as a recycler list, driven by an IndexFirstPresenter that reports back
 * through the view callbacks with adapters, load results, errors and an ad. Pull-to-refresh and
 * load-more both call presenter.refresh, and isRefresh records which kind of request is running.
 * That flag then decides how a finish or an error is shown. The first finished load, of either
 * kind, asks MainActivity to show its startup dialogs once.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.contract.IndexFirstContract
import com.ixsato.tangguo.face.MyRecyclerFace
import com.ixsato.tangguo.presenter.IndexFirstPresenter
import com.ixsato.tangguo.ui.activity.MainActivity
import com.ixsato.tangguo.ui.customview.MyRecyclerView
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment

/**
 * 首页第一个大模块
 */
class IndexFirstItemFragment : BaseFragment(),IndexFirstContract.IndexFirstViewI, RxView.Action1,MyRecyclerFace {

    /**
     * Lateinit and assigned only in initialize, so createPresenter and onResume throw if they run
     * before it.
     */
    private lateinit var mPresenter: IndexFirstPresenter
    /**
     * Stays true until the first finishLoad or loadFinishData, so initShowDialogs runs at most
     * once per fragment instance.
     */
    private var isInit = true
    /**
     * Null until showAd runs, and a tap on the ad image is ignored while it is null.
     */
    private var adItemBean: AdItemBean? = null

    companion object {
        /**
         * The id goes into the arguments bundle under "cid", so it survives the fragment being
         * recreated.
         */
        fun newInstance(cid: Int):IndexFirstItemFragment{
            val single = IndexFirstItemFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            single.arguments = bundle
            return single
        }
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)

    }

    override fun initialize() {
        mPresenter = IndexFirstPresenter(context,0,this)

        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.addBackTopButton()
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.setRefreshLayoutBackground(R.color.split)
        view!!.findViewById<MyRecyclerView>(R.id.indexRecycle).setFace(this)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the presenter is re-initialised each time
        // the tab returns.
        mPresenter.init()
    }

    override fun setEvent() {
        super.setEvent()

        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.resetRefresh(false)
        // The flag is cleared before the request, because loadDataError reads it later to treat a
        // failure as a paging error.
        view!!.findViewById<MyRecyclerView>(R.id.indexRecycle).setOnLoadMoreListener {
            isRefresh = false
            mPresenter.refresh(isRefresh)
        }

        // Both ad views share one handler, and onClick tells them apart by comparing the clicked
        // view.
        RxView.setOnClickListeners(this, view!!.findViewById<ImageView>(R.id.ivAdClose), view!!.findViewById<ImageView>(R.id.ivAd))

    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_index_first_item
    }

    /**
     * Holds the kind of request last started, since loadDataError receives no parameter saying
     * which one failed.
     */
    private var isRefresh = true
    fun refresh() {
        isRefresh = true
        mPresenter.refresh(isRefresh)
    }

    override fun loadMoreData() {
        isRefresh = false
        mPresenter.refresh(isRefresh)
    }

    override fun onClick(view: View?) {
        when (view) {
            null -> return
            // The clicked view is compared with each looked-up view in order, and a null view
            // returns before any lookup.
            this.view!!.findViewById<ImageView>(R.id.ivAdClose) -> {
                this.view!!.findViewById<LinearLayout>(R.id.llAd).visibility = View.GONE
            }
            this.view!!.findViewById<ImageView>(R.id.ivAd) -> {
                val bean = adItemBean ?: return
                AppRoute.adJump(bean)
            }
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.addAdapter(adapter)
    }

    override fun finishLoad(isRefresh: Boolean) {
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.loadFinish(isRefresh)
        if (isRefresh) {
            finishRefresh()
        }
        if (isInit) {
            (activity as? MainActivity)?.initShowDialogs()
            isInit = false
        }
    }

    /**
     * A successful refresh also hides the no-data placeholder that an earlier failed refresh may
     * have shown.
     */
    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.loadFinish(isRefresh)
        if (isRefresh) {
            view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.noData(false)
            finishRefresh()
        }
        if (isInit) {
            (activity as? MainActivity)?.initShowDialogs()
            isInit = false
        }
    }

    override fun loadDataError() {
        super.loadDataError()
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.loadFinish(isRefresh)
        // A failed refresh shows the empty placeholder, while a failed page load switches off
        // further load-more through noMoreData.
        if (isRefresh) {
            view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.noData(true)
        } else {
            noMoreData()
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        view?.findViewById<MyRecyclerView>(R.id.indexRecycle)?.setUnLoadMore(true)
    }

    override fun showAd(adBean: AdItemBean) {
        adItemBean = adBean
        view!!.findViewById<LinearLayout>(R.id.llAd).visibility = View.VISIBLE
        val url = adBean.img
        // A URL with "gif" anywhere in it, path or query, is loaded in gif mode, and any other URL
        // is loaded with fitCenter.
        if (url.contains("gif")) {
            ImageViewBind.setImage(context, view!!.findViewById<ImageView>(R.id.ivAd), url, null, "gif", 0)
        } else {
            ImageViewBind.setImage(context, view!!.findViewById<ImageView>(R.id.ivAd), url, null, "fitCenter", 0)
        }
    }

    /**
     * Nothing happens when the parent is null or is not an IndexFragment.
     */
    private fun finishRefresh() {
        (parentFragment as? IndexFragment)?.finishRefresh()
    }

}
