/*
 * Requests the category list for one type string through HttpConfig.apiFace and returns the
 * Observable unchanged.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable
import java.util.ArrayList

/**
 * 专场 ——分类
 */
class SpecialModel {
    fun getActivityCat(type: String): Observable<LoadResultBean<ArrayList<CatBean>>> = HttpConfig.apiFace.getActivityCat(type)
}
