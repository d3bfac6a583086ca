package com.ixsato.tangguo.banner

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.ixsato.tangguo.utils.ImageViewBind

/**
 * One poster page of MZBannerView: an image loaded from the page's url.
 */
class BannerViewHolder(private val context: Context) {
    private val imageView = ImageView(context)

    fun createView(): View = imageView

    fun onBind(url: String) {
        ImageViewBind.setImage(context, imageView, url, null, ImageViewBind.FIT_CENTER)
    }
}
