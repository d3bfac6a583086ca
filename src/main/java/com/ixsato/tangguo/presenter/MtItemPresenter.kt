/*
 * Loads the vouchers chosen by adData one page at a time into an adapter that is made on the first
 * successful load and given to the view once. A refresh resets page to 1 and replaces the rows,
 * and other loads append them. Each success moves page on by one, so a failed load asks for the
 * same page again.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.PrivilegesItemBean
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.activity.AppRouteActivity
import com.ixsato.tangguo.ui.adapter.MtItemAdapter
import com.ixsato.tangguo.ui.fragment.TfPurVoucherFragment
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/** The vouchers of one kind (adData), page by page, in a MtItemAdapter; a voucher opens its purchase page. */
class MtItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<TfContract.MtItemView>() {
    /**
     * Sent with each request. setAdData must run before requestData, or the empty default is sent.
     */
    private var adData = ""
    private var page = 1
    private var adapter: MtItemAdapter? = null

    fun setAdData(adData: String) {
        this.adData = adData
    }

    fun requestData(isRefresh: Boolean, showLoading: Boolean = false) {
        if (isRefresh) page = 1
        apiModel.getVouchers(adData, page).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<PrivilegesItemBean>>(getView(), null, !isRefresh, showLoading) {
                override fun onNext(data: PageBean<PrivilegesItemBean>) {
                    val list = adapter ?: MtItemAdapter(context) { voucher ->
                        (context as? AppRouteActivity)?.goToThisFragment(TfPurVoucherFragment::class.java, voucher)
                    }.also {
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
