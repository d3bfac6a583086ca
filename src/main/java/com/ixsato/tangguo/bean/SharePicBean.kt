package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * What InviteDialog shares: the picture, and for a web card its url, title and text.
 */
data class SharePicBean(
    var pic: String = "",
    var url: String = "",
    var title: String = "",
    var content: String = ""
) : Serializable
