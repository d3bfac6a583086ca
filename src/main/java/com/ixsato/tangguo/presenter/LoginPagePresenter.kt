/*
 * Drives the phone and WeChat login screen for an MVP view. Each request goes through LoginModel,
 * is composed with SimpleDataTransformer and is subscribed with a SimpleObserver tied to this
 * presenter's compositeDisposable. A successful login stores uid and userInfo in
 * CommonDataManager, asks the view to register push, then calls getAd, which sends a login-result
 * broadcast and finishes the activity. The country code sent with auth-code requests is held in
 * phoneLocal. It starts as "86" and is replaced by the first fetched location or by the list item
 * the user picks. getAdapter should run before getPhoneLocation so that the fetched codes reach
 * the adapter.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils

import com.ixsato.tangguo.adapter.PhoneLocalAdapter
import com.ixsato.tangguo.bean.GetAuthCodeType
import com.ixsato.tangguo.bean.PhoneLocationBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.LoginContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.LoginModel
import com.ixsato.tangguo.ui.activity.LoginActivity
import com.ixsato.tangguo.ui.fragment.PhoneFragment
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

/**
 * 手机登录
 */
class LoginPagePresenter(private val context: Context, internal var mView: LoginContract.LoginPageViewI, internal var activity: Activity?) :
        BasePresenter<LoginContract.LoginPageViewI>() {

    private val model = LoginModel()

    private var adapter: PhoneLocalAdapter? = null
    private val list = arrayListOf<String>()
    private var phoneLocal = "86"

    fun getAdapter() {
        // The adapter receives the same list object that setPhoneLocal clears and refills. adapter
        // stays null until this runs, so setPhoneLocal's update call is skipped if the locations
        // arrive first.
        adapter = PhoneLocalAdapter(context, list)
        mView.setAdapter(adapter!!)
    }

    fun getAuthCode(mobile: String, type: String) {
        // Sends the currently selected phoneLocal, so a code request made before getPhoneLocation
        // returns uses "86". The view hears true on success and false on error, each after the
        // base observer's own handling.
        model.getAuthCode(mobile, type, phoneLocal)
                .compose(SimpleDataTransformer<Any>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<Any>(this@LoginPagePresenter, compositeDisposable) {
                    override fun onNext(data: Any) {
                        super.onNext(data)
                        mView.getAuthCodeResult(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.getAuthCodeResult(false)
                    }
                })
    }

    fun phoneLogin(mobile: String, code: String) {
        model.phoneLogin(mobile, code)
                .compose(SimpleDataTransformer<UserInfoBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this@LoginPagePresenter, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // The session is stored in CommonDataManager before getAd finishes the
                        // activity.
                        CommonDataManager.uid = data.uid
                        CommonDataManager.userInfo = data
                        mView.registerPush()
                        getAd()
                    }
                })
    }

    fun pwdLogin(mobile: String, password: String) {
        model.pwdLogin(mobile, password)
                .compose(SimpleDataTransformer<UserInfoBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this@LoginPagePresenter, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        CommonDataManager.uid = data.uid
                        CommonDataManager.userInfo = data
                        mView.registerPush()
                        getAd()
                    }
                })
    }

    fun wxLogin(wxData: String) {
        model.wxLogin(wxData)
                .compose(SimpleDataTransformer<UserInfoBean>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this@LoginPagePresenter, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        // With an empty or null mobile, login is not completed here: wxData is
                        // kept in CommonDataManager and PhoneFragment is pushed with the
                        // WxLoginMobile type. The cast requires activity to be a LoginActivity.
                        if (TextUtils.isEmpty(data.mobile)) {
                            CommonDataManager.wxData = wxData
                            // With no activity, onNext returns here, so registerPush below is also
                            // skipped in this branch.
                            activity ?: return
                            (activity as LoginActivity).pushFragmentToBackStack(PhoneFragment::class.java, GetAuthCodeType.WxLoginMobile.type)
                        } else {
                            CommonDataManager.uid = data.uid
                            CommonDataManager.userInfo = data
                            getAd()
                        }
                        // Runs for both branches as long as the early return above was not taken.
                        mView.registerPush()
                    }
                })
    }

    fun getAd() {
        // Does nothing when activity is null. Otherwise it sends a local broadcast with the
        // LOGIN_RESULT action and then calls finish.
        activity?.let {
            //发送登录完成广播
            val intent = Intent("com.ixsato.android.LOGIN_RESULT")
            LocalBroadcastManager.getInstance(activity!!).sendBroadcast(intent)
            activity?.finish()
        }
    }

    //获取国家号码
    fun getPhoneLocation() {
        model.getPhoneLocation()
                .compose(SimpleDataTransformer<ArrayList<PhoneLocationBean>>(bindToLifecycle()))
                .subscribe(object : SimpleObserver<ArrayList<PhoneLocationBean>>(this@LoginPagePresenter, compositeDisposable) {
                    override fun onNext(data: ArrayList<PhoneLocationBean>) {
                        super.onNext(data)
                        setPhoneLocal(data)
                    }
                })
    }

    /**
     * Rebuilds list from each bean's data field in order. On an empty result the list stays empty
     * and phoneLocal keeps its previous value. Example: codes ["86","852"] set phoneLocal to "86".
     */
    fun setPhoneLocal(data: ArrayList<PhoneLocationBean>) {
        list.clear()
        data.forEach {
            list.add(it.data)
        }
        if (list.size > 0) phoneLocal = list[0]
        adapter?.update(list)
    }

    fun clickItem(pos: Int) {
        // pos indexes list as last filled by setPhoneLocal, so it must be between 0 and list.size
        // - 1.
        phoneLocal = list[pos]
    }
}
