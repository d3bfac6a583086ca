package com.ixsato.tangguo.utils

object FilterUtils {
    private val blank = Regex("\\s")

    /** Drops emoji: characters beyond the basic plane, the symbol and dingbat blocks, joiners and variation selectors. */
    fun filterEmoji(text: String): String {
        val out = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            if (!isEmoji(cp)) out.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        return out.toString()
    }

    /** Removes spaces, tabs and line breaks. */
    fun replaceBlank(text: String): String = text.replace(blank, "")

    private fun isEmoji(cp: Int): Boolean =
        cp > 0xFFFF || cp in 0x2300..0x23FF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF ||
                cp in 0xFE00..0xFE0F || cp == 0x200D || cp == 0x20E3
}
