/*
 * Holds one serializable classify entry; active defaults to false, and only subId may be null.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class ClassifyBean(
    var title: String = "",
    var type: String = "",
    var data: String = "",
    var active: Boolean = false,
    var viewType: Int = 0,
    var subTitle:String = "",
    var subId:String? = null
):Serializable
