/*
 * Builds one block of a vlayout home page from a single ActivityAdBean. The block has a
 * five-column nav grid, a centre banner, a two-column ad grid and a four-column button grid. It
 * reports one item through a SingleLayoutHelper, so onBindViewHolder fills every section of the
 * one Holder in a single pass. Each section is drawn only when its list has entries, and that
 * list's first entry's bg_data sets the section background. Taps on the banner or on a grid cell
 * pass the matching entry to AppRoute.adJump.
 */
package com.ixsato.tangguo.adapter

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.ActivityAdBean
import com.ixsato.tangguo.ui.customview.MyGridView
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.ixsato.tangguo.utils.RxView
import com.ixsato.tangguo.utils.Util
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * Holds the context used for inflating and image loading and the bean that all four sections read
 * from.
 */
class IndexActivityAdAdapter(
        private var context: Context,
        private val data: ActivityAdBean
) : DelegateAdapter.Adapter<IndexActivityAdAdapter.Holder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layoutView =
                LayoutInflater.from(context).inflate(R.layout.index_activity_ad_adapter, parent, false)
        return Holder(layoutView)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * Every position returns the same enum ordinal, which keeps this block's views apart from
     * other delegate adapters' view types.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.IndexActivityAdAdapter.ordinal
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val indexNav = data.indexNav
        if (indexNav.size > 0) {
            // Images and titles are mapped from the same list in the same order, so grid cell i
            // shows indexNav[i].
            holder.gvColumns5.adapter = DrawableTopAdapter(context, indexNav.map { it.img } as ArrayList<String>, indexNav.map { it.title } as ArrayList<String>, isShowTitle = true, imgSize = 45.0f, maxLines = 1, textColor = R.color.white)
            holder.gvColumns5.clearFocus()
            val ivBgC5Lp = holder.ivBgC5.layoutParams
            // The height follows the screen width, so the ratio stays the same on any device. For
            // example, a 1080 px wide screen gives 1080 / 2.48 = 435.48, truncated to 435 px.
            ivBgC5Lp.height =
                    (Util.getScreenWidth(context).toDouble() / 2.48).toInt()
            holder.ivBgC5.layoutParams = ivBgC5Lp
            // Only the first entry's bg_data is read. An empty value leaves the background
            // untouched, an http prefix is loaded as an image, and anything else goes to
            // Color.parseColor, e.g. "#FF3300".
            if (indexNav[0].bg_data.isNotEmpty()) {
                if (indexNav[0].bg_data.startsWith("http")) {
                    ImageViewBind.setImage(context, holder.ivBgC5, indexNav[0].bg_data, imageOption = "fitCenter")
                } else {
                    holder.ivBgC5.setBackgroundColor(Color.parseColor(indexNav[0].bg_data))
                }
            }
        }
        if (data.indexAdTop.isNotEmpty()) {
            // A ".gif" anywhere in the URL selects the gif option, and any other URL loads with
            // fitCenter. Both are sized to the full screen width.
            if (data.indexAdTop[0].img.contains(".gif")) {
                ImageViewBind.setImageWithHeight(context, holder.ivCenterImage, data.indexAdTop[0].img, Util.getScreenWidth(context), imageOption = "gif")
            } else {
                ImageViewBind.setImageWithHeight(context, holder.ivCenterImage, data.indexAdTop[0].img, Util.getScreenWidth(context), imageOption = "fitCenter")
            }
            // The banner shows only indexAdTop[0], so a tap always jumps to that first entry.
            RxView.setOnClickListeners({ AppRoute.adJump(data.indexAdTop[0]) }, holder.ivCenterImage)
        }
        val indexAd = data.indexAd
        if (data.indexAd.isNotEmpty()) {
            // Half of the screen width minus 17 dp. At 1080 px and density 3 this is (1080 - 51) /
            // 2 = 514 with integer division, and the float passed on is 514 / 2.565 ≈ 200.4.
            val itemSize =
                    (Util.getScreenWidth(
                            context
                    ) - DisplayUtils.dp2px(
                            context,
                            17f
                    )) / 2
            holder.gvColumns2.adapter = DrawableAdapter(context, indexAd.map { it.img } as ArrayList<String>, itemSize / 2.565f)

            if (indexAd[0].bg_data.isNotEmpty()) {
                if (indexAd[0].bg_data.startsWith("http")) {
                    ImageViewBind.setImage(context, holder.ivBgC2, indexAd[0].bg_data, imageOption = "fitCenter")
                } else {
                    holder.ivBgC2.setBackgroundColor(Color.parseColor(indexAd[0].bg_data))
                }
            }
        }

        val indexAdButton = data.indexAdButton
        if (indexAdButton.isNotEmpty()) {
            // A quarter of the screen width minus 25 dp. At 1080 px and density 3 this is (1080 -
            // 75) / 4 = 251, giving 251 / 0.6389 ≈ 392.9 for DrawableAdapter.
            val itemSize =
                    (Util.getScreenWidth(context) - DisplayUtils.dp2px(
                            context,
                            25f
                    )) / 4
            holder.gvColumns4.adapter = DrawableAdapter(context, indexAdButton.map { it.img } as ArrayList<String>, itemSize / 0.6389f)
            if (indexAdButton[0].bg_data.isNotEmpty()) {
                if (indexAdButton[0].bg_data.startsWith("http")) {
                    ImageViewBind.setImage(context, holder.ivBgC4, indexAdButton[0].bg_data, imageOption = "fitCenter")
                } else {
                    holder.ivBgC4.setBackgroundColor(Color.parseColor(indexAdButton[0].bg_data))
                }
            }
        }

        // The tapped position indexes straight into the list each grid was built from, so grid
        // order and list order must stay aligned.
        RxView.setOnItemClickListeners({ AppRoute.adJump(indexNav[it]) }, holder.gvColumns5)
        RxView.setOnItemClickListeners({ AppRoute.adJump(indexAd[it]) }, holder.gvColumns2)
        RxView.setOnItemClickListeners({ AppRoute.adJump(indexAdButton[it]) }, holder.gvColumns4)

    }

    /**
     * The whole block is one RecyclerView item. Its sections live inside the single inflated
     * layout.
     */
    override fun getItemCount(): Int {
        return 1
    }


    /**
     * Looks up every section view once per inflated layout, so binding can reuse them.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gvColumns5: MyGridView = itemView.findViewById(R.id.gvColumns5)
        val gvColumns2: MyGridView = itemView.findViewById(R.id.gvColumns2)
        val gvColumns4: MyGridView = itemView.findViewById(R.id.gvColumns4)
        val ivBgC5: ImageView = itemView.findViewById(R.id.ivBgC5)
        val ivBgC2: ImageView = itemView.findViewById(R.id.ivBgC2)
        val ivBgC4: ImageView = itemView.findViewById(R.id.ivBgC4)
        val ivCenterImage: ImageView = itemView.findViewById(R.id.ivCenterImage)
    }
}
