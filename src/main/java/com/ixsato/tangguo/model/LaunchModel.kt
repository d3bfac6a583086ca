/*
 * Fetches the launch-screen ad through the same getGetAd endpoint that IndexItemModel.getAdData
 * uses, keeping no local state.
 */
package com.ixsato.tangguo.model

import com.ixsato.tangguo.bean.AdBean
import com.ixsato.tangguo.bean.LoadResultBean
import com.ixsato.tangguo.http.HttpConfig
import io.reactivex.Observable

/**
 * @ClassName:      LaunchModel
 * @Description:     启动页数据
 */
class LaunchModel {
    fun getAdData(): Observable<LoadResultBean<AdBean>> {
        return HttpConfig.apiFace.getGetAd()
    }
}
