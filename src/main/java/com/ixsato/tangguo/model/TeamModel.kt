/*
 * Wraps team queries on HttpConfig.apiFace: a paged member list filtered by keyword, the profit of
 * one member, and an overall count.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.TeamCountBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.UserOrderBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable

class TeamModel {
    fun teamuser(siteType: Int, keyword: String, p: Int): Observable<LoadResultBean<PageBean<UserInfoBean>>> = HttpConfig.apiFace.teamuser(siteType, keyword, p)
    /**
     * Forwards to teamprofit, spelled with a lower-case p, with siteType first and then userId.
     */
    fun teamProfit(siteType: Int, userId: Int): Observable<LoadResultBean<UserOrderBean>> = HttpConfig.apiFace.teamprofit(siteType, userId)
    fun teamUserCount(): Observable<LoadResultBean<TeamCountBean>> = HttpConfig.apiFace.teamUserCount()
}
