/*
 * Fetches the startup ad data, caches it in CommonDataManager.adBean, where IndexPresenter builds
 * its top sections from it, and reports success or failure to the launch view.
 */
package com.ixsato.tangguo.presenter

import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.LaunchContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.LaunchModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class LaunchPresenter(private var mView: LaunchContract.LaunchViewI):BasePresenter<LaunchContract.LaunchViewI>() ,LaunchContract.LaunchPresenterI {

    private val model = LaunchModel()

    fun getAd() {
        model.getAdData()
                .compose(SimpleDataTransformer<AdBean>(bindToLifecycle()))
                .subscribe(object: SimpleObserver<AdBean>(this,compositeDisposable){
                    override fun onNext(data: AdBean) {
                        super.onNext(data)
                        // Cached before adResult(true), so the screen that follows already finds
                        // the data.
                        CommonDataManager.adBean = data
                        mView.adResult(true)
                    }
                    // A failed request leaves any earlier adBean in place and reports false.
                    override fun onError(e: Throwable) {
                        super.onError(e)

                        mView.adResult(false)
                    }
                })
                }
}
