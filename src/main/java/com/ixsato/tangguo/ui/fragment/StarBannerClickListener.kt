/*
 * Opens the advertisement behind a tapped banner item by passing it from agentAd to
 * AppRoute.adJump.
 */
package com.ixsato.tangguo.ui.fragment

import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.youth.banner.listener.OnBannerListener

import java.util.ArrayList

internal class StarBannerClickListener constructor(private val agentAd: ArrayList<AdItemBean>) : OnBannerListener {
    /**
     * i indexes agentAd directly, so the banner's item order must match the list.
     */
    override fun OnBannerClick(i: Int) {
        val adItemBean = agentAd[i] as AdItemBean
        AppRoute.adJump(adItemBean)
    }
}
