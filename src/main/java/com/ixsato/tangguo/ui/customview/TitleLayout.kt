/*
 * Title bar that inflates layout_title into itself in every constructor. It offers setters for the
 * left text and the right image, and a getter for the right container. The setters look up their
 * child with a safe call, so they do nothing if that id is absent.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import androidx.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixsato.tangguo.R

class TitleLayout : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_title, this)
    }


    fun setLeftTitle(text: String) {
        findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = text
        }
    }



    fun setRightImageResoiurse(@DrawableRes imgRes: Int){
        findViewById<ImageView>(R.id.ivRight)?.apply {
            setImageResource(imgRes)
        }
    }

    /**
     * Looked up again on each read instead of cached. The non-null type means llRight must exist
     * in the layout.
     */
    val rightLL: LinearLayout get() {
        return findViewById(R.id.llRight)
    }
}
