/*
 * Lists the goods detail images, each stretched to the screen width with a height taken from the
 * image's own aspect ratio. On the first bind of a position, Glide loads the URL and its
 * RequestListener reads the drawable's intrinsic size, resizes the ImageView and caches the
 * width/height ratio in scalesMap under that position. Later binds of the same position size the
 * view straight from the cached ratio and load through ImageViewBind, skipping the listener. The
 * caller supplies the LayoutHelper. update swaps the list and clears the cache together, because
 * the cache is keyed by position and not by URL.
 */
package com.ixsato.tangguo.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ixsato.tangguo.R
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.Util

/**
 * <p>
 *     商品详情的图片布局
 *
 */
class GoodsInfoImageAdapter(private var context: Context,
                            private var images: List<String>,
                            private var helper: LayoutHelper):DelegateAdapter.Adapter<GoodsInfoImageAdapter.Holder>() {


    //防止图片比例异常时，每次复用view都要重新计算图片的比例变换
    private val scalesMap = HashMap<Int, Float>()

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Returns the helper passed in, so the caller decides how the images are arranged.
        return helper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.imageview_goodsinfo, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        // One item per URL; an empty list shows nothing.
        return images.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val imageView = holder.imageView
        val url = images[position]
        val scale = scalesMap[position]
        //已经调整过比例后直接合理显示
        if (scalesMap.containsKey(position) && scale != 0f) {
            // Example: a cached ratio of 0.75 on a 1080-pixel-wide screen gives a height of 1080 /
            // 0.75 = 1440. A cached ratio of 0 fails the check above and goes through a fresh
            // Glide load instead.
            val layoutParams = imageView.layoutParams
            layoutParams.width = Util.getScreenWidth(context)
            layoutParams.height = (layoutParams.width / scale!!).toInt()
            ImageViewBind.setImage(context, imageView, images[position], null, "fitCenter")
        } else {
            Glide.with(imageView.context).load(url).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Returning false leaves the failure to Glide's normal handling of the target.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if (resource != null) {
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = Util.getScreenWidth(context)
                        // Example: a 750x1000 drawable gives 750 / 1000 = 0.75, so on a 1080-pixel
                        // screen the height becomes 1440.
                        val newScale = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                        layoutParams.height = (layoutParams.width / newScale).toInt()
                        // Caching the ratio lets later binds of this position size the view before
                        // the image arrives.
                        scalesMap[position] = newScale
                        // Assigning the params again requests a layout pass with the new size.
                        imageView.layoutParams = layoutParams
                        imageView.setImageResource(R.drawable.placeholder)
                    }
                    // Returning false lets Glide still hand the drawable to the target, so the
                    // loaded image replaces the placeholder set above.
                    return false
                }
            }).apply(RequestOptions().fitCenter()).into(imageView)
        }
    }

    override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
    }

    /**
     * Replaces the list reference and redraws every item. scalesMap is cleared, since its
     * ratios are keyed by position.
     */
    fun update(list: List<String>) {
        images = list
        scalesMap.clear()
        notifyDataSetChanged()
    }



    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ImageView is looked up once when the holder is created and reused on every bind.
         */
        var imageView: ImageView = itemView.findViewById(R.id.image)

    }
}
