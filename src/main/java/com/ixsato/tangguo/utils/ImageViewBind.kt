/*
 * Loads images into ImageViews with Glide, choosing scaling, rounding and cropping from one of the
 * string constants below. Each public entry first gives up when required arguments are null or the
 * context is an Activity that has already been destroyed. It then builds a RequestOptions from the
 * option string and starts a Glide request whose model is a url or, in setLocalImage, a resource
 * id or bitmap. setImage hands over to setImageBinds after its checks, setImageWithHeight also
 * resizes the view's height once the image is ready, and setLocalImage picks one of three sources
 * in a fixed order.
 */
package com.ixsato.tangguo.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ixsato.tangguo.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 加载图片
 */
class ImageViewBind {
    /**
     * Option keys are compared by string equality in each when below. A string matching none of
     * them, and GIF itself in the option-building whens, reaches the else branches, which call
     * dontTransform().
     */
    companion object {
        const val CORNER = "corner"
        const val ROUND = "round"
        const val CIRCLE_CROP = "circleCrop"
        const val FIT_CENTER = "fitCenter"
        const val CENTER_CROP = "centerCrop"
        const val GIF = "gif"


        /**
         * Returns without loading when context, imageView or url is null. An empty url passes here
         * but is dropped in setImageBinds, so the view is left untouched and no placeholder is
         * shown either. roundRadius defaults to 8 here and is always passed on, so setImageBinds'
         * own default of 16 never applies through this path.
         */
        fun setImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeHolder: Drawable? = null,
            imageOption: String,
            roundRadius: Int = 8
        ) {
            if (context == null || url == null || imageView == null) return

            // Glide.with on a destroyed Activity throws, so the request is skipped in that state
            // instead.
            if (context is Activity) {
                if (context.isDestroyed) {
                    return
                }
            } else if (context is Fragment) {
                if (context.activity == null) {
                    return
                }
            }
            setImageBinds(context, imageView, url, placeHolder, imageOption, roundRadius)
        }

