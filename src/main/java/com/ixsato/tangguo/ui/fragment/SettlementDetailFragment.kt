/*
 * Shows a pull-to-refresh list of settlement details loaded by a presenter. initialize builds the
 * presenter, createPresenter binds it, and initRequestData asks it for the first refresh. The
 * presenter supplies the adapter through addAdapter and reports back through loadFinishData or
 * loadDataError. Both callbacks end the list's loading state and use noData to switch between the
 * list and the empty-state view.
 */
package com.ixsato.tangguo.ui.fragment

import android.view.View

import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.SettleDetailAdapter
import com.ixsato.tangguo.contract.SettlementDeatailContract
import com.ixsato.tangguo.presenter.SettlementDeatailPresenter
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.obrivia.mvp.framelibrary.ui.fragment.BaseTitleBarFragment
import kotlinx.android.synthetic.main.fragment_settlement_detail.*

class SettlementDetailFragment:BaseTitleBarFragment(),SettlementDeatailContract.SettlementDetailViewI {
    private var mPresent:SettlementDeatailPresenter?=null

    // Only ever assigned true in this class, so loadDataError always treats a failure as a failed
    // refresh.
    private var isRefresh=true

    override fun getLayoutView(): Int {
        setBarViewBGColor(R.color.white,true)
        return R.layout.fragment_settlement_detail
    }

    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresent!!)
    }

    override fun initRequestData() {
        super.initRequestData()
        mPresent?.refresh(true)
    }

    override fun setEvent() {
        super.setEvent()
        detailList?.setOnRefreshListener {
            isRefresh=true
            mPresent?.refresh(isRefresh)
        }

        detailList?.resetLoadMore(false)
    }

    override fun initialize() {
        setTitle("结算明细")
        mPresent= SettlementDeatailPresenter(context!!,this)
    }

    override fun addAdapter(adapter: SettleDetailAdapter) {
        detailList?.addAdapter(adapter)
    }

    override fun loadDataError() {
        super.loadDataError()
        detailList?.loadFinish(isRefresh)
        // A failed refresh shows the empty view; otherwise the list is told there is no more data.
        if (isRefresh){
            noData(true)
        }else{
            noMoreData()
        }
    }

    // The parameter shadows the field. With true the list scrolls to the top and is made visible;
    // with false only loading ends and visibility stays as it was.
    override fun loadFinishData(isRefresh:Boolean) {
        super.loadFinishData(isRefresh)
        detailList?.loadFinish(isRefresh)
        if (isRefresh){
            detailList?.scrollToPosition(0)
            noData(false)
        }

    }

    fun noData(isNo:Boolean){
        if (isNo){
            detailList?.visibility=View.GONE
            llNoData?.visibility=View.VISIBLE
        }else{
            detailList?.visibility=View.VISIBLE
            llNoData?.visibility=View.GONE
        }
    }
}
