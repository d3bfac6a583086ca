/*
 * Declares the login contracts. LoginPresenterI requests an auth code by mobile and type, logs in
 * by mobile and code, logs in from a WeChat data string, and fetches an ad. LoginPageViewI and
 * LoginViewI share registerPush and getAuthCodeResult, and only LoginPageViewI also takes a
 * PhoneLocalAdapter. PhoneViewI extends this package's own Contract.View, not the framework one.
 */
package com.ixsato.tangguo.contract

import com.ixsato.tangguo.adapter.PhoneLocalAdapter
import com.obrivia.mvp.framelibrary.contract.Contract

/**
 * Describe: 登录
 */
interface LoginContract {

    interface LoginPageViewI : Contract.View {
        fun getAuthCodeResult(isSuccess: Boolean)

        fun registerPush()

        fun setAdapter(adapter: PhoneLocalAdapter)

    }

    interface LoginViewI : Contract.View {
        fun registerPush()
        fun getAuthCodeResult(isSuccess: Boolean)
    }

    interface LoginPresenterI : Contract.Presenter {
        /**
         * type is a plain string, so the presenter, not the compiler, has to check its value.
         */
        fun getAuthCode(mobile: String, type: String)
        fun phoneLogin(mobile: String, code: String)
        fun wxLogin(wxData: String)
        fun getAd()
    }

    /** The phone login of the other screens (com.ixsato.tangguo.base). */
    interface PhoneViewI : com.ixsato.tangguo.contract.Contract.View {
        fun getCodeSuccess()
    }
}
