/*
 * Loads the goods of one platform tab and category page by page into a two-column grid. The
 * presenter owns list, the goods shown: a refresh clears it, and each success appends its page and
 * passes the list to the adapter through update. The adapter is made on the first success and
 * given to the view once.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import androidx.core.content.ContextCompat
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.adapter.GoodItemAdapter
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.contract.PlatformContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The goods of a platform's (tabs: a GoodsType) category, page by page, two to a row. */
class PlatformItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<PlatformContract.PlatformItemViewI>() {
    private var tabs = 0
    private var cid = 0
    private var page = 1
    /**
     * Passed to the adapter when it is made and then changed in place, so it holds the loaded
     * pages in the order they arrived.
     */
    private val list = ArrayList<GoodsInfoBean>()
    private var adapter: GoodItemAdapter? = null

    fun init(tabs: Int, cid: Int) {
        this.tabs = tabs
        this.cid = cid
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            getView()?.refreshAnimation()
        }
        apiModel.getPlatformGoods(tabs, cid, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<GoodsInfoBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<GoodsInfoBean>) {
                    val goods = adapter ?: GoodItemAdapter(list, context, GridLayoutHelper(2).apply {
                        // Two columns with 18 between items and 18 of padding on every side but
                        // the bottom, over the split colour.
                        setGap(18)
                        setAutoExpand(false)
                        setPadding(18, 18, 18, 0)
                        setBgColor(ContextCompat.getColor(context, R.color.split))
                    }).also {
                        adapter = it
                        getView()?.addAdapter(it)
                    }
                    if (isRefresh) list.clear()
                    list.addAll(data.list)
                    goods.update(list)
                    // After a refresh the view scrolls, once the new first page is in the adapter.
                    if (isRefresh) getView()?.scroll()
                    page++
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
