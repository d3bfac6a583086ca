package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import com.ixsato.tangguo.ui.widget.TextProgress

/**
 * The invite progress bar of the mine and daren pages: TextProgress (maxValue, value,
 * setValueAnimation, setText), with the text at 11sp when the layout gives no size.
 */
class DarenProgressbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextProgress(context, attrs) {

    init {
        if (fontSize == 0f) {
            fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        }
    }
}