        /**
         * Builds the options from imageOption, then starts the request with the url parsed as a
         * Uri. Options start as centerCrop, and each branch below keeps, replaces or clears that
         * scaling for its option.
         */
        private fun setImageBinds(
            context: Context, imageView: ImageView, url: String, placeHolder: Drawable? = null,
            imageOption: String,
            roundRadius: Int = 16
        ) {
            var requestOptions = RequestOptions().centerCrop()
            if (placeHolder != null) {
                // The same drawable serves as placeholder while loading and as fallback, which
                // Glide shows for a null model. Because Uri.parse gives a non-null model here,
                // only the placeholder role comes into play.
                requestOptions = requestOptions.placeholder(placeHolder).fallback(placeHolder)
            }
            when (imageOption) {
                // CORNER ignores roundRadius and always passes 16, 0 and CornerType.TOP. It also
                // sets an error drawable that is shown when the load fails.
                CORNER -> {
                    var transformation: RoundedCornersTransformation =
                        TransformationManagers.round(
                            16,
                            0,
                            RoundedCornersTransformation.CornerType.TOP
                        )
                    requestOptions.fitCenter()
                    requestOptions.error(R.drawable.bg_color_e6_tc10)
                    // transform() comes after fitCenter(), so this rounded-corner transformation
                    // is the one applied to the bitmap.
                    requestOptions.transform(transformation)
                }
                ROUND -> {
                    requestOptions.fitCenter()
                    // ROUND takes its first argument from the caller's roundRadius and uses
                    // CornerType.ALL, so all corners are rounded, unlike CORNER's top-only
                    // rounding.
                    val r = TransformationManagers.round(
                        roundRadius, 0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                    requestOptions.transform(r)
                }
                FIT_CENTER -> {
                    requestOptions.fitCenter()
                }
                CENTER_CROP -> {
                    requestOptions.centerCrop()
                }
                CIRCLE_CROP -> {
                    requestOptions.circleCrop()
                }
                else -> {
                    // dontTransform() clears the centerCrop set at the start, so GIF and unknown
                    // options are shown without any Glide transformation.
                    requestOptions.dontTransform()
                }
            }


            // The cross-fade is shared by every branch below except GIF.
            val options =
                DrawableTransitionOptions.withCrossFade()
            // An empty url starts no request, so the view keeps whatever it was showing.
            if (!("" == url)) {


                // CORNER, ROUND and else differ only in CORNER's explicit asDrawable().
                // Glide.with(context).load() already requests a Drawable, so all three load the
                // same way with the cross-fade and the options built above.
                when (imageOption) {
                    CORNER -> {
                        Glide.with(context).asDrawable().load(Uri.parse(url)).transition(options).apply(requestOptions).into(imageView)
                    }
                    // Decodes the url as an animated GIF with no cross-fade. The options carry no
                    // transformation because GIF reached the else branch above.
                    GIF -> {
                        Glide.with(context).asGif().load(Uri.parse(url)).apply(requestOptions)
                            .into(imageView)
                    }
                    ROUND -> {
                        Glide.with(context).load(Uri.parse(url)).transition(options)
                            .apply(requestOptions).into(imageView)

                    }
                    else -> {
                        Glide.with(context).load(Uri.parse(url)).transition(options)
                            .apply(requestOptions).into(imageView)

                    }
                }


            }
        }

        /**
         * Loads url and, once the image is ready, sets the view's height so the image keeps its
         * aspect ratio at the given width. The context serves only for the null and destroyed
         * checks, while the requests use imageView.context. Unlike setImage, this takes no
         * placeholder, sends an empty url to Glide, passes the url as a String, and lets
         * CENTER_CROP fall to the else branch.
         */
        fun setImageWithHeight(
            context: Context?,
            imageView: ImageView,
            url: String?,
            width: Int,
            imageOption: String = FIT_CENTER,
            roundRadius: Int = 8
        ) {
            if (context == null || url == null) return

            if (context is Activity) {
                if (context.isDestroyed) {
                    return
                }
            } else if (context is Fragment) {
                if (context.activity == null) {
                    return
                }
            }
            var requestOptions = RequestOptions().centerCrop()
            when (imageOption) {
                CORNER -> {
                    requestOptions.fitCenter()
                    var transformation: RoundedCornersTransformation =
                        TransformationManagers.round(
                            16,
                            0,
                            RoundedCornersTransformation.CornerType.TOP
                        )
                    // Only CORNER sets an error drawable in this method.
                    requestOptions.error(R.drawable.bg_color_e6_tc10)
                    requestOptions.transform(transformation)
                }
                CIRCLE_CROP -> {
                    requestOptions.circleCrop()
                }
                ROUND -> {
                    requestOptions.fitCenter()
                    val r = TransformationManagers.round(
                        roundRadius, 0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                    requestOptions.transform(r)
                }
                FIT_CENTER -> {
                    requestOptions.fitCenter()
                }
                else -> {
                    requestOptions.dontTransform()
                }
            }

            // The two branches differ only in decoding type and in the placeholder reset done in
            // the Drawable listener.
            if (imageOption == GIF) {
                // 按图片宽高比和给定宽度调整控件高度
                Glide.with(imageView.context).asGif().load(url)
                    .listener(object : RequestListener<GifDrawable> {
                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                val np = imageView.layoutParams
                                // Example: width 600 with a 400x300 GIF gives a ratio of 1.333 and
                                // a height of 450. An intrinsicHeight of 0 makes the ratio
                                // infinite and the height 0. An intrinsicWidth of 0 makes the
                                // quotient infinite, which toInt() turns into Int.MAX_VALUE.
                                val ratio =
                                    resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                                np.height = (width / ratio).toInt()
                                // Assigning layoutParams again makes the view request a new layout
                                // with the new height.
                                imageView.layoutParams = np
                                // Returning false lets Glide go on to hand the resource to the
                                // target, so the GIF is still shown in the view.
                                return false
                            } else {
                                return false
                            }
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves failure handling to Glide. The view's height
                            // stays as it was, and any error drawable set in the options is shown.
                            return false
                        }
                    }).apply(requestOptions).into(imageView)
            } else {
                Glide.with(imageView.context).asDrawable().load(url)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                val np = imageView.layoutParams
                                // Same ratio rule as the GIF branch: width 300 with an 800x400
                                // image gives a ratio of 2 and a height of 150.
                                val ratio =
                                    resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                                np.height = (width / ratio).toInt()
                                imageView.layoutParams = np
                                // The placeholder resource set here is replaced straight away,
                                // because returning false below lets Glide put the loaded drawable
                                // into the view.
                                imageView.setImageResource(R.drawable.placeholder)
                                return false
                            } else {
                                return false
                            }
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).apply(requestOptions).into(imageView)
            }
        }


        /**
         * 加载本地图片
         */
        fun setLocalImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            placeHolder: Drawable? = null,
            imageOption: String,
            roundRadius: Int = 8,
            localResId: Int = 0,
            bitmap: Bitmap? = null
        ) {
            // Only context and imageView are required. url may be null because localResId, where 0
            // means none, and bitmap are alternative sources, chosen in the order described below.
            if (context == null || imageView == null) return

            if (context is Activity) {
                if (context.isDestroyed) {
                    return
                }
            } else if (context is Fragment) {
                if (context.activity == null) {
                    return
                }
            }
            var requestOptions = RequestOptions().centerCrop()
            if (placeHolder != null) {
                // As in setImageBinds, the placeholder also acts as the fallback, which here is
                // shown when the null url itself is loaded.
                requestOptions = requestOptions.placeholder(placeHolder).fallback(placeHolder)
            }


            when (imageOption) {


                // Same option handling as setImageBinds: CORNER uses fixed arguments and an error
                // drawable, and GIF and unknown options reach dontTransform().
                CORNER -> {
                    requestOptions.fitCenter()
                    var transformation: RoundedCornersTransformation =
                        TransformationManagers.round(
                            16,
                            0,
                            RoundedCornersTransformation.CornerType.TOP
                        )
                    requestOptions.error(R.drawable.bg_color_e6_tc10)
                    requestOptions.transform(transformation)
                }
                CIRCLE_CROP -> {
                    requestOptions.circleCrop()
                }
                ROUND -> {
                    requestOptions.fitCenter()
                    val r = TransformationManagers.round(
                        roundRadius, 0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                    requestOptions.transform(r)
                }
                FIT_CENTER -> {
                    requestOptions.fitCenter()
                }
                CENTER_CROP -> {
                    requestOptions.centerCrop()
                }
                else -> {
                    requestOptions.dontTransform()
                }
            }

            val options =
                DrawableTransitionOptions.withCrossFade()
            // A null url passes this test only when neither a resource id nor a bitmap is given. The
            // null model is then loaded, and the fallback is shown if a placeholder was given. The
            // local resource and the bitmap are reached when url is "" or null.
            if (!url.isNullOrEmpty() || (url == null && localResId == 0 && bitmap == null)) {
                // Here the url reaches Glide as a String, not as a parsed Uri.
                when (imageOption) {

                    CORNER -> {
                        Glide.with(context).asDrawable().load(url).transition(options)
                            .apply(requestOptions).into(imageView)
                    }
                    GIF -> {
                        Glide.with(context).asGif()
                            .load(url)
                            .apply(requestOptions).into(imageView)
                    }
                    ROUND -> {
                        Glide.with(context).load(url).transition(options)
                            .apply(requestOptions).into(imageView)

                    }

                    else -> {
                        Glide.with(context).load(url).transition(options)
                            .apply(requestOptions).into(imageView)
                    }
                }

            } else if (localResId != 0) {
                // localResId is loaded as an Android resource id through the same option branches
                // as the url path, with a cross-fade on every branch except GIF.
                when (imageOption) {
                    CORNER -> {
                        Glide.with(context).asDrawable().load(localResId).transition(options).apply(requestOptions).into(imageView)
                    }
                    GIF -> {
                        Glide.with(context).asGif().load(localResId).apply(requestOptions)
                            .into(imageView)
                    }
                    ROUND -> {
                        Glide.with(context).load(localResId).transition(options)
                            .apply(requestOptions).into(imageView)

                    }
                    else -> {
                        Glide.with(context).load(localResId).transition(options)
                            .apply(requestOptions).into(imageView)
                    }
                }
            } else if (bitmap != null) {
                // The bitmap is used only when url is "" or null and localResId is 0. If none of the three
                // sources is given, nothing is loaded.
                when (imageOption) {
                    // The bitmap goes through the same branches, so its options still apply their
                    // transformation or dontTransform() to the in-memory image.
                    CORNER -> {
                        Glide.with(context).asDrawable()
                            .load(bitmap)
                            .transition(options)
                            .apply(requestOptions).into(imageView)
                    }
                    GIF -> {
                        Glide
                            .with(context)
                            .asGif()
                            .load(bitmap)
                            .apply(requestOptions).into(imageView)
                    }
                    ROUND -> {
                        Glide.with(context).load(bitmap).transition(options)
                            .apply(requestOptions).into(imageView)

                    }


                    else -> {
                        Glide.with(context).load(bitmap).transition(options)
                            .apply(requestOptions).into(imageView)
                    }
                }
            }

        }
    }
}
