/*
 * Fetches the e-commerce cart page for an already-authorized user by passing cartString unchanged
 * to HttpApiFace.getAlibcCartData. The caller unwraps the returned envelope, for example with
 * SimpleDataTransformer.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable

/**
 * @ClassName:      AlibcModel
 * @Description:     电商相关
 */
class AlibcModel {

    /**
     * 已经授权的用户请求电商购物车数据
     */
    fun requestCartData(cartString: String): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        return HttpConfig.apiFace.getAlibcCartData(cartString)
    }
}
