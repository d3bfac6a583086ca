package com.ixsato.tangguo.utils

import java.security.MessageDigest

object Md5Util {
    /** The MD5 of the UTF-8 bytes, as hex. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { String.format("%02X", it) }
}
