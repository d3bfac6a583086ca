/*
 * Pages one footprint tab's goods from GoodsLogModel into a FooterAdapter and runs its edit
 * actions: selection, select-all and deleting through delGood. The adapter is created on the first
 * successful response and added to the view at that point, so the view must be attached by then.
 * The adapter is given this presenter, which implements the contract's searchSimilar and
 * onChoiceChanged. loadSimilar fills a second FooterAdapter, also added once, from the shared HTTP
 * API.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.FootprintContrat
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsLogModel
import com.ixsato.tangguo.ui.adapter.FooterAdapter
import com.ixsato.tangguo.utils.AppRoute
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * The goods of a footprint tab (type 0 the goods looked at, 1 the goods kept: the main program's
 * goods log 1 and 0), page by page in a FooterAdapter; in edit mode rows are selected and deleted.
 * The goods similar to one go in a second list.
 */
class FootprintItemPresenter @Inject constructor(private val context: Context) :
    BasePresenter<FootprintContrat.FootprintItemViewI>(), FootprintContrat.FootprintItemPresenterI {
    private val model = GoodsLogModel()
    private var type = 0
    private var page = 1
    private var adapter: FooterAdapter? = null
    private var similarAdapter: FooterAdapter? = null

    /**
     * Any type other than 0 maps to 0, so an unexpected type 2 reads the same log as type 1.
     * requestData and deleteSelected both go through this mapping.
     */
    private val logType get() = if (type == 0) 1 else 0

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Builds the tab adapter on first use with the current type. If the view is gone at that
     * moment, the adapter is stored but never added, and later calls do not add it.
     */
    private fun adapter(): FooterAdapter =
        adapter ?: FooterAdapter(context, LinearLayoutHelper(), type, this).also {
            adapter = it
            getView()?.addAdapter(it)
        }

    fun requestData(isRefresh: Boolean) {
        // Reset before the request. Each success increments page, so a failed load-more asks for
        // the same page again.
        if (isRefresh) page = 1
        model.goodsLog(logType, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GoodsInfoBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    // The second showListState flag means an empty page, or a load-more that
                    // reached the end. Example: a refresh of 5 rows with endPage set gives false,
                    // and a load-more with endPage set gives true.
                    if (isRefresh) adapter().setDatas(data.list) else adapter().addDatas(data.list)
                    page++
                    getView()?.showListState(isRefresh, data.list.isEmpty() || !isRefresh && data.endPage)
                    // Tells the view whether the tab has any rows after this change, counting all
                    // loaded pages and not only this one.
                    getView()?.notifyTabChanged(type, adapter().itemCount > 0)
                }
            })
    }

    fun loadSimilar(isRefresh: Boolean, iid: String) {
        HttpConfig.apiFace.getSimilarGoods(iid).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<GoodsInfoBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: ArrayList<GoodsInfoBean>) {
                    // Created on the first similar-goods response with type 1 and added to the
                    // view once; only a refresh sets its rows from data.
                    val list = similarAdapter ?: FooterAdapter(context, LinearLayoutHelper(), 1, this@FootprintItemPresenter).also {
                        similarAdapter = it
                        getView()?.addAdapter(it)
                    }
                    if (isRefresh) list.setDatas(data)
                    getView()?.setFavRefresh(isRefresh)
                }
            })
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** browse: rows open their goods; otherwise they show their check boxes. */
    fun setBrowseMode(browse: Boolean) {
        adapter?.isShowEdit(!browse)
    }

    fun selectAll(all: Boolean) {
        adapter?.isChoiceAll(all)
    }

    fun deleteSelected() {
        // There is nothing to delete before the first load has built the adapter.
        val list = adapter ?: return
        val lid = list.getLid()
        if (list.getCounts() == 0) {
            getView()?.showError("请您先选择需要删除的商品")
            return
        }
        // When every loaded row is chosen, the request sends "0" in place of lid and the list
        // reloads from page 1; otherwise it sends lid and calls clean on the adapter. Example: 4
        // of 4 chosen sends "0", and 2 of 4 sends lid.
        val all = list.getCounts() == list.itemCount
        model.delGood(logType, if (all) "0" else lid).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<GoodsInfoBean>>(getView(), null, false, true) {
                override fun onNext(data: ArrayList<GoodsInfoBean>) {
                    if (all) requestData(true) else list.clean()
                    getView()?.showError("删除成功!")
                    getView()?.cancelEdit()
                }
            })
    }

    override fun searchSimilar(title: String, position: Int) {
        val list = adapter ?: return
        // Positions past the loaded rows are ignored. The search uses the passed title with that
        // row's gtype.
        if (position < list.itemCount) AppRoute.jumpToSearch(title, list.getItem(position).gtype)
    }

    override fun onChoiceChanged() {
        val list = adapter ?: return
        // The first argument is true when at least one row is unchosen, so an empty list or a
        // fully chosen one gives false. Example: 3 rows with 2 chosen gives true.
        getView()?.updateAllSelected((0 until list.itemCount).any { !list.getItem(it).isChoosed }, false)
    }
}
