/*
 * Renders one auto-rotating image carousel as a vlayout section, using the LayoutHelper and pixel
 * height passed in. Each bind collects the img of every AdItemBean into the carousel, maps a
 * tapped page back to its AdItemBean for AppRoute.adJump, and restarts the Banner with a circle
 * indicator and a three-second interval. A non-zero margin turns on 5dp side insets and rounded
 * image loading; a zero margin keeps full width and fitCenter images.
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
import com.ixsato.tangguo.bean.AdItemBean
import com.ixsato.tangguo.utils.AdapterItemType
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.ImageViewBind
import com.obrivia.mvp.framelibrary.utils.DisplayUtils
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

class BannerAdapter : DelegateAdapter.Adapter<BannerAdapter.Holder> {

    constructor (mHelper: LayoutHelper, dataList: ArrayList<AdItemBean>, height: Int, context: Context)
            : super() {
        this.mHelper = mHelper
        this.height = height
        this.dataList = dataList
        this.context = context
    }
    /**
     * The margin is only checked for zero or non-zero; its value is never used as a size.
     */
    constructor (mHelper: LayoutHelper, dataList: ArrayList<AdItemBean>, height: Int, context: Context,margin: Int)
            : this(mHelper, dataList, height, context) {
        this.margin = margin
    }



    private var mHelper: LayoutHelper
    private var dataList: ArrayList<AdItemBean>? = null
    private var images:ArrayList<String>? = null
    private var context: Context
    private var margin = 0
    private var height = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(context).inflate(R.layout.banner_adapter, parent, false))
    }

    /**
     * Every position reports the same view type, the ordinal of AdapterItemType.BannerAdapter.
     */
    override fun getItemViewType(position: Int): Int {
        return AdapterItemType.BannerAdapter.ordinal
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // The height is written back through layoutParams, so the Banner re-lays out at the
        // configured height on each bind.
        holder.ivTitleBanner.layoutParams = holder.ivTitleBanner.layoutParams.apply { this.height = this@BannerAdapter.height }

        if (margin != 0) {
            //判断是否需要增加间距
            val param = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            val dp5 = DisplayUtils.dp2px(context, 5f)
            param.setMargins(dp5, 0, dp5, 0)
            holder.llContent.layoutParams = param
        }


        val list = ArrayList<String>()
        if (dataList != null) {
            dataList?.forEach {
                list.add(it.img)
            }
            // The listener receives the page index, which matches dataList because the image list
            // was built from it in the same order.
            holder.ivTitleBanner.setOnBannerListener {
                AppRoute.adJump(dataList!![it])
            }
        }else if(images!=null){
            list.addAll(images!!)
        }

        holder.ivTitleBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                //设置图片集合
                .setImages(list)
                //设置轮播时间
                .setDelayTime(3000)
                .setOffscreenPageLimit(1)
                .setImageLoader(object : ImageLoader() {
                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                        val imageViewN = imageView
                        if (imageViewN != null) {
                            // Pages whose ImageView already holds a drawable are skipped, so an
                            // image is loaded into a given ImageView only once.
                            if (imageViewN.drawable == null) {
                                if (path != null) {

                                    if (margin != 0) {
                                        //判断是否是圆角
                                        ImageViewBind.setImage(context, imageViewN, path as String, imageOption = "round")
                                    } else {
                                        ImageViewBind.setImage(context, imageViewN, path as String, imageOption = "fitCenter")
                                    }


                                }
                            }
                        }
                    }
                })
                .start()
    }

    /**
     * The section always holds exactly one row, the whole carousel.
     */
    override fun getItemCount(): Int {
        return 1
    }


    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivTitleBanner: Banner
        var llContent: LinearLayout

        init {
            ivTitleBanner = itemView.findViewById(R.id.ivTitleBanner) as Banner
            llContent = itemView.findViewById(R.id.llContent) as LinearLayout
            // Height is applied when the holder is created and again on every bind.
            ivTitleBanner.layoutParams.height=height
        }

    }

}
