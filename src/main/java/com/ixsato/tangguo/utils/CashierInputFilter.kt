package com.ixsato.tangguo.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Money input: digits, then at most one point with at most two decimals. An edit that would break
 * that is dropped.
 */
class CashierInputFilter : InputFilter {
    private val money = Regex("\\d+(\\.\\d{0,2})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        return if (result.isEmpty() || money.matches(result)) null else ""
    }
}
