/*
 * Loads each banner image path into its ImageView through ImageViewBind, passing "round" as the
 * last argument.
 */
package com.ixsato.tangguo.ui.fragment

import android.content.Context
import android.widget.ImageView

import com.ixsato.tangguo.utils.ImageViewBind
import com.youth.banner.loader.ImageLoader

class StarBannerImageLoader internal constructor() : ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.run {
            // Skips null paths and views that already show a drawable; path must be a String.
            if (drawable == null && path != null) {
                ImageViewBind.setImage(context, this, path as String,null,"round")
            }
        }
    }
}
