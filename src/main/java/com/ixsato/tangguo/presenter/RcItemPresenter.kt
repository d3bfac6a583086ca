/*
 * Shows the recharge options of one type as a three-column grid with a pay button below, and pays
 * for the picked option. request loads the options, keeps them in list and adds the grid and then
 * the pay adapter to the view. A pick stores the option at that position and relabels the button,
 * and pressing the button pays for the stored option.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.RcBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.RcContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.RcBillAdapter
import com.ixsato.tangguo.ui.adapter.RcFlowAdapter
import com.ixsato.tangguo.ui.adapter.RcRViewAdapter
import com.ixsato.tangguo.utils.AppRoute
import javax.inject.Inject

/**
 * The recharges of a type (0 phone bill, 1 data) in three columns; the one picked is paid for the
 * user's mobile from the button under them, on its payment page.
 */
class RcItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<RcContract.RcItemViewI>() {
    private var type = 0
    private var list = ArrayList<RcBean>()
    /**
     * The option last picked. pay does nothing while it is null.
     */
    private var selected: RcBean? = null
    private val payAdapter by lazy { RcRViewAdapter(context) { pay() } }

    fun setType(type: Int) {
        this.type = type
    }

    fun request() {
        apiModel.getRechargeOptions(type).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<RcBean>>(getView()) {
                override fun onNext(data: ArrayList<RcBean>) {
                    list = data
                    val helper = GridLayoutHelper(3)
                    // Type 0 gets the bill layout and any other type the data layout. Both report
                    // the picked index to select.
                    val adapter = if (type == 0) RcBillAdapter(context, helper) { select(it) } else RcFlowAdapter(context, helper) { select(it) }
                    adapter.setDatas(data)
                    getView()?.addAdapter(adapter)
                    getView()?.addAdapter(payAdapter)
                    getView()?.noMoreData()
                }
            })
    }

    private fun select(position: Int) {
        // An index outside list gives null: the label then ends at ¥, and pay sends nothing. For
        // example, yhPrice 9.8 gives the label 立即充值 ¥9.8.
        selected = list.getOrNull(position)
        payAdapter.setDatas(listOf("立即充值 ¥" + (selected?.yhPrice ?: "")))
    }

    private fun pay() {
        val bean = selected ?: return
        // Sends the option's price, not yhPrice, and the user's mobile, or an empty string when no
        // user info is loaded.
        apiModel.payRecharge(type, bean.price, CommonDataManager.userInfo?.mobile ?: "").compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    AppRoute.jumpToUrl(data, "", true)
                }
            })
    }
}
