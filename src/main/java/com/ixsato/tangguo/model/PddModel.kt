/*
 * Goods-page calls for categories by type, goods search, screening options and sort orders. Each
 * is forwarded unchanged to HttpConfig.apiFace.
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

/**
 * 拼多主页面
 */
class PddModel {
    /**
     * 获取拼多多分类
     */
    fun getActivityCat(type: String): Observable<LoadResultBean<ArrayList<CatBean>>> {
        return HttpConfig.apiFace.getActivityCat(type)
    }

    /**
     * 搜索商品列表
     */
    fun search(p: Int, order: Int, tabs: Int, price: String, discount: String, cid: Int)
            : Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        // Passes an empty string as the second argument of apiFace.search, the slot where
        // MainModel.search passes its keyword. This search is driven only by page, order, tabs,
        // price, discount and cid.
        return HttpConfig.apiFace.search(p,"", order, tabs, price, discount, cid)
    }


    //拼多多筛选
    fun screen(): Observable<LoadResultBean<ArrayList<ScreenBean>>> {
        return HttpConfig.apiFace.screen()
    }

    fun listOrder(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>> {
        return HttpConfig.apiFace.listOrder()
    }

}
