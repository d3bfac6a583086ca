/*
 * setHtmlFromString turns the text into styled text through Util.formatHtml, treating null as
 * empty text, and sets LinkMovementMethod so taps reach the link spans.
 */
package com.ixsato.tangguo.ui.widget.text

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixsato.tangguo.utils.Util

/** A TextView that shows HTML (setHtmlFromString), its links tappable. */
class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setHtmlFromString(html: String?) {
        text = Util.formatHtml(html ?: "")
        movementMethod = LinkMovementMethod.getInstance()
    }
}
