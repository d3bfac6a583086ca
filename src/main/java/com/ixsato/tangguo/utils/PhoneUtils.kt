package com.ixsato.tangguo.utils

/** Mobile numbers: whether a string is one (11 digits starting with 1), and one shown with its middle four hidden. */
object PhoneUtils {
    private val MOBILE = Regex("^1\\d{10}$")

    fun isPhone(phone: String?): Boolean = phone != null && MOBILE.matches(phone)

    fun formatPhone(phone: String): String =
        if (phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone
}
