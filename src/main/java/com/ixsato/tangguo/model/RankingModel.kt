/*
 * Ranking-list calls for tabs, a filtered goods page, sort orders and the ranking screen options.
 * All are forwarded to HttpConfig.apiFace, and no state is kept.
 */
package com.ixsato.tangguo.model

import com.ixsato.android.bean.ScreenBean
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

class RankingModel {
    /**
     * Shares apiFace.getActivityCat with PddModel.getActivityCat.
     */
    fun getTab(type: String): Observable<LoadResultBean<ArrayList<CatBean>>> {
        return HttpConfig.apiFace.getActivityCat(type)
    }

    fun getGoodsList(page: Int, cid: Int, order: Int, type: String,price: String)
            : Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        // type is sent as the activity argument and price by name. Any getGoodsList parameters not
        // given positionally or by name keep their defaults.
        return HttpConfig.apiFace.getGoodsList(page, cid, order, activity = type, price = price)
    }

    /**
     * 排序条件列表
     */
    fun listOrder(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>> {
        return HttpConfig.apiFace.listOrder()
    }

    /**
     * 排行榜筛选条件
     */
    fun screen(): Observable<LoadResultBean<ArrayList<ScreenBean>>> {
        // Passes "ranking", while PddModel.screen calls apiFace.screen with no argument.
        return HttpConfig.apiFace.screen("ranking")
    }
}
