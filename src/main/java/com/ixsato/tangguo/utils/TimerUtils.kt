package com.ixsato.tangguo.utils

import android.content.Context
import com.ixsato.tangguo.ui.customview.DefaultCountDownTimer

object TimerUtils {
    /** Style whose numbers each sit on the background drawable; other styles show plain text. */
    private const val STYLE_BACKGROUND = 3

    /**
     * A started count-down of millisInFuture, shown in format (dd, HH, mm, ss: days, hours,
     * minutes, seconds left) in the TextView given to setmDateTv.
     */
    fun getTimer(style: Int, context: Context, millisInFuture: Long, format: String, backgroundRes: Int): DefaultCountDownTimer {
        val timer = DefaultCountDownTimer(context, millisInFuture, format, if (style == STYLE_BACKGROUND) backgroundRes else 0)
        timer.start()
        return timer
    }
}
