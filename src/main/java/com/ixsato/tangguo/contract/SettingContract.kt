/*
 * Settings contract whose view gets the cache size as text, a header image URL, a nullable
 * nickname, a WeChat bind flag and a loginAlibc call.
 */
package com.ixsato.tangguo.contract

import com.obrivia.mvp.framelibrary.contract.Contract

interface SettingContract {
    interface SettingViewI: Contract.View{
        fun fileSize(size: String)//缓存文件大小

        fun loginAlibc()

        fun updateHeader(imageUrl: String)//修改头像

        fun updateTb(nickName: String?)//修改淘宝昵称

        fun updateWx(isBind: Boolean)//修改微信号
    }
    interface SettingPresenterI:Contract.Presenter
}
