/*
 * Builds a 48 dp title bar in code: a tappable back group on the left, a title and an image title
 * stacked at the centre, and a right text and right image that share the right edge. The views are
 * public fields, so the title-bar screens set the back click on leftLinear and call the setters to
 * fill or reveal parts. The setters only change content and visibility; nothing is rebuilt after
 * init.
 */
package com.obrivia.mvp.framelibrary.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * The title bar of the title-bar screens: back on the left, a title (text or image) in the middle,
 * a text or an image on the right (both hidden until set).
 */
class TitleHeaderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    val leftLinear = LinearLayout(context)
    val leftImageView = ImageView(context)
    val titleTextView = TextView(context)
    val imageTitle = ImageView(context)
    val rightTextView: TextView? = TextView(context)
    val rightImageView = ImageView(context)

    init {
        val padding = DisplayUtils.dp2px(context, 12f)
        // Set on the bar itself so that root.addView(headerTitleBar), which passes no params,
        // keeps the full width and 48 dp height; the LinearLayout parent converts these into its
        // own params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 48f))
        leftImageView.setImageResource(R.mipmap.icon_black_left_back)
        leftLinear.gravity = Gravity.CENTER_VERTICAL
        leftLinear.setPadding(padding, 0, padding, 0)
        leftLinear.addView(leftImageView, DisplayUtils.dp2px(context, 20f), DisplayUtils.dp2px(context, 20f))
        addView(leftLinear, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        titleTextView.textSize = 17f
        titleTextView.setTextColor(Color.BLACK)
        // The title text and the image title share the centre; only one shows at a time once
        // setImageTitle runs.
        addView(titleTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        imageTitle.visibility = View.GONE
        addView(imageTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })

        rightTextView!!.visibility = View.GONE
        rightTextView.gravity = Gravity.CENTER_VERTICAL
        rightTextView.setPadding(padding, 0, padding, 0)
        rightTextView.setTextColor(Color.BLACK)
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(ALIGN_PARENT_RIGHT) })
        rightImageView.visibility = View.GONE
        rightImageView.setPadding(padding, 0, padding, 0)
        addView(rightImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(ALIGN_PARENT_RIGHT) })
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * After this, setTitle still changes the text, but the text stays hidden, since nothing here
     * makes titleTextView visible again.
     */
    fun setImageTitle(res: Int) {
        imageTitle.setImageResource(res)
        imageTitle.visibility = View.VISIBLE
        titleTextView.visibility = View.GONE
    }

    fun setRightImageView(res: Int) {
        rightImageView.setImageResource(res)
        rightImageView.visibility = View.VISIBLE
    }

    /**
     * colorRes is a colour resource id, resolved against this view's context; the default keeps
     * the text black.
     */
    fun setRightText(text: String, colorRes: Int = android.R.color.black) {
        rightTextView!!.text = text
        rightTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        rightTextView.visibility = View.VISIBLE
    }
}
