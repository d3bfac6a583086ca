/*
 * User-centre calls for the "mine" area: notices, navigation tabs, earnings and withdrawals,
 * invitation pictures, account settings, WeChat binding, growth values and feedback. Every method
 * passes its arguments unchanged to HttpConfig.apiFace and returns that Observable, so the class
 * holds no state and needs no call order. Several methods map to apiFace members with different
 * names.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.AboutBean
import com.ixsato.tangguo.bean.DarenBean
import com.ixsato.tangguo.bean.EarningsBean
import com.ixsato.tangguo.bean.GrowValueBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.NoticeBean
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.bean.SettleDetailBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserFlopBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.WithdrawRecordBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

/**
 * 我的
 */
class MineModel {
    fun getNotice(): Observable<LoadResultBean<NoticeBean>> {
        return HttpConfig.apiFace.getGetNotice()
    }

    fun getUserNav(): Observable<LoadResultBean<ArrayList<TabBean>>> {
        return HttpConfig.apiFace.getGetUserNav()
    }

    fun getUserBottomNav(): Observable<LoadResultBean<ArrayList<TabBean>>> {
        return HttpConfig.apiFace.getGetUserBottomNav()
    }

    fun getUserEarnings(): Observable<LoadResultBean<EarningsBean>> {
        return HttpConfig.apiFace.getGetEarnings()
    }

    /**
     * The amount stays a String and is sent as given, with no parsing or range check here. The
     * response is a UserInfoBean.
     */
    fun withdrawal(money: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.withdrawal(money)
    }

    /**
     * Paged settlement details by page number, served by apiFace.getEarning.
     */
    fun earning(page: Int): Observable<LoadResultBean<PageBean<SettleDetailBean>>> {
        return HttpConfig.apiFace.getEarning(page)
    }

    fun invite(): Observable<LoadResultBean<ArrayList<PicBean>>> {
        return HttpConfig.apiFace.invite()
    }

    /**
     * Sends pic_id and type to apiFace.invitepic, and the payload is a String rather than a bean.
     */
    fun invitepic(pic_id: Int, type: String): Observable<LoadResultBean<String>> {
        return HttpConfig.apiFace.invitepic(pic_id, type)
    }

    fun alipay(alipayName: String, alipayAccount: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.alipay(alipayName, alipayAccount)
    }

    /**
     * Both values are sent as given, and this method does not check that password and rePassword
     * match.
     */
    fun password(password: String, rePassword: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.password(password, rePassword)
    }

    /**
     * Paged withdrawal records, with status passed before page, the same order as
     * apiFace.withdrawRecord.
     */
    fun withdrawRecord(status: Int, page: Int): Observable<LoadResultBean<PageBean<WithdrawRecordBean>>> {
        return HttpConfig.apiFace.withdrawRecord(status, page)
    }

    fun growup(): Observable<LoadResultBean<GrowValueBean>> {
        return HttpConfig.apiFace.growup()
    }

    fun themeTab(): Observable<LoadResultBean<ArrayList<TabBean>>> {
        return HttpConfig.apiFace.themeTab()
    }

    /**
     * Loads PicBean lists for a theme type through apiFace.sharethemeList.
     */
    fun themePicList(type: Int): Observable<LoadResultBean<ArrayList<PicBean>>> {
        return HttpConfig.apiFace.sharethemeList(type)
    }

    fun about(): Observable<LoadResultBean<AboutBean>> {
        return HttpConfig.apiFace.about()
    }

    fun untyingWx(): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.untyingWx()
    }

    /**
     * Sends the WeChat data string for binding. untyingWx above takes no argument, and both return
     * a UserInfoBean.
     */
    fun bindWX(wxdata: String): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.bindWx(wxdata)
    }

    fun upteam(): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.upteam()
    }

    /**
     * Backed by apiFace.invitedata and typed as DarenBean.
     */
    fun inviteData(): Observable<LoadResultBean<DarenBean>> {
        return HttpConfig.apiFace.invitedata()
    }
    fun getUserFlop(): Observable<LoadResultBean<UserFlopBean>> {
        return HttpConfig.apiFace.getGetUserFlop()
    }

    fun darenShare(): Observable<LoadResultBean<ShareBean>> {
        return HttpConfig.apiFace.darenShare()
    }

    /**
     * images is a single String passed through as is, and the payload is a list of strings.
     */
    fun feedback( content:String, images:String): Observable<LoadResultBean<ArrayList<String>>> {
        return HttpConfig.apiFace.feedback(content,images)
    }

}
