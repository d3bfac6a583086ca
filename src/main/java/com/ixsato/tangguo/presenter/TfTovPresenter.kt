package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.TovInfoBean
import com.ixsato.tangguo.contract.TfContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.TfTovPagerAdapter
import javax.inject.Inject

/** A bought voucher: its order and its cards (one page each). */
class TfTovPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<TfContract.MtTovViewI>() {

    fun requestTovInfo(orderId: String) {
        apiModel.getVoucherOrder(orderId).compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<TovInfoBean>(getView()) {
                override fun onNext(data: TovInfoBean) {
                    // A new pager adapter is made for every response, so each load replaces the
                    // cards.
                    getView()?.setData(data, TfTovPagerAdapter(context, data.card_list))
                }
            })
    }
}
