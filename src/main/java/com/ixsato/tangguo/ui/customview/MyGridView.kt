package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet

/**
 * The grid of list rows and dialogs: like NoScrollGridView, laid out at the full height of its rows.
 */
class MyGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NoScrollGridView(context, attrs)
