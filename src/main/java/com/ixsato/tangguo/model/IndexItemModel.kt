/*
 * Supplies the home item screens' paged goods, ads and sort options, each by one delegation to
 * HttpConfig.apiFace. Its only logic is in getGoodsListData, which attaches the Alibc session nick
 * when a user is logged in.
 */
package com.ixsato.tangguo.model

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.ixsato.android.bean.ScreenItemBean
import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean
import io.reactivex.Observable
import java.util.ArrayList

class IndexItemModel {

    fun getGoodsListData(
        p: Int,
        cid: Int,
        order: Int,
        type: String = "0"
    ): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        // A logged-out user gives an empty nick, which is still sent as userNick. Login state is
        // read when this method is called, not when the Observable is subscribed.
        val nick = if (AlibcLogin.getInstance().isLogin) {
            AlibcLogin.getInstance().session.nick
        } else {
            ""
        }
        return HttpConfig.apiFace.getGoodsList(p, cid, order, activity = type, userNick = nick)
    }

    fun getAdData(): Observable<LoadResultBean<AdBean>> {
        return HttpConfig.apiFace.getGetAd()
    }

    fun listOrder(): Observable<LoadResultBean<ArrayList<ScreenItemBean>>> {
        return HttpConfig.apiFace.listOrder()
    }

    fun getMaterialGoods(p: Int, cid: Int): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        return HttpConfig.apiFace.getMaterialGoods(p, cid)
    }

    fun getGoodsList(
        p: Int,
        cid: Int,
        order: Int,
        type: String
    ): Observable<LoadResultBean<PageBean<GoodsInfoBean>>> {
        // This uses the same endpoint as getGoodsListData, but type has no default and userNick is
        // omitted, which leaves it to HttpApiFace's own default.
        return HttpConfig.apiFace.getGoodsList(p, cid, order, activity = type)
    }

    fun goodStuffClick(sid: Int): Observable<LoadResultBean<String>> {
        return HttpConfig.apiFace.goodStuffClick(sid)
    }
}
