/*
 * A vlayout DelegateAdapter for a picture grid that shows at most six PicBean entries. The entry
 * whose resId is icon_feedback_add is drawn from that resource with no delete control. Other
 * entries are loaded from their img path or in-memory bitmap and show llDelete. Taps on the image
 * or the delete area are passed to OnItemPicClickFace with the bound position. The caller supplies
 * the LayoutHelper, and update swaps in a new list.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.PicBean
import com.ixsato.tangguo.face.OnItemPicClickFace
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class DrawablePicRecycleAdapter(private var dataList: ArrayList<PicBean>,
                                private var imageHeight: Int,
                                private val mHelper: LayoutHelper,
                                private var context: Context,
                                private var face: OnItemPicClickFace) : DelegateAdapter.Adapter<DrawablePicRecycleAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.drawable_pic_adapter, parent, false)
        return Holder(view)
    }
    /**
     * Every position reports the same view type, so all holders from this adapter share one pool.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.DrawableTopGridAdapter.ordinal ;
    }
    override fun getItemCount(): Int {
        // The count is capped at six: 8 entries bind only the first 6, while 4 entries bind all 4.
        return if (dataList.size <= 6) dataList.size else 6
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }
    override fun onBindViewHolder(holder: Holder, position: Int) {
        //添加图片的按钮不显示删除
        if (dataList[position].resId == R.mipmap.icon_feedback_add) {
            holder!!.img.setImageResource(dataList!![position].resId)
            holder.llDelete.visibility = View.GONE
        } else {
            holder!!.llDelete.visibility = View.VISIBLE
            // An entry with an empty img and a non-null bitmap hands that bitmap to setLocalImage;
            // every other entry is loaded by its img value.
            if (dataList!![position].img == "" && dataList!![position].bitmap != null) {
                ImageViewBind.setLocalImage(context, holder.img, dataList!![position].img, null, "centerCrop", bitmap = dataList!![position].bitmap)
            } else {
                ImageViewBind.setLocalImage(context, holder.img, dataList!![position].img, null, "centerCrop")
            }
        }
        // The listener captures the position at bind time, so a click reports that index until the
        // next bind.
        RxView.setOnClickListeners(object : RxView.Action1 {
            override fun onClick(view: View) {
                // The tapped view is compared by identity to tell an image tap from a delete tap.
                if (view == holder.img) {
                    face.onItemClick(position)
                } else if (view == holder.llDelete) {
                    face!!.onDeleteItemClick(position)
                }
            }
        }, holder.img, holder.llDelete)
    }

    /**
     * The new list replaces the old one by reference and every holder is rebound, which also
     * refreshes the captured positions.
     */
    fun update(list: ArrayList<PicBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * This is an inner class so that its init block can read the adapter's imageHeight.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)

        /**
         * imageHeight is taken as pixels; for example, 200 gives a 200 by 200 image.
         */
        init {
            if (imageHeight != 0)
                img.layoutParams.height = imageHeight
            img.layoutParams.width = imageHeight
        }
    }
}
