package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A ranking list: its type, the data that picks its categories and goods, and the tip title and
 * description shown above it.
 */
data class RankTitleBean(
    var type: String = "",
    var data: String = "",
    var tips_title: String = "",
    var tips_desc: String = ""
) : Serializable
