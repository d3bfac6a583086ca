/*
 * Main-page calls for navigation, user info, version, search words, search tabs and a keyword
 * search. Each one passes straight through to HttpConfig.apiFace and returns its Observable
 * untouched, so no state or call order is involved.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.MainMenuBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.VersionBean
import com.ixsato.tangguo.bean.enums.GoodsType
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

/**
 * 主页面
 */
class MainModel {
    fun getNav(): Observable<LoadResultBean<ArrayList<MainMenuBean>>> {
        return HttpConfig.apiFace.getGetNav()
    }

    fun getUserInfo(): Observable<LoadResultBean<UserInfoBean>> {
        return HttpConfig.apiFace.getGetUserInfo()
    }

    fun getVersion(): Observable<LoadResultBean<VersionBean>> {
        return HttpConfig.apiFace.getVersion()
    }
    //获取搜索关键词
    fun getKeyword(): Observable<LoadResultBean<ArrayList<SearchWordBean>>> {
        return HttpConfig.apiFace.getKeyword()
    }

    /**
     * Always asks for the first page. Every argument except keyword is fixed, including
     * GoodsType.TB.type as the fourth, so paging or another goods type needs a different call.
     */
    fun search(keyword: String) : Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        return HttpConfig.apiFace
                .search(1, keyword, 0, GoodsType.TB.type,"all","all", 0,
                    1)
    }

    //获取全网搜tabs
    fun tabs(): Observable<LoadResultBean<ArrayList<TabBean>>> {
        return HttpConfig.apiFace
                .tabs()
    }

}
