package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * sys/about: the about text and its entries.
 */
data class AboutBean(var content: String = "", var list: ArrayList<PicBean> = ArrayList()) : Serializable
