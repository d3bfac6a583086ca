/*
 * Loads the theme posters for a banner, and then asks the server for a poster image for one picId.
 * Both ids arrive as strings and are parsed here.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import com.ixsato.tangguo.banner.BannerViewHolder
import com.ixsato.tangguo.banner.MZHolderCreator
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.base.BasePresenter
import com.ixsato.tangguo.contract.InviteFriendContract
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.http.observer.BaseObserver
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import javax.inject.Inject

/**
 * The invite posters of a theme (the main program's user/sharethemelist), shown in a banner; a
 * poster is made for the user (user/invitepic) to share.
 */
class InviteFriendThemPresenter @Inject constructor(private val context: Context) :
    BasePresenter<InviteFriendContract.ThemViewI>() {

    fun requestData(adData: String) {
        // A non-numeric id becomes 0: "12" sends 12, while "abc" sends 0.
        HttpConfig.apiFace.sharethemeList(adData.toIntOrNull() ?: 0).compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<ArrayList<PicBean>>(getView()) {
                override fun onNext(data: ArrayList<PicBean>) {
                    // urls keeps the order of data, so banner position n shows the pic of data[n].
                    val urls = ArrayList(data.map { it.pic })
                    // The creator makes a new BannerViewHolder each time it is asked for one.
                    getView()?.setBanner(data, urls, MZHolderCreator { BannerViewHolder(context) })
                }
            })
    }

    fun requestPicUrl(picId: String) {
        // The same parsing applies here, so a bad picId sends 0, along with the fixed kind
        // sharetheme.
        HttpConfig.apiFace.invitepic(picId.toIntOrNull() ?: 0, "sharetheme").compose(bindToLifecycle())
            .compose(SimpleDataTransformer(null))
            .subscribe(object : BaseObserver<String>(getView(), null, false, true) {
                override fun onNext(data: String) {
                    getView()?.getPicUrl(data)
                }
            })
    }
}
