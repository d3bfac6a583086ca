/*
 * Serializable menu entry: two required drawable resource ids, then defaulted strings and a login
 * flag that starts false.
 */
package com.ixsato.tangguo.bean

import androidx.annotation.DrawableRes
import java.io.Serializable

data class MainMenuBean(
    @DrawableRes var imgRes: Int,
    @DrawableRes var actionImgRes: Int,
    var type: String = "",
    var title: String = "",
    var img: String = "",
    var data: String = "",
    var active: String = "",
    var login: Boolean = false
) : Serializable
