/*
 * Fetches the category list, a map from string keys to HotSearchBean lists, through
 * HttpConfig.apiFace.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.HotSearchBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig

import io.reactivex.Observable

/**
 * 分类
 */
class MainCatModel {
    fun catList(): Observable<LoadResultBean<HashMap<String, ArrayList<HotSearchBean>>>> {
        return HttpConfig.apiFace.catList()
    }
}
