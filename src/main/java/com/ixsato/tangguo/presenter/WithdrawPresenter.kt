/*
 * Sends a withdrawal amount for the withdraw screen through MineModel, with the request tied to
 * the presenter lifecycle and its disposables. The amount string is passed on unchanged, with no
 * check here. Failures are left to SimpleObserver.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.WithdrawContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class WithdrawPresenter(private var context: Context?,
                        private var mView: WithdrawContract.WithdrawViewI) : BasePresenter<WithdrawContract.WithdrawViewI>(), WithdrawContract.WithdrawPresenterI {
    fun withdrawal(money: String) {
        MineModel()
                .withdrawal(money)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    // The returned user info replaces CommonDataManager.userInfo before the view
                    // is told the request went through.
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        CommonDataManager.userInfo = data
                        mView.commitSuccess()
                    }
                })
    }
}
