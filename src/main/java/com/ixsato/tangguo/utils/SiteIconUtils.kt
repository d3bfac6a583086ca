package com.ixsato.tangguo.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.text.style.ImageSpan
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.enums.GoodsSite

/**
 * The marketplace of a goods (GoodsSite: Taobao, Tmall, Pinduoduo, JD): its badge image, the badge
 * as a span for the start of a title (one title line tall, as the goods lists draw it), and its name.
 */
object SiteIconUtils {

    fun getSiteIcon(site: Int): Int = when (site) {
        GoodsSite.TM_GOODS.type -> R.mipmap.img_shop_detail_tianmaoicon
        GoodsSite.PDD_GOODS.type -> R.mipmap.img_shop_detail_pdd
        GoodsSite.JD_GOODS.type -> R.mipmap.img_shop_detail_jd
        else -> R.mipmap.img_shop_detail_taobao
    }

    fun getSiteSpan(context: Context, site: Int, lineHeight: Int): ImageSpan {
        val span = ImageSpan(context, BitmapFactory.decodeResource(context.resources, getSiteIcon(site)))
        val ratio = if (site == GoodsSite.TB_GOODS.type) 2.07142857 else 1.7560975609756098
        span.drawable.setBounds(0, 0, (lineHeight * ratio).toInt(), lineHeight)
        return span
    }

    /** The badge of a platform page's type (tb, jd, pdd; the rest show Taobao's). */
    fun getPlatformIcon(type: String, title: Boolean = false): Int = when (type) {
        "jd" -> R.mipmap.img_shop_detail_jd
        "pdd" -> R.mipmap.img_shop_detail_pdd
        else -> R.mipmap.img_shop_detail_taobao
    }

    fun getSiteName(site: Int = GoodsSite.TB_GOODS.type): String = when (site) {
        GoodsSite.TM_GOODS.type -> "天猫"
        GoodsSite.PDD_GOODS.type -> "拼多多"
        GoodsSite.JD_GOODS.type -> "京东"
        else -> "淘宝"
    }
}
