/*
 * Loads the lessons of one item and category a page at a time into an adapter that appears on the
 * first successful load and is given to the view once. A refresh starts over at page 1 and
 * replaces the rows, and other loads append them. Each success then moves page on by one.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.SchoolItemBean
import com.ixsato.tangguo.contract.NcContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.NcItemAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The lessons of a school category, page by page, in an NcItemAdapter. */
class NcItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<NcContract.NcItemViewI>() {
    private var itemId = ""
    private var categoryId = ""
    /**
     * A failed request leaves page unchanged, so the next load asks for the same page.
     */
    private var page = 1
    private var adapter: NcItemAdapter? = null

    /**
     * Must run before loadData, because both ids go with every request.
     */
    fun initIds(itemId: String, categoryId: String) {
        this.itemId = itemId
        this.categoryId = categoryId
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        apiModel.getSchoolItems(itemId, categoryId, "", page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<SchoolItemBean>>(getView(), null, !isRefresh) {
                override fun onNext(data: PageBean<SchoolItemBean>) {
                    val list = adapter ?: NcItemAdapter(context).also {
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
