/*
 * Format checks that must match the whole string: an 11-digit number starting with 1 then 3 to 9,
 * and an invite code of exactly 6 or 8 letters or digits.
 */
package com.ixsato.tangguo.utils

object RegexUtil {
    fun regexPhone(phone: String): Boolean {
        return "^1[3-9][0-9]{9}$".toRegex().matches(phone)
    }

    /**
     * 验证邀请码格式
     */
    fun regexInviteCode(code: String): Boolean {
        return "^[0-9a-zA-Z]{6}|^[0-9a-zA-Z]{8}$".toRegex().matches(code)
    }
}
