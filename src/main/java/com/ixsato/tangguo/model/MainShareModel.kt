/*
 * Share-section calls forwarded to HttpConfig.apiFace: load the tabs, page through a list filtered
 * by type, channel and order, fetch one share by sid, and report a click by sid.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.MainShareBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.ShareTabBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

/**
 * 分享
 */
class MainShareModel {
    fun getTabs(): Observable<LoadResultBean<ArrayList<ShareTabBean>>> {
        return HttpConfig.apiFace.getGetShareTabs()
    }

    fun getList(page: Int, type: Int, channel: String, order: Int): Observable<LoadResultBean<PageBean<MainShareBean>>> {
        return HttpConfig.apiFace.getMainShareList(page, type,channel, order)
    }

    fun getShareData(sid: Int): Observable<LoadResultBean<ShareBean>> {
        return HttpConfig.apiFace.getShareData(sid)
    }

    /**
     * Maps to apiFace.click rather than a share-named method, and the result payload is a String.
     */
    fun shareClick(sid: Int): Observable<LoadResultBean<String>> {
        return HttpConfig.apiFace.click(sid)
    }
}
