/*
 * Gathers the goods-detail screen's requests as one-line delegations to HttpConfig.apiFace.
 * Nothing is cached or combined here. Each call returns the Retrofit Observable of a
 * LoadResultBean envelope, and no request goes out until it is subscribed.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.BuyingUserBean
import com.ixsato.tangguo.bean.GoodStateBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.UrlBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable
import java.util.ArrayList

/**
 * @ClassName:      GoodsDetailModel
 * @Description:     商品详情
 */
class GoodsDetailModel {

    /**
     * 获取相似商品
     */
    fun getSimilarGoods(iid: String): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>> {
        return HttpConfig.apiFace.getSimilarGoods(iid)
    }

    /**
     * 设置收藏
     */
    fun setFav(type: Int, id: Int, goodsType: Int): Observable<LoadResultBean<Boolean>> {
        // id is an Int here but a String in getFavState, so callers must supply the form each call
        // takes.
        return HttpConfig.apiFace.setUserGoods(type, id, goodsType)
    }

    /**
     * 获取收藏状态
     */
    fun getFavState(id: String, goodsType: Int): Observable<LoadResultBean<Boolean>> {
        return HttpConfig.apiFace.getFavState(id, goodsType)
    }

    /**
     * 获取商品跳转链接
     */
    fun getJumpUrl(id: Int, type: Int): Observable<LoadResultBean<UrlBean>> {
        return HttpConfig.apiFace.getJumpUrl(id, type)
    }
    /**
     * 获取商品信息
     */
    fun getGoodsInfo(iid: String, goodsType: Int): Observable<LoadResultBean<GoodsInfoBean>> {
        return HttpConfig.apiFace.getGoodsInfo(iid, goodsType)
    }

    /**
     * 获取同行信息
     */
    fun getPublisher(type: String, topAccessToken: String): Observable<LoadResultBean<UserInfoBean>> {
        // type is a String here, unlike the Int goodsType of the other calls. Both values go to
        // HttpApiFace.getPublisher unchanged.
        return HttpConfig.apiFace.getPublisher(type, topAccessToken)
    }
    /**
     * 获取商品状态
     */
    fun goodState(iid: String, gtype: Int): Observable<LoadResultBean<GoodStateBean>> {
        return HttpConfig.apiFace.goodState(iid, gtype)
    }

    fun getBuyingUsers(): Observable<LoadResultBean<ArrayList<BuyingUserBean>>> {
        return HttpConfig.apiFace.getBuyingUser()
    }
}
