/*
 * Shows five ad images as one vlayout item, with the arrangement taken from the LayoutHelper the
 * caller passes in. Binding loads the first five AdItemBean images into five ImageViews in list
 * order. A single click handler maps the tapped view's id back to its list entry and hands that
 * entry to AppRoute.adJump. With fewer than five ads the method returns before touching any view.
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
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView

/**
 * mHelper is returned unchanged from onCreateLayoutHelper, so the caller decides how this item is
 * placed.
 */
class IndexItemAdAdapter(
        private var mHelper: LayoutHelper,
        private var context: Context,
        private var adList: ArrayList<AdItemBean>
) : DelegateAdapter.Adapter<IndexItemAdAdapter.Holder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layoutView =
                LayoutInflater.from(context).inflate(R.layout.index_item_ad_adapter, parent, false)
        return Holder(layoutView)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.IndexItemAdAdapter.ordinal
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {

        // Indices 0 to 4 are read below. A shorter list returns early and leaves the views
        // untouched, and entries past index 4 are never shown.
        if (adList.size < 5) return
        ImageViewBind.setImage(context, holder.ivIndexAd0, adList[0].img, imageOption = "fitCenter")
        ImageViewBind.setImage(context, holder.ivIndexAd1, adList[1].img, imageOption = "fitCenter")
        ImageViewBind.setImage(context, holder.ivIndexAd2, adList[2].img, imageOption = "fitCenter")
        ImageViewBind.setImage(context, holder.ivIndexAd3, adList[3].img, imageOption = "fitCenter")
        ImageViewBind.setImage(context, holder.ivIndexAd4, adList[4].img, imageOption = "fitCenter")
        // One lambda serves all five views and picks the ad by the clicked view's id.
        RxView.setOnClickListeners({
            // ivIndexAd4, and any other id, falls to the else branch and opens adList[4].
            when (it.id) {
                R.id.ivIndexAd0 -> {
                    AppRoute.adJump(adList[0])
                }
                R.id.ivIndexAd1 -> {
                    AppRoute.adJump(adList[1])
                }
                R.id.ivIndexAd2 -> {
                    AppRoute.adJump(adList[2])
                }
                R.id.ivIndexAd3 -> {
                    AppRoute.adJump(adList[3])
                }
                else -> AppRoute.adJump(adList[4])
            }
        }, holder.ivIndexAd0, holder.ivIndexAd1, holder.ivIndexAd2, holder.ivIndexAd3, holder.ivIndexAd4)
    }

    /**
     * The five images make up a single item, so the count is fixed at one whatever the list
     * length.
     */
    override fun getItemCount(): Int {
        return 1
    }


    /**
     * Caches the five ImageViews whose ids the click handler compares against.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIndexAd0: ImageView = itemView.findViewById(R.id.ivIndexAd0)
        var ivIndexAd1: ImageView = itemView.findViewById(R.id.ivIndexAd1)
        var ivIndexAd2: ImageView = itemView.findViewById(R.id.ivIndexAd2)
        var ivIndexAd3: ImageView = itemView.findViewById(R.id.ivIndexAd3)
        var ivIndexAd4: ImageView = itemView.findViewById(R.id.ivIndexAd4)
    }
}
