/*
 * Fetches share data for one goods item, by id and goods type, through the shared
 * HttpConfig.apiFace client.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable

class ShareModel {
    fun getGoodsShare(id: Int, goodsType: Int): Observable<LoadResultBean<ShareBean>> = HttpConfig.apiFace.getGoodsShare(id, goodsType)
}
