/*
 * Fetches a report list and submits one report for an item id, with a type and free-text content,
 * both through HttpConfig.apiFace.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable
import java.util.ArrayList

class VideoReportModel {

    fun getReportList(): Observable<LoadResultBean<ArrayList<GoodsInfoBean>>> = HttpConfig.apiFace.getReportList()

    fun report(iid: String, type: Int, content: String): Observable<LoadResultBean<ArrayList<String>>> = HttpConfig.apiFace.report(iid, type, content)


}
