/*
 * Checks and submits a new nickname. An empty entry is rejected locally with a message. Otherwise
 * SettingModel sends the name, and the returned UserInfoBean replaces the cached user info before
 * the view is told of success.
 */
package com.ixsato.tangguo.presenter

import android.content.Context

import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.NickNameContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SettingModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class NickNamePresenter(private var mView: NickNameContract.NickNameViewI, private val context: Context?) : BasePresenter<NickNameContract.NickNameViewI>(), NickNameContract.NickNamePresenterI {

    fun setNickName(nickName: String) {
        // Only the empty string is rejected here; a name made only of spaces is still sent to the
        // server.
        if (nickName.isEmpty()) {
            mView.showError("请输入昵称！")
            return
        }

        SettingModel().setNickName(nickName)
                .compose(SimpleDataTransformer<UserInfoBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // The cache is updated before the view is notified, so a screen that reads
                        // CommonDataManager.userInfo after setNickNameSuccess sees the new name.
                        CommonDataManager.userInfo = data
                        mView.showError("修改成功！")
                        mView.setNickNameSuccess()
                    }
                })
    }

}
