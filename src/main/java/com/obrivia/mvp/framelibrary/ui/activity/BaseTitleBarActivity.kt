package com.obrivia.mvp.framelibrary.ui.activity

import android.widget.LinearLayout
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar

/**
 * A screen with the status-bar strip and a title bar (back, title, right text or image) above
 * its layout.
 */
abstract class BaseTitleBarActivity : BaseBarActivity() {
    lateinit var headerTitleBar: TitleHeaderBar

    override fun addBars(root: LinearLayout) {
        headerTitleBar = TitleHeaderBar(this)
        headerTitleBar.leftLinear.setOnClickListener { onBackPressed() }
        root.addView(headerTitleBar)
    }

    fun setTitle(title: String) {
        headerTitleBar.setTitle(title)
    }
}
