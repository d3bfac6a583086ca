/*
 * Holds the link-conversion screen's state in one LcBean and two vlayout sections chained in a
 * DelegateAdapter, with the info section above the goods list. convertUrl replaces the bean with
 * the server's result, clearKeyword replaces it with a bean that carries only the keyword, and
 * each change is pushed to both sections. initAdapter must run after the view is attached so the
 * DelegateAdapter reaches it.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.LcBean
import com.ixsato.tangguo.contract.LcContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.LcGoodsAdapter
import com.ixsato.tangguo.ui.adapter.LcInfoAdapter
import javax.inject.Inject

/**
 * Link conversion: a pasted goods link or text is converted by the server into the user's own
 * link (LcInfoAdapter, to copy) and the goods it leads to (LcGoodsAdapter).
 */
class LcPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<LcContract.LcViewI>() {
    private val manager by lazy { VirtualLayoutManager(context) }
    private val infoAdapter by lazy { LcInfoAdapter(context, this) }
    private val goodsAdapter by lazy { LcGoodsAdapter(context) }
    /**
     * Starts empty; initAdapter shows whatever bean holds at that moment.
     */
    private var bean = LcBean()

    fun getLayoutManager(): VirtualLayoutManager = manager

    fun initAdapter() {
        val adapter = DelegateAdapter(manager)
        // Added first, so the info section sits above the goods list.
        adapter.addAdapter(infoAdapter)
        adapter.addAdapter(goodsAdapter)
        infoAdapter.setData(bean)
        getView()?.addAdapter(adapter)
    }

    fun convertUrl(url: String) {
        apiModel.convertLink(url).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<LcBean>(getView(), null, false, true) {
                // A failure leaves the previous bean and rows in place.
                override fun onNext(data: LcBean) {
                    bean = data
                    infoAdapter.setData(data)
                    goodsAdapter.setDatas(data.goods)
                }
            })
    }

    fun convert(text: String) {
        // Text and links go through the same conversion call.
        convertUrl(text)
    }

    /** Clears the converted result back to an input of keyword. */
    fun clearKeyword(keyword: String) {
        bean = LcBean(keyword = keyword)
        infoAdapter.setData(bean)
        // The goods section is given null in place of a list, while the info section keeps only
        // the keyword.
        goodsAdapter.setDatas(null)
    }
}
