/*
 * Lists fuel stations for one platform near a location, with recent-refuel notices above them. The
 * screen sets latitude, longitude and the platform first, then calls initData, which adds the
 * notice adapter and then the station adapter in that order and loads the notices. requestData
 * then loads stations page by page into the station adapter.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.bean.ComeOnBean
import com.ixsato.tangguo.bean.GasOptionBean
import com.ixsato.tangguo.contract.CoContract
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.ApiModel
import com.ixsato.tangguo.ui.adapter.CoItemAdapter
import com.ixsato.tangguo.ui.adapter.CoNoticeAdapter
import com.obrivia.mvp.framelibrary.bean.PageBean
import javax.inject.Inject

/**
 * The fuel stations near the user (latitude and longitude, from the screen's location) of one
 * platform: the recent-refuel notices above, then the stations page by page; a station's distance
 * row opens it in a map app.
 */
class CoItemPresenter @Inject constructor(private val context: Context, private val apiModel: ApiModel) :
    BasePresenter<CoContract.CoItemViewI>() {
    /**
     * Sent to the station request exactly as stored, so they stay empty strings until the screen
     * sets them.
     */
    var latitude = ""
    var longitude = ""
    private var platform = ""
    private var page = 1
    private val noticeAdapter by lazy { CoNoticeAdapter(context) }
    private val itemAdapter by lazy {
        // The callback gets a station's coordinates and name and opens a geo URI such as
        // geo:lat,lng?q=name, with the name URI-encoded.
        CoItemAdapter(context) { lat, lng, name ->
            val map = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=${Uri.encode(name)}"))
            // The new-task flag lets the start work when the injected Context is not an Activity.
            context.startActivity(map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun initData() {
        getView()?.addAdapter(noticeAdapter)
        getView()?.addAdapter(itemAdapter)
        apiModel.getGasOption().compose(bindToLifecycle()).compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<GasOptionBean>(getView()) {
                override fun onNext(data: GasOptionBean) {
                    noticeAdapter.setData(data)
                }
            })
    }

    fun requestData(isRefresh: Boolean, showLoading: Boolean = false) {
        if (isRefresh) page = 1
        apiModel.getGasStations(platform, latitude, longitude, page).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<PageBean<ComeOnBean>>(getView(), null, !isRefresh, showLoading) {
                override fun onNext(data: PageBean<ComeOnBean>) {
                    if (isRefresh) itemAdapter.setDatas(data.list) else itemAdapter.addDatas(data.list)
                    // page only advances after a successful response, so a failed load-more asks
                    // for the same page again. For example, a refresh loads page 1 and sets page
                    // to 2, and the next load-more asks for page 2.
                    page++
                    if (isRefresh) getView()?.scrollTop()
                    // Either a last-page flag or an empty page stops further loading.
                    if (data.endPage || data.list.isEmpty()) getView()?.noMoreData()
                }
            })
    }
}
