/*
 * Handles login requests through LoginModel in the same way as LoginPagePresenter, but implements
 * LoginContract.LoginPresenterI and sends a fixed area code with auth-code requests. Phone logins,
 * and WeChat logins that return a mobile, store uid and userInfo in CommonDataManager. They then
 * call getAd, which sends a login-result broadcast and finishes the activity. A WeChat login
 * without a mobile instead moves to PhoneFragment.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils

import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.LoginModel
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.fragment.PhoneFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class LoginPresenter(internal var mView: LoginContract.LoginViewI,
                     internal var activity: Activity?) : BasePresenter<LoginContract.LoginViewI>(),
        LoginContract.LoginPresenterI {

    private val model = LoginModel()

    /**
     * Never changes, so every getAuthCode call uses "86".
     */
    private val areacode = "86"


    override fun getAuthCode(mobile: String, type: String) {
        model.getAuthCode(mobile, type, areacode)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<Any>(this@LoginPresenter, compositeDisposable) {
                    override fun onNext(data: Any) {
                        super.onNext(data)
                        // The view gets true here and false from onError, each after the base
                        // observer's handling runs.
                        mView.getAuthCodeResult(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.getAuthCodeResult(false)
                    }
                })
    }

    override fun phoneLogin(mobile: String, code: String) {
        model.phoneLogin(mobile, code)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this@LoginPresenter, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // uid and userInfo are stored before registerPush and before getAd
                        // finishes the activity.
                        CommonDataManager.uid = data.uid
                        CommonDataManager.userInfo = data
                        mView.registerPush()
                        getAd()
                    }
                })
    }

    override fun wxLogin(wxData: String) {
        model.wxLogin(wxData)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this@LoginPresenter, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // An empty or null mobile keeps wxData in CommonDataManager and pushes
                        // PhoneFragment with the WxLoginMobile type. The cast requires activity to
                        // be a LoginActivity.
                        if (TextUtils.isEmpty(data.mobile)) {
                            CommonDataManager.wxData = wxData
                            // Returning here when activity is null also skips registerPush at the
                            // end of onNext.
                            activity ?: return
                            (activity as LoginActivity).pushFragmentToBackStack(PhoneFragment::class.java, GetAuthCodeType.WxLoginMobile.type)
                        } else {
                            CommonDataManager.uid = data.uid
                            CommonDataManager.userInfo = data
                            getAd()
                        }
                        mView.registerPush()
                    }
                })
    }

    override fun getAd() {
        // Does nothing without an activity. Otherwise the local LOGIN_RESULT broadcast is sent
        // before finish is called.
        activity?.let {
            //发送登录完成广播
            val intent = Intent("com.ixsato.android.LOGIN_RESULT")
            LocalBroadcastManager.getInstance(activity!!).sendBroadcast(intent)
            activity?.finish()
        }
    }
}
