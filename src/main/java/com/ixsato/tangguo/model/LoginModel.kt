/*
 * Login network calls. Each method passes its arguments to the shared HttpConfig.apiFace and
 * returns that Observable as is, keeping no state and applying no scheduler. The phone and
 * password logins read the device id from CommonDataManager when they are called.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.PhoneLocationBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig

import io.reactivex.Observable

/**
 * 登录
 */
class LoginModel {
    fun getAuthCode(mobile: String, type: String, areacode: String): Observable<LoadResultBean<Any>> {
        return HttpConfig.apiFace.getAuthCode(mobile, type, areacode)
    }

    fun phoneLogin(mobile: String, smsCode: String): Observable<LoadResultBean<UserInfoBean>> {
        // Also sends CommonDataManager.wxData as it is when called. A null device id is sent as an
        // empty string.
        return HttpConfig.apiFace.phoneLogin(mobile, smsCode, CommonDataManager.deviceId ?: "",CommonDataManager.wxData)
    }

    fun pwdLogin(mobile: String, password: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.passwordLogin(mobile, password, CommonDataManager.deviceId ?: "")
    }

    fun wxLogin(wxData: String): Observable<LoadResultBean<UserInfoBean>> {
        //微信登录
        return HttpConfig.apiFace.WxLogin(wxData)
    }

    fun getPhoneLocation(): Observable<LoadResultBean<ArrayList<PhoneLocationBean>>> {
        //手机号码区域
        return HttpConfig.apiFace.getPhoneLocation()
    }

}
