package com.ixsato.tangguo.bean

import java.io.Serializable

/** A delivery address of the user (def 1 the default one); aid 0 stands for none. */
data class AddressBean(
    var aid: Int = 0,
    var def: Int = 0,
    var nickname: String = "",
    var mobile: String = "",
    var province: String = "",
    var city: String = "",
    var county: String = "",
    var address: String = ""
) : Serializable
