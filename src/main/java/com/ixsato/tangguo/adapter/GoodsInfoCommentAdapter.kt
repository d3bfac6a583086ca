/*
 * Shows one comment block on the goods detail page and fills its photo grid with a fixed list of
 * image URLs. The block is a single vlayout section with its own view type, and each bind builds a
 * fresh DrawableAdapter for the grid.
 */
package com.ixsato.tangguo.adapter

import android.content.Context

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.ui.customview.NoScrollGridView
import com.ixsato.tangguo.utils.AdapterItemType

class GoodsInfoCommentAdapter(mContext: Context): BaseDelegateAdapter<Any>(mContext){

    init {
        setData(0)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // SingleLayoutHelper gives this adapter one full-width section in the vlayout page.
        return SingleLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same ordinal, so all holders of this block share one view
        // type.
        return AdapterItemType.GoodsInfoCommentAdapter.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The ?. calls below skip the grid setup when getView returns null for photoGridView.
        val itemPhotoGrid = holder.getView<NoScrollGridView>(R.id.photoGridView)
        val images = arrayListOf("https://upload-images.jianshu.io/upload_images/5125122-e3d33530cafa41c1?imageMogr2/auto-orient/strip%7CimageView2/2/w/373/format/webp",
                "https://upload-images.jianshu.io/upload_images/5125122-e3d33530cafa41c1?imageMogr2/auto-orient/strip%7CimageView2/2/w/373/format/webp",
                "https://upload-images.jianshu.io/upload_images/5125122-e3d33530cafa41c1?imageMogr2/auto-orient/strip%7CimageView2/2/w/373/format/webp",
                "https://upload-images.jianshu.io/upload_images/5125122-e3d33530cafa41c1?imageMogr2/auto-orient/strip%7CimageView2/2/w/373/format/webp")
        // A new DrawableAdapter is created on each bind and replaces whatever adapter the reused
        // grid held.
        val drawableAdapter = DrawableAdapter(mContext, images, 83f)
        itemPhotoGrid?.adapter = drawableAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_goods_info_comment
    }
}
