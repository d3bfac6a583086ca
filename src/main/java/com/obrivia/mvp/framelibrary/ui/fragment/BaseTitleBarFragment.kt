package com.obrivia.mvp.framelibrary.ui.fragment

import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obrivia.mvp.framelibrary.ui.widget.TitleHeaderBar

/**
 * A fragment with the status-bar strip and a title bar (back, title, right text or image) above
 * its layout; back goes to the activity's back handling.
 */
abstract class BaseTitleBarFragment : BaseBarFragment() {
    lateinit var titleHeaderBar: TitleHeaderBar

    override fun addBars(root: LinearLayout) {
        titleHeaderBar = TitleHeaderBar(root.context)
        titleHeaderBar.leftLinear.setOnClickListener { activity?.onBackPressed() }
        root.addView(titleHeaderBar)
    }

    fun setTitle(title: String) {
        titleHeaderBar.setTitle(title)
    }

    fun setTitle(title: String, colorRes: Int) {
        titleHeaderBar.setTitle(title)
        titleHeaderBar.titleTextView.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }
}
