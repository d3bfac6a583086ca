/*
 * Shows the fuel page's common questions. initialize adds the adapter to the view, and requestData
 * fills it.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.contract.CoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CoQAdapter
import javax.inject.Inject

/** The fuel page's common questions (each opens its link), in a CoQAdapter. */
class CoQPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CoContract.CoQViewI>() {
    private val adapter by lazy { CoQAdapter(context) }

    fun initialize() {
        getView()?.addAdapter(adapter)
    }

    fun requestData() {
        apiModel.getGasQuestions().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<TabBean>>(getView()) {
                // The whole list comes in one response, so each successful load replaces the rows,
                // reports a refresh with no further pages, and ends loading at once.
                override fun onNext(data: ArrayList<TabBean>) {
                    adapter.setDatas(data)
                    getView()?.requestSuccess(false, true)
                    getView()?.noMoreData()
                }
            })
    }
}
