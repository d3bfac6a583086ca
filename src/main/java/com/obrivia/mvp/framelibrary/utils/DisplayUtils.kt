/*
 * Converts dp to whole pixels by the screen density, rounding to the nearest.
 */
package com.obrivia.mvp.framelibrary.utils

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * context!!.resources.displayMetrics.density + 0.5f).toInt()
}
