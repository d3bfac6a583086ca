/*
 * Shows a single ad image as a one-item vlayout section, fit-centred from data.img, and opens the
 * ad through AppRoute.adJump when tapped.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

class ImageAdapter(var context: Context, var data: AdItemBean, var mHelp: LayoutHelper) : DelegateAdapter.Adapter<ImageAdapter.ImageHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_img, parent, false)
        return ImageHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelp
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        ImageViewBind.setImage(context, holder.ivImg, data.img, null, "fitCenter")
        // The listener is attached again on each bind so that a tap always uses the current data.
        RxView.setOnClickListeners(RxView.Action1 { view ->
            if (view == holder.ivImg) {
                AppRoute.adJump(data)
            }
        }, holder.ivImg)
    }

    override fun getItemCount(): Int {
        // Always exactly one row, whatever data holds.
        return 1
    }

    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImg: ImageView = itemView.findViewById(R.id.ivImg)
    }
}
