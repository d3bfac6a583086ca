/*
 * setData gives the banner the ad image URLs, a loader that draws each image with rounded corners
 * of the given radius through ImageViewBind, the turn delay and a tap handler, and then starts it.
 */
package com.ixsato.tangguo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

/** A carousel of ads (their images, with rounded corners; turning only with autoPlay); a tapped ad is followed. */
class CustomerBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Banner(context, attrs) {

    fun setData(list: List<AdItemBean>, autoPlay: Boolean, radius: Int) {
        setImages(list.map { it.img })
        setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                // Loads only String paths, and only into an ImageView that shows nothing yet; one
                // that already has a drawable is left as it is.
                if (imageView != null && imageView.drawable == null && path is String) {
                    ImageViewBind.setImage(context, imageView, path, null, "round", radius)
                }
            }
        })
        // Int.MAX_VALUE ms is about 24.8 days, so without autoPlay the pages do not turn on their
        // own.
        setDelayTime(if (autoPlay) 3000 else Int.MAX_VALUE)
        // it is the position in the image list, which was mapped from list in the same order, so
        // list[it] is the ad that was tapped.
        setOnBannerListener { AppRoute.adJump(list[it]) }
        start()
    }
}
