package com.ixsato.tangguo.bean

import com.ixsato.android.bean.ScreenItemBean
import java.io.Serializable

/**
 * A tab of the share-material library with its sub-tabs (channels).
 */
data class ShareTabBean(var title: String = "", var type: Int = 0, var list: ArrayList<ScreenItemBean> = ArrayList()) : Serializable
