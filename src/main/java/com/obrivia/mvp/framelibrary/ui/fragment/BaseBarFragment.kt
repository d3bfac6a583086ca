package com.obrivia.mvp.framelibrary.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obrivia.mvp.framelibrary.utils.StatusBarUtil

/**
 * A fragment with a status-bar strip above its layout; the strip exists before getLayoutView()
 * runs, so getLayoutView() may colour it.
 */
abstract class BaseBarFragment : BaseFragment() {
    lateinit var barView: View

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        barView = View(inflater.context)
        root.addView(barView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(inflater.context)))
        addBars(root)
        root.addView(inflater.inflate(getLayoutView(), root, false), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    /** What stands between the strip and the layout. */
    protected open fun addBars(root: LinearLayout) {
    }

    /** Colours the strip; updateStatusBar gives the status bar dark icons for a light colour. */
    fun setBarViewBGColor(colorRes: Int, updateStatusBar: Boolean) {
        setBarViewBGResource(colorRes, updateStatusBar)
    }

    fun setBarViewBGResource(res: Int, updateStatusBar: Boolean) {
        barView.setBackgroundResource(res)
        activity?.let { StatusBarUtil.setStatusBarDarkIcons(it, updateStatusBar) }
    }
}
