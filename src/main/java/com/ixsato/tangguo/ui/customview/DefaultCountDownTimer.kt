package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A count-down shown each second in a TextView in a date format: dd, HH, mm and ss become the
 * days, hours, minutes and seconds left, the other characters are gaps. With a background
 * drawable each number is drawn on it, inside the padding. Sizes are in pixels.
 */
class DefaultCountDownTimer(
    context: Context,
    millisInFuture: Long,
    private val format: String,
    backgroundRes: Int
) : CountDownTimer(millisInFuture, 1000) {
    private val background: Drawable? = if (backgroundRes != 0) ContextCompat.getDrawable(context, backgroundRes) else null
    private var mDateTv: TextView? = null
    private var left = millisInFuture
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    private var textColor = Color.BLACK
    private var gapColor = Color.BLACK
    private var textSize = 0

    fun setTimerPadding(left: Int, top: Int, right: Int, bottom: Int): DefaultCountDownTimer {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        return this
    }

    fun setTimerTextColor(color: Int): DefaultCountDownTimer {
        textColor = color
        return this
    }

    fun setTimerTextSize(size: Int): DefaultCountDownTimer {
        textSize = size
        return this
    }

    fun setTimerGapColor(color: Int): DefaultCountDownTimer {
        gapColor = color
        return this
    }

    fun setmDateTv(textView: TextView?): DefaultCountDownTimer {
        mDateTv = textView
        if (textSize > 0) textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        show()
        return this
    }

    override fun onTick(millisUntilFinished: Long) {
        left = millisUntilFinished
        show()
    }

    override fun onFinish() {
        left = 0
        show()
    }

    private fun show() {
        val textView = mDateTv ?: return
        val seconds = left / 1000
        val hasDays = format.contains("dd")
        val text = SpannableStringBuilder()
        var i = 0
        while (i < format.length) {
            val c = format[i]
            val value = if (i + 1 < format.length && format[i + 1] == c) {
                when (c) {
                    'd' -> seconds / 86400
                    'H' -> if (hasDays) seconds / 3600 % 24 else seconds / 3600
                    'm' -> seconds / 60 % 60
                    's' -> seconds % 60
                    else -> null
                }
            } else null
            val start = text.length
            if (value != null) {
                text.append(String.format("%02d", value))
                val span = if (background != null) NumberSpan(background) else ForegroundColorSpan(textColor)
                text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                i += 2
            } else {
                text.append(c)
                text.setSpan(ForegroundColorSpan(gapColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                i++
            }
        }
        textView.text = text
    }

    /** A number in the text colour on the background, inside the padding. */
    private inner class NumberSpan(private val drawable: Drawable) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            if (fm != null) {
                paint.getFontMetricsInt(fm)
                fm.ascent -= paddingTop
                fm.top = min(fm.top, fm.ascent)
                fm.descent += paddingBottom
                fm.bottom = max(fm.bottom, fm.descent)
            }
            return (paddingLeft + paint.measureText(text, start, end) + paddingRight).roundToInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val width = paddingLeft + paint.measureText(text, start, end) + paddingRight
            val fm = paint.fontMetricsInt
            drawable.setBounds(x.roundToInt(), y + fm.ascent - paddingTop, (x + width).roundToInt(), y + fm.descent + paddingBottom)
            drawable.draw(canvas)
            val color = paint.color
            paint.color = textColor
            canvas.drawText(text, start, end, x + paddingLeft, y.toFloat(), paint)
            paint.color = color
        }
    }
}
