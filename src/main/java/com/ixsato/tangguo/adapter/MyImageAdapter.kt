/*
 * Makes one ImageView per url in list when the ViewPager asks for a page, and removes it when the
 * page is dropped. The view itself is the page's key object, which isViewFromObject compares by
 * identity.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

import com.ixsato.tangguo.face.MyImageAdapterFace
import com.ixsato.tangguo.utils.ImageViewBind

/**
 * The photo viewer's pages, one whole image each; tapping a photo tells face.
 */
class MyImageAdapter(
    private val context: Context,
    private val list: ArrayList<String>,
    private val face: MyImageAdapterFace
) : PagerAdapter() {

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // No view is reused: each page gets a new ImageView, loaded fit-centre and added at
        // match-parent size.
        val imageView = ImageView(context)
        ImageViewBind.setImage(context, imageView, list[position], null, ImageViewBind.FIT_CENTER)
        imageView.setOnClickListener { face.onPhotoClick() }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
