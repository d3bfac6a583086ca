/*
 * Pages the goods of one ranking category into an adapter that is made on the first successful
 * load and added to the view once. setParams stores the request values, and requestData sends
 * page, cid and data. Each success replaces the rows on a refresh, or appends them otherwise,
 * before moving page on by one.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.RankContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.RankAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * One category of a ranking list: its goods, page by page, in a RankAdapter that the screen adds
 * once.
 */
class RankItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<RankContract.RankItemViewI>() {
    private var cid = 0
    private var type = ""
    private var data = ""
    private var page = 1
    private var adapter: RankAdapter? = null

    /**
     * Must be called before requestData, which reads cid and data from these fields.
     */
    fun setParams(cid: Int, type: String, data: String) {
        this.cid = cid
        this.type = type
        this.data = data
    }

    fun requestData(isRefresh: Boolean) {
        // A refresh restarts at page 1. A failed call leaves page unchanged, so it is asked for
        // again.
        if (isRefresh) page = 1
        apiModel.getRankGoods(page, cid, data).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GoodsInfoBean>>(getView(), null, !isRefresh) {
                // In this observer data is the returned page, and it hides the field of the same
                // name.
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    val list = adapter ?: RankAdapter(context).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    if (isRefresh) list.setDatas(data.list) else list.addDatas(data.list)
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
