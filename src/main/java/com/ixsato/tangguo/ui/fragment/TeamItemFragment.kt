/*
 * Shows one page of a team list for a given siteType, with pages loaded through TeamItemPresenter.
 * The list and an empty-state view swap depending on how a load ends. newInstance packs the
 * arguments, and initialize reads them to build the presenter. createPresenter then binds the
 * presenter and calls initView before initRequestData requests the first page. Each refresh or
 * load-more call records isRefresh and search, so the finish and error handlers know which kind of
 * load ended. Showing a WeChat id copies it and opens a confirm dialog whose OK button opens
 * WeChat.
 */
package com.ixsato.tangguo.ui.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.contract.TeamContract
import com.ixsato.tangguo.dialog.TeamDialog
import com.ixsato.tangguo.face.DialogClickFace
import com.ixsato.tangguo.presenter.TeamItemPresenter
import com.ixsato.tangguo.utils.AppUtils
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_item_team.*

class TeamItemFragment : BaseFragment(), TeamContract.TeamItemViewI, DialogClickFace {
    override fun getLayoutView(): Int {
        return R.layout.fragment_item_team
    }

    // Read from the arguments, defaulting to 0, and handed to the presenter at construction.
    private var siteType = 0
    private var mPresenter: TeamItemPresenter? = null
    // The last search text, reused by the pull and load-more listeners so that paging keeps the
    // same filter.
    private var search = ""
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter!!)
        if(null != mPresenter)
        mPresenter!!.initView()
    }

    override fun initRequestData() {
        super.initRequestData()
        if (null != mPresenter) {
            mPresenter!!.refresh(true, search)
        }
    }

    override fun initialize() {
        // Without arguments, siteType and location stay 0 and mPresenter stays null.
        if (arguments == null) {
            return
        }
        siteType = arguments!!.getInt("siteType", 0)
        location = arguments!!.getInt("location")
        mPresenter = TeamItemPresenter(this, context, siteType)
        if(teamList!=null)teamList.setRecyclerViewBackground(R.color.split)
        val lp = llNoLocation?.layoutParams as LinearLayout.LayoutParams
        // When location is 0 the no-location block is centred; any other value pins it to the top.
        if (location == 0) lp.gravity = Gravity.CENTER else lp.gravity = Gravity.TOP
        if(llNoLocation!=null)llNoLocation.layoutParams = lp
    }

    private var location = 0
    private var isRefresh = true
    override fun setEvent() {
        super.setEvent()
        // Pull-to-refresh is enabled only for location 0; otherwise resetRefresh(false) turns it
        // off, while load-more stays enabled.
        if (location == 0) teamList?.setOnRefreshListener({
            isRefresh = true
            refresh(isRefresh, search)
        }) else isRefreshes(false)
        teamList?.setOnLoadMoreListener({
            isRefresh = false
            refresh(isRefresh, search)
        })
    }

    // Stores search and the load mode before the request, so that loadDataError and later listener
    // calls reuse them; search defaults to empty.
    fun refresh(isRefresh: Boolean, search: String = "") {
        this.search = search
        this.isRefresh = isRefresh
        if(null != mPresenter)
        mPresenter!!.refresh(isRefresh, search)
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>) {
        teamList?.addAdapter(adapter)
    }

    override fun loadFinishData(isRefresh: Boolean) {
        super.loadFinishData(isRefresh)
        teamList?.loadFinish(isRefresh)
        // Only a refresh ends the parent's refresh, shows the list and scrolls to the top; a
        // load-more result only finishes loading.
        if (isRefresh) {
            finishRefresh()
            noData(false)
            teamList?.scrollToPosition(0)
        }
    }


    override fun loadDataError() {
        super.loadDataError()
        teamList?.loadFinish(isRefresh)
        // A failed load-more counts as the end of the data and disables load-more; a failed
        // refresh hides the list and shows llNoData instead.
        if (!isRefresh) {
            noMoreData()
        } else {
            finishRefresh()
            noData(true)
        }
    }

    override fun noMoreData() {
        super.noMoreData()
        teamList?.setUnLoadMore(true)
    }

    private fun isRefreshes(isRefresh: Boolean = true) {
        teamList?.resetRefresh(isRefresh)
    }

    private var openWeixinDialog: TeamDialog? = null

    // The id is copied before the dialog check, so it reaches the clipboard even when no dialog is
    // shown; the dialog is built once and reused.
    override fun showWeixinDialog(weixin: String) {
        AppUtils.copyString(context,weixin)
        if (openWeixinDialog == null) {
            openWeixinDialog = TeamDialog(context!!,
                    context!!.getString(R.string.copyWeixin),
                    context!!.getString(R.string.goWeixin),
                    context!!.getString(R.string.cancel),
                    ContextCompat.getColor(context!!, R.color.blue_f6),
                    this)
        }
        // isRun turns false in onDestroy, so a late presenter callback does not show the dialog
        // for a destroyed fragment.
        if (isRun) {
            openWeixinDialog!!.show()
        }
    }

    override fun clickCancel() {}
    override fun clickOk() {
        // Passes WeChat's package name along with its display label; nothing happens without a
        // context.
        if(context!=null)AppUtils.jumpApp(context!!, "com.tencent.mm", "微信")
    }

    private var isRun = true
    override fun onDestroy() {
        super.onDestroy()
        isRun = false
    }
    private fun noData(noData:Boolean) {
        if (noData) {
            teamList?.visibility = View.GONE
            llNoData?.visibility = View.VISIBLE
        } else {
            teamList?.visibility = View.VISIBLE
            llNoData?.visibility = View.GONE
        }
    }

    private fun finishRefresh() {
        // The parent refresh is ended only when this page is nested inside a TeamFragment.
        if (parentFragment is TeamFragment){
            (parentFragment as TeamFragment).finishRefresh()
        }
    }
    companion object {
        /**
         * initialize reads siteType and location back from this bundle, and location falls back to
         * 0 when it is absent.
         */
        fun newInstance(siteType: Int, search: String, location: Int):TeamItemFragment {
            val fragment = TeamItemFragment()
            val bundle = Bundle()
            bundle.putInt("siteType", siteType)
            bundle.putString("search", search)
            bundle.putInt("location",location)
            fragment.arguments = bundle
            return fragment
        }
    }
}
