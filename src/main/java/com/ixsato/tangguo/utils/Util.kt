/*
 * A stateless helper object with Android utilities: screen size in pixels, HTML to styled text,
 * clipboard copy and clear, resource lookups that tolerate a null Context, and price trimming. The
 * clipboard methods report their outcome through a callback rather than a return value.
 */
package com.ixsato.tangguo.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

object Util {


    //获取屏幕宽度
    fun getScreenWidth(context: Context): Int {
        // Reads the default display's metrics into a fresh DisplayMetrics and returns its pixel
        // width.
        val manager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    //获取屏幕高度
    fun getScreenHeight(context: Context): Int {
        val manager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * On API 24 and up the legacy mode flag is passed; older releases only offer the one-argument
     * fromHtml.
     */
    fun formatHtml(htmlString: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(htmlString)
        }
    }

    /**
     * The result goes to the callback, true only if the clip reads back with non-empty text. A
     * null context or content returns without calling the callback or showing a toast.
     */
    fun copyString(context: Context?, content: String?, showErrorString: Boolean = true, callback: (Boolean) -> Unit) {
        context ?: return
        content ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
        // getSystemService returns an untyped value; the is-check smart-casts it so the clipboard
        // calls below compile.
        if (clipboard == null || clipboard !is ClipboardManager) {
            callback.invoke(false)
            if (showErrorString) {
                Toast.makeText(context, "复制失败，请重试", Toast.LENGTH_SHORT).show()
            }
            return
        }

        clipboard.setPrimaryClip(ClipData.newPlainText(null, content))
        // Verifies if has Primary Clip
        if (clipboard.hasPrimaryClip()) {
            // Reads back the first item to confirm the write; an empty read-back counts as
            // failure, the same as a missing clip.
            val item = clipboard.primaryClip.getItemAt(0)

            if (TextUtils.isEmpty(item.text)) {
                callback.invoke(false)
                if (showErrorString) {
                    Toast.makeText(context, "复制失败，请重试", Toast.LENGTH_SHORT).show()
                }
            } else {
                callback.invoke(true)
            }
        } else {
            callback.invoke(false)
            if (showErrorString) {
                Toast.makeText(context, "复制失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Clears by writing an empty plain-text clip, then reports true if the read-back text is
     * empty. A null context, or no primary clip after the write, leaves the callback uncalled.
     */
    fun cleanClipboard(context: Context?, callback: (Boolean) -> Unit) {
        context ?: return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
        if (clipboard == null || clipboard !is ClipboardManager) {
            callback.invoke(false)
            return
        }

        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
        if (clipboard.hasPrimaryClip()) {
            val item = clipboard.primaryClip.getItemAt(0)

            if (TextUtils.isEmpty(item.text)) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * Returns 0 when the context is null, which callers cannot tell apart from a resolved color
     * whose value is 0.
     */
    fun getResColor(context: Context?, @ColorRes resId: Int): Int {
        context ?: return 0
        return context.let { ContextCompat.getColor(context, resId) }
    }

    fun getResDrawable(context: Context?, @DrawableRes resId: Int): Drawable? {
        context ?: return null
        return context.let { ContextCompat.getDrawable(context, resId) }
    }

    /** A price without trailing zeros after its point: "5.50" gives "5.5", "5.00" gives "5". */
    fun priceReplace2(price: String): String =
        if (price.contains(".")) price.trimEnd('0').removeSuffix(".") else price

}
