/*
 * Serializable picture record with id, text fields and image sources.
 */
package com.ixsato.tangguo.bean

import android.graphics.Bitmap

import java.io.Serializable

/**
 * Every field has a default, so it can be built empty.
 */
data class PicBean(
        var pic_id: Int = 0,  //编号
        var pic: String = "",
        var title: String = "",
        var img: String = "",
        var resId: Int = 0,
        var bitmap: Bitmap? = null

) : Serializable
