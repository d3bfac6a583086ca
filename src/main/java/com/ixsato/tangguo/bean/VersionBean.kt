package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * sys/updata: whether a newer version exists, what it brings and where its APK is.
 */
data class VersionBean(var updata: Boolean = false, var msg: String = "", var url: String = "") : Serializable
