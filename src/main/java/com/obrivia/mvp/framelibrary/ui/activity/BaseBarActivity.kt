package com.obrivia.mvp.framelibrary.ui.activity

import android.view.View
import android.widget.LinearLayout
import com.obrivia.mvp.framelibrary.utils.StatusBarUtil

/**
 * A screen with a status-bar strip above its layout; the strip exists before getLayoutId() runs,
 * so getLayoutId() may colour it.
 */
abstract class BaseBarActivity : BaseActivity() {
    lateinit var barView: View

    override fun createContentView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        barView = View(this)
        root.addView(barView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)))
        addBars(root)
        root.addView(layoutInflater.inflate(getLayoutId(), root, false), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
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
        StatusBarUtil.setStatusBarDarkIcons(this, updateStatusBar)
    }
}
