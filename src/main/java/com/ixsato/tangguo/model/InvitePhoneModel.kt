/*
 * Looks up the user behind an invite code and binds that code, passing it unchanged to
 * HttpConfig.apiFace. Both answers carry a UserInfoBean inside a LoadResultBean envelope.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable

/**
 * @ClassName:      InvitePhoneModel
 */
class InvitePhoneModel {
    fun getInviteCodeUser(inviteCode: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.getInviteCodeUser(inviteCode)
    }

    fun bindInviteCode(inviteCode: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.bindInviteCode(inviteCode)
    }
}
