/*
 * Order calls, each forwarded to HttpConfig.apiFace: tab, status and time filters returned as
 * ClassifyBean lists, plus two paged order lists.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.ClassifyBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.bean.OrderBean
import com.ixsato.tangguo.http.HttpConfig
import com.obrivia.mvp.framelibrary.bean.PageBean

import io.reactivex.Observable

/**
 * 订单
 */
class OrderModel {

    //订单tab
    fun getTabs(): Observable<LoadResultBean<ArrayList<ClassifyBean>>> {
        return HttpConfig.apiFace.ordertabs()
    }

    //订单列表
    fun getListData(siteType: Int, orderType: String, status: Int, time: Int,tradeId:String, p: Int): Observable<LoadResultBean<PageBean<OrderBean>>> {
        // All six filters are passed in the same order as received. tradeId is a String, unlike
        // the Int filters.
        return HttpConfig.apiFace.getOrder(siteType, orderType, status, time,tradeId,p)
    }

    //订单状态列表
    fun getOrderStatus(siteType:Int) :  Observable<LoadResultBean<ArrayList<ClassifyBean>>>{
        return HttpConfig.apiFace.getOrderStatus(siteType)
    }

    //订单时间条件
    fun orderTime():Observable<LoadResultBean<ArrayList<ClassifyBean>>>  {
        return HttpConfig.apiFace.orderTime()
    }

    //用户订单列表
    fun getOrderList(status: String,p: Int) : Observable<LoadResultBean<PageBean<OrderBean>>>{
        // Passes p by name, so any apiFace.getUserOrder parameters between status and p keep their
        // declared defaults.
        return HttpConfig.apiFace.getUserOrder(status,p = p)
    }
}
