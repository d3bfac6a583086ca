package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * The festival block of the home feed: its menu, banner, ad grid and button ads.
 */
data class ActivityAdBean(
    var indexNav: ArrayList<AdItemBean> = ArrayList(),
    var indexAdTop: ArrayList<AdItemBean> = ArrayList(),
    var indexAd: ArrayList<AdItemBean> = ArrayList(),
    var indexAdButton: ArrayList<AdItemBean> = ArrayList()
) : Serializable
