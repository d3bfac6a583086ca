/*
 * Serializable record of a buying user's image, name and time text.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class BuyingUserBean(
    var img: String = "",
    var name: String = "",
    var time: String = ""
): Serializable
