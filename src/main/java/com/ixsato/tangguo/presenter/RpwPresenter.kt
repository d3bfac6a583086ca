/*
 * Pages the red-packet withdrawals into an adapter that init makes and gives to the view. Each
 * successful requestData replaces the rows on a refresh and appends them otherwise, then moves
 * page on by one. init must come first: before it the adapter is null, and a page's rows are
 * dropped.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.RedPacketBean
import com.ixsato.tangguo.contract.RpContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.RpItemAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The red packets' withdrawals, page by page, in an RpItemAdapter (without heads). */
class RpwPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<RpContract.RpViewI>() {
    /**
     * A refresh resets it to 1. A failed request leaves it unchanged, so the same page is asked
     * for again.
     */
    private var page = 1
    private var adapter: RpItemAdapter? = null

    fun init() {
        if (adapter == null) adapter = RpItemAdapter(context, 0).also { getView()?.addAdapter(it) }
    }

    fun requestData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getRedPacketWithdrawals(page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<RedPacketBean.RedPacketListBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<RedPacketBean.RedPacketListBean>) {
                    if (isRefresh) adapter?.setDatas(data.list) else adapter?.addDatas(data.list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
