/*
 * Drives the change-phone flow: requesting a verification code, verifying the current phone and
 * binding a new one, all through SettingModel. Once a code request succeeds, a countdown of about
 * 59 seconds reports the remaining time to the view each second and then signals the end.
 * Verification and binding both reject an empty code before any request and finish with the view's
 * verifySuccess. destroy cancels the running countdown.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.os.CountDownTimer

import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.UpdatePhoneContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.SettingModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class UpdatePhonePresenter (private var mView:UpdatePhoneContract.UpdatePhoneViewI,private val context:Context?):BasePresenter<UpdatePhoneContract.UpdatePhoneViewI>(),UpdatePhoneContract.UpdatePhonePresenterI{

    private val model  =SettingModel()
    /**
     * Holds the timer most recently started by getCodeSuccess, so destroy can cancel it.
     */
    private var countDownTimer:CountDownTimer?=null

    fun getAuthCode(phone:String,type:String) {
        model.getAuthCode(phone,type).compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object :SimpleObserver<Any>(this,compositeDisposable){
                    override fun onNext(data: Any) {
                        super.onNext(data)
                        getCodeSuccess()
                    }
                })
    }

    private fun getCodeSuccess(){
        // The countdown runs 59000 ms in 1000 ms steps, so timeOnTick receives values near 59000,
        // 58000, and so on. timeOnFinish follows once the time runs out.
        countDownTimer = object : CountDownTimer(59000,1000){
            override fun onFinish() {
                mView.timeOnFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                mView.timeOnTick(millisUntilFinished)
            }

        }.start()
    }

    fun verifyPhone(code: String) {
        // An empty code shows a message through showError and returns without calling the model.
        if(code.isEmpty()){
            showError("请输入验证码")
            return
        }
        model.verifyPhone(code).compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object :SimpleObserver<Any>(this,compositeDisposable){
                    override fun onNext(data: Any) {
                        super.onNext(data)
                        mView.verifySuccess()
                    }
                })
    }

    fun bindPhone(phone: String, code: String) {
        if(code.isEmpty()){
            showError("请输入验证码")
            return
        }
        model.bindPhone(phone,code).compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object :SimpleObserver<UserInfoBean>(this,compositeDisposable){
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // On success, the returned user info replaces CommonDataManager.userInfo
                        // before the message and verifySuccess are sent to the view.
                        CommonDataManager.userInfo = data
                        showError("修改成功")
                        mView.verifySuccess()
                    }
                })
    }

    override fun destroy() {
        super.destroy()
        // Cancelling here stops later onTick and onFinish calls from reaching a view that is being
        // torn down.
        countDownTimer?.cancel()
    }
}
