/*
 * Wraps search calls on the shared HttpConfig.apiFace client. Each method passes its arguments on
 * unchanged and returns the client's Observable, so subscribing and threading are left to the
 * caller.
 */
package com.ixsato.tangguo.model

import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.SearchWordBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.bean.TabBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable
import java.util.ArrayList

class SearchModel {
    fun tabs(): Observable<LoadResultBean<ArrayList<TabBean>>> = HttpConfig.apiFace.tabs()

    fun setKeyword(keyword: String): Observable<LoadResultBean<ArrayList<String>>> = HttpConfig.apiFace.setKeyword(keyword)
    fun getKeyword(): Observable<LoadResultBean<ArrayList<SearchWordBean>>> = HttpConfig.apiFace.getKeyword()
    fun reckeyword(keyword: String): Observable<LoadResultBean<ArrayList<SearchWordBean>>> = HttpConfig.apiFace.reckeyword(keyword)
    fun delkeyword(): Observable<LoadResultBean<ArrayList<String>>> = HttpConfig.apiFace.delkeyword()
    fun screen(): Observable<LoadResultBean<ArrayList<ScreenBean>>> = HttpConfig.apiFace.screen()
    /**
     * Arguments go on in the order they are declared. Price and discount travel as strings, so any
     * formatting of their values is up to the caller, and the result is a single page wrapped in
     * PageBean.
     */
    fun search(p: Int, keyword: String, order: Int, tabs: Int, price: String, discount: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> = HttpConfig.apiFace.search(p,keyword,order,tabs,price,discount)
    fun order(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>> = HttpConfig.apiFace.order()
    /**
     * Returns a single ShareBean for the keyword and tabs pair rather than a list of goods.
     */
    fun searchUrl (keyword: String, tabs: Int): Observable<LoadResultBean<ShareBean>> = HttpConfig.apiFace.searchUrl(keyword,tabs)

}
