/*
 * Serializable title and image pair, the element type of GrowValueBean's icon list.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class GrowValueItemBean(
    var title: String = "",
    var img: String = ""
): Serializable
