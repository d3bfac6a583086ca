package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import lib.app.core.util.ImageLoader2;

import org.jetbrains.annotations.Nullable;

public final class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(@Nullable Context context, @Nullable Object url, @Nullable ImageView imageView) {
        // Views that already show a drawable are skipped, so each page loads once. A null view or
        // url does nothing, and url is cast to String to match the URL strings given to setImages.
        if (imageView != null && imageView.getDrawable() == null) {
            if (url != null)
                ImageLoader2.loadImage(ImageLoader2.INSTANCE,
                        context,
                        imageView,
                        (String) url,
                        "centerCrop",
                        null,
                        0,
                        48,
                        null);
        }
    }

}
