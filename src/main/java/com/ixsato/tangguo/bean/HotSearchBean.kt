package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A hot search word of a category: its icon, its title and the keyword it searches.
 */
data class HotSearchBean(var img: String = "", var title: String = "", var data: String = "") : Serializable
