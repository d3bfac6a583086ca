/*
 * Loads paged goods for short videos and sends per-goods user actions through HttpConfig.apiFace.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable

class ShortVideoModel {
    fun getShortVideo(page: Int, iid: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> = HttpConfig.apiFace.getShortVideo(page, iid)

    /**
     * The parameter order changes here: type is passed before id to setUserGoods.
     */
    fun setUserGoods(id: Int, type: Int, gtype: Int): Observable<LoadResultBean<Boolean>> = HttpConfig.apiFace.setUserGoods(type, id, gtype)
}
