/*
 * Serializable holder of a title, data text and action flag.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class PhoneLocationBean(
        var title: String = "",
        var data: String = "",
        var action: Boolean = false
) : Serializable
