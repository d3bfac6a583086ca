/*
 * Saves the user's WeChat account for the WeChat settings screen. setWXAccount rejects an empty
 * string with a prompt; otherwise it sends the string through SettingModel, with the request tied
 * to the presenter lifecycle and its disposables.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.WeiXInContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SettingModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class WeiXinPresenter(mView: com.ixsato.tangguo.contract.WeiXInContract.WeiXinViewI, context: Context?) : BasePresenter<WeiXInContract.WeiXinViewI>(), WeiXInContract.WeiXinPresenterI {
    private var mView = mView
    private var context: Context? = context

    fun setWXAccount(wxAccount: String) {
        if (wxAccount.isEmpty()) {
            mView.showError("请输入微信号")
            return
        }
        SettingModel()
                .setWXAccount(wxAccount)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    // The returned user info replaces the shared copy first, so other screens see
                    // the new account; the success message goes through showError before
                    // setSuccess is called.
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        CommonDataManager.userInfo = data
                        mView.showError("设置成功")
                        mView.setSuccess()
                    }

                })
    }
}
