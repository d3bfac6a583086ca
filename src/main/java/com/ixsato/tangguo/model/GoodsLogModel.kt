/*
 * Reads pages of a goods log and deletes entries from it by delegating directly to
 * HttpConfig.apiFace, with no local state. Note that delGood answers with a plain list rather than
 * a page.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable
import java.util.ArrayList

/**
 * @ClassName:      GoodsLogModel
 * @Description:     收藏、历史
 */
class GoodsLogModel {
    /**
     * 获取商品历史
     */
    fun goodsLog(type: Int, p: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        return HttpConfig.apiFace.getGoodslog(type, p)
    }

    /**
     * 删除历史
     */
    fun delGood(type: Int, lid: String): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>> {
        return HttpConfig.apiFace.delgoods(type, lid)
    }
}
