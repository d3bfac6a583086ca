/*
 * Loads the exchange options into a CurrencyExAdapter and keeps the last response in bean. After
 * each selection or exchange it decides whether the user's coins, held in
 * CommonDataManager.userInfo, cover the chosen amount. exchange sends the chosen amount and writes
 * the balance it gets back into the cached user info, so a later selectItem compares against the
 * new figure.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.CurrencyExBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.CurrencyExContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CurrencyExAdapter
import javax.inject.Inject

/**
 * The coin exchange: the amounts to choose from; an amount the user's coins cover can be
 * exchanged, after which the screen shows the coins left.
 */
class CurrencyExPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CurrencyExContract.CurrencyExViewI>() {
    private val adapter by lazy { CurrencyExAdapter(context) }
    /**
     * Starts as an empty bean, so showReason before the first load shows the default limitTips.
     */
    private var bean = CurrencyExBean()

    fun initData() {
        getView()?.getAdapter(adapter)
    }

    fun requestData() {
        apiModel.getCurrencyEx().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<CurrencyExBean>(getView()) {
                override fun onNext(data: CurrencyExBean) {
                    bean = data
                    adapter.setDatas(data.list)
                    getView()?.setBean(data)
                    // The exchange starts disabled after each load; only selectItem can enable it.
                    getView()?.setJudgeGold(false)
                }
            })
    }

    fun selectItem(position: Int) {
        adapter.select(position)
        // With no cached user the balance counts as 0. Example: with 500 coins, an item of 300
        // gives true and an item of 800 gives false.
        getView()?.setJudgeGold((CommonDataManager.userInfo?.integral ?: 0) >= adapter.getItem(position))
    }

    /** Why an exchange may be refused. */
    fun showReason() {
        showMessage(bean.limitTips)
    }

    fun exchange() {
        // A negative selected means nothing is picked, so no request is sent.
        if (adapter.selected < 0) return
        apiModel.exchangeCurrency(adapter.getItem(adapter.selected)).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<Int>(getView(), null, false, true) {
                override fun onNext(data: Int) {
                    // apply on a null userInfo yields null, so without a cached user nothing is
                    // stored.
                    CommonDataManager.userInfo = CommonDataManager.userInfo?.apply { integral = data }
                    getView()?.setCurrentIntegral(data.toString())
                    // Checks the same amount again against the returned balance. Example: 500
                    // coins, exchange 300, 200 comes back, and 200 >= 300 is false, so a repeat is
                    // disabled.
                    getView()?.setJudgeGold(data >= adapter.getItem(adapter.selected))
                }
            })
    }
}
