/*
 * Calls for help orders, opening one, and the paged balance flow, each forwarded to
 * HttpConfig.apiFace.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.BalanceBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

class RedPocketModel {
    fun getUserOderHelp(page: Int):Observable<LoadResultBean<PageBean<OrderBean>>>{
        return HttpConfig.apiFace.getUserOderHelp(page)
    }

    fun openHelp(id: Int,type:Int): Observable<LoadResultBean<OrderBean>> {
        // Takes id then type but calls apiFace.openHelp with type first, so callers must follow
        // this method's order.
        return HttpConfig.apiFace.openHelp(type,id)
    }

    fun getUserFlow(p: Int): Observable<LoadResultBean<PageBean<BalanceBean>>> {
        return HttpConfig.apiFace.getUserFlow(p)
    }
}
