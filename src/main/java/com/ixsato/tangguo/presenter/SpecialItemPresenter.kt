package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.core.content.ContextCompat
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.SpecialContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The goods of one category (cid) of an activity (adData), page by page, two to a row. */
class SpecialItemPresenter @Inject constructor(private val context: Context) :
    BasePresenter<SpecialContract.SpItemViewI>() {
    private var cid = 0
    private var adData = ""
    private var type = ""
    private var page = 1
    /**
     * The same instance is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private val list = ArrayList<GoodsInfoBean>()
    private var adapter: GoodItemAdapter? = null

    fun init(cid: Int, adData: String, type: String) {
        this.cid = cid
        this.adData = adData
        this.type = type
    }

    fun loadData(isRefresh: Boolean) {
        // page is reset only on refresh and advanced only after a success, so a failed page is
        // asked for again.
        if (isRefresh) page = 1
        HttpConfig.apiFace.getGoodsList(page, cid, 0, activity = adData).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GoodsInfoBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    // Built on the first response only; later responses reuse it, so addAdapter is
                    // called once.
                    val goods = adapter ?: GoodItemAdapter(list, context, GridLayoutHelper(2).apply {
                        setGap(18)
                        setAutoExpand(false)
                        setPadding(18, 18, 18, 0)
                        setBgColor(ContextCompat.getColor(context, R.color.split))
                    }).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    // A refresh replaces the goods and a later page appends them.
                    if (isRefresh) list.clear()
                    list.addAll(data.list)
                    goods.update(list)
                    page++
                    getView()?.requestSuccess(true, isRefresh)
                    // The list ends when the server marks the last page or a page comes back
                    // empty.
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
