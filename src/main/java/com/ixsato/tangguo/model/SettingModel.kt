/*
 * Forwards account-setting requests to HttpConfig.apiFace and returns each call's Observable
 * unchanged. verifyPhone is the only method that reads shared state.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable

class SettingModel {
    fun setNickName(nickName: String): Observable<LoadResultBean<UserInfoBean>> = HttpConfig.apiFace.setNickName(nickName)

    fun setWXAccount(wxAccount: String): Observable<LoadResultBean<UserInfoBean>> = HttpConfig.apiFace.setWXAccount(wxAccount)

    fun getAuthCode(phone: String, type: String): Observable<LoadResultBean<Any>> = HttpConfig.apiFace.getAuthCode(phone, type)

    /**
     * The phone number is read from CommonDataManager.userInfo at call time, not taken from the
     * caller. With no stored user or no mobile, an empty string is sent.
     */
    fun verifyPhone(code: String): Observable<LoadResultBean<Any>> = HttpConfig.apiFace.verifyPhone(CommonDataManager.userInfo?.mobile
            ?: "", code)

    fun bindPhone(phone: String, code: String): Observable<LoadResultBean<UserInfoBean>> = HttpConfig.apiFace.bindPhone(phone, code)

    fun bindWX(wxdata: String): Observable<LoadResultBean<UserInfoBean>> = HttpConfig.apiFace.bindWx(wxdata)
    fun untyingWx(): Observable<LoadResultBean<UserInfoBean>> = HttpConfig.apiFace.untyingWx()
}
