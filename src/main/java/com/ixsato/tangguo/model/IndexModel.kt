/*
 * Fetches the category list through HttpConfig.apiFace and returns the raw LoadResultBean envelope
 * for the caller to unwrap.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.CatBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable
import java.util.ArrayList

/**
 * @ClassName:      IndexModel
 */
class IndexModel{
    fun getCatData(): Observable<LoadResultBean<ArrayList<CatBean>>> {
        return HttpConfig.apiFace.getGetCat()
    }
}
