/*
 * Glide transformation that redraws an image onto a same-sized ARGB_8888 bitmap with rounded
 * corners. The radius is converted from dp to pixels once, using the system display density, and
 * goes into the disk cache key, so images rounded with different radii are cached separately.
 */
package com.ixsato.tangguo.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * 圆角 transform
 */

class GlideRoundTransform(dp: Int) : BitmapTransformation() {
    var radius = 0f

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        // For example, 8 dp at density 3.0 gives a 24-pixel radius.
        radius = dp * displayMetrics.density
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return roundCrop(toTransform)
    }

    private fun roundCrop(source: Bitmap): Bitmap {
        // The output keeps the source size, ignoring outWidth and outHeight, and is freshly
        // allocated rather than taken from pool.
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(
            0f, 0f, source.width.toFloat(),
            source.height.toFloat()
        )
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("com.ixsato.tangguo.utils.GlideRoundTransform" + radius).toByteArray(Charsets.UTF_8))
    }
}
