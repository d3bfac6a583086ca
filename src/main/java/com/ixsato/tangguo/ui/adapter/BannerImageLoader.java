/*
 * Loads each banner page image by passing the url, cast to String, to ImageViewBind with
 * "centerCrop" and 8; a null view, a view already holding a drawable, or a null url is left
 * untouched.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import com.ixsato.tangguo.utils.ImageViewBind;

import org.jetbrains.annotations.Nullable;

public final class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(@Nullable Context context, @Nullable Object url, @Nullable ImageView imageView) {
        if (imageView != null && imageView.getDrawable() == null) {
            if (url != null)
                ImageViewBind.Companion.setImage(context, imageView, (String) url, null, "centerCrop", 8);
        }
    }

}
