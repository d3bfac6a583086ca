/*
 * Pages the goods of one flash-sale session from ApiModel.getFlashSaleGoods into an
 * LtsItemAdapter. The adapter is created on the first successful response, given this presenter,
 * and added to the view once. setFlashSaleTimes must come before the first load, because each
 * request sends the stored value, which starts as "0". A goods tap ends in AppRoute.goodsJump.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.LtsContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.LtsItemAdapter
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The goods of one flash-sale session, page by page, in an LtsItemAdapter; a tapped goods opens its detail. */
class LtsItemPresenter @Inject constructor(private val activity: Activity, private val apiModel: ApiModel) :
    BasePresenter<LtsContract.LtsItemViewI>() {
    private var flashSaleTimes = "0"
    private var page = 1
    private var adapter: LtsItemAdapter? = null

    fun setFlashSaleTimes(flashSaleTimes: String) {
        this.flashSaleTimes = flashSaleTimes
    }

    fun refresh() {
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        // page resets on a refresh and advances only on success, so a failed load-more asks for
        // the same page again.
        if (isRefresh) page = 1
        apiModel.getFlashSaleGoods(flashSaleTimes, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GoodsInfoBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    // If the view is detached on the first response, the adapter is kept but never
                    // added.
                    val list = adapter ?: LtsItemAdapter(activity, this@LtsItemPresenter).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    // Paging ends when the server flags the end page or sends an empty one.
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    getView()?.endPage(data.endPage || data.list.isEmpty())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The observer's own handling runs first, and then the view is told, with the
                    // isRefresh of this call.
                    getView()?.loadDataError(true, isRefresh)
                }
            })
    }

    fun onGoodsClick(bean: GoodsInfoBean) {
        AppRoute.goodsJump(bean)
    }
}
